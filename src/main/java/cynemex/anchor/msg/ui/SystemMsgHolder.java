/*
 * Fills one notice row with a type icon, the title and the formatted creation time;
 * SystemMsgAdapter reads imgEdit directly to show and tick the selection box.
 */
package cynemex.anchor.msg.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import cynemex.anchor.common.utils.MyTextUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.msg.bean.NoticeInfo;

public class SystemMsgHolder extends MyHolder {

	@MyInject(R.id.tvTime)
	TextView tvTime;
	@MyInject(R.id.imgType)
	ImageView imgType;
	@MyInject(R.id.tvContent)
	TextView tvContent;
	@MyInject(R.id.imgEdit)
	View imgEdit;

	public SystemMsgHolder(View view) {
		super(view);
	}

	public void setDisplay(NoticeInfo item) {
		imgType.setImageResource(getRes(item.getType()));
		tvContent.setText(item.getTitle());
		// createTime is unboxed here, so it must not be null.
		MyTextUtil.setTimeText(tvTime, item.getCreateTime().longValue());
	}
	
	private int getRes(String type){
		// Types "2", "3" and "4" have their own icons, and every other value, "1" included, gets
		// icon_1. type must not be null, since equals is called on it.
		return type.equals("2") ? R.drawable.icon_2 : (type.equals("3") ? R.drawable.icon_3 : (type.equals("4") ? R.drawable.icon_4 : R.drawable.icon_1));
	}
}
