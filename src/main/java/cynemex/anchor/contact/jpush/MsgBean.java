/*
 * A push payload type: NoticeInfo's fields plus isNew, where the string "1" marks a new order.
 */
package cynemex.anchor.contact.jpush;

import cynemex.anchor.msg.bean.NoticeInfo;

/**
 * 推送消息(推送的附加字段json)：字段同系统通知(type、objId、isAnchor、eventUrl、title)，
 * 另有isNew："1"--新订单
 */
public class MsgBean extends NoticeInfo {

	private static final long serialVersionUID = -3209174420986457911L;

	private String isNew;

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}
}
