/*
 * Handles two kinds of push event. An opened notification restarts MainAty with the push extras. A
 * received notification or custom message updates OrderUtils for order-type pushes, but only while
 * the saved push switch is on.
 */
package cynemex.anchor.contact.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.order.utils.OrderUtils;

/**
 * 推送接收器：推送开关打开时(设置页)，收到订单消息通知OrderUtils(新订单onNew，其余onStatusChange)；
 * 点开通知时带着推送的extras打开MainAty，由MainAty.parseIntent跳转
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		String action = intent.getAction();
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			Intent main = new Intent(context, MainAty.class);
			main.putExtras(bundle);
			// NEW_TASK is required to start an activity from a receiver context; SINGLE_TOP reuses
			// a MainAty that is already on top.
			main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(main);
		} else if ((JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)
				|| JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) && MySPUtil.getPushOpen(context)) {
			MsgBean bean = MsgBeanUtils.getMsgBean(bundle);
			// Only type "1" order pushes are forwarded; a null bean from bad extras is ignored.
			if (bean != null && "1".equals(bean.getType())) {
				if ("1".equals(bean.getIsNew())) {
					OrderUtils.getInstance().onNew(bean.getObjId());
				} else {
					OrderUtils.getInstance().onStatusChange(bean.getObjId());
				}
			}
		}
	}
}
