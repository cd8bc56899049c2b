/*
 * Turns push extras into a MsgBean and opens the screen that a notice's type asks for. getMsgBean
 * gives null for a missing or unparseable payload, so callers must check for null before
 * dealWithJump.
 */
package cynemex.anchor.contact.jpush;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.TypeUtil;

import cn.jpush.android.api.JPushInterface;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.money.ui.IncomeAty;
import cynemex.anchor.msg.bean.NoticeInfo;
import cynemex.anchor.order.ui.OrderDetailAty;
import cynemex.anchor.user.ui.WebAty;

public class MsgBeanUtils {

	/**
	 * 推送的附加字段(json)转成MsgBean，没有附加字段时为null
	 */
	public static MsgBean getMsgBean(Bundle bundle) {
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
		if (TextUtils.isEmpty(extra)) {
			return null;
		}
		try {
			// Parse failures are caught and logged with the raw extra text, and the method returns
			// null.
			return JSON.parseObject(extra, MsgBean.class);
		} catch (Exception e) {
			LogUtil.e("MsgBeanUtils --- 附加字段不能转换为MsgBean：" + extra);
			return null;
		}
	}

	/**
	 * 按类型跳转：1--订单详情 2--收入 3--我的 4--活动公告
	 */
	public static void dealWithJump(BaseAty aty, NoticeInfo bean) {
		// Compared as text; any type outside "1" to "4" falls through and does nothing.
		String type = TypeUtil.getValue(bean.getType());
		if (type.equals("1")) {
			String orderId = TypeUtil.getValue(bean.getObjId());
			if (!TextUtils.isEmpty(orderId)) {
				// Passes true only when isAnchor is "1".
				OrderDetailAty.actionStart(aty, TypeUtil.getValue(bean.getIsAnchor()).equals("1"), orderId);
			} else {
				LogUtil.e("MsgBeanUtils --- 订单id为空！");
			}
		} else if (type.equals("2")) {
			IncomeAty.actionStart(aty);
		} else if (type.equals("3")) {
			MainAty.actionStart(aty, 3);
		} else if (type.equals("4")) {
			String eventUrl = TypeUtil.getValue(bean.getEventUrl());
			if (!TextUtils.isEmpty(eventUrl)) {
				// An empty title falls back to the default announcement title.
				String title = TypeUtil.getValue(bean.getTitle()).equals("") ? "活动公告" : bean.getTitle();
				WebAty.actionStart(aty, eventUrl, title);
			} else {
				LogUtil.e("MsgBeanUtils --- 活动公告的链接为空！");
			}
		}
	}
}
