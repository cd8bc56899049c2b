/*
 * One page of system notices; unlike PaymentsList it carries no page count.
 */
package cynemex.anchor.msg.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一页系统通知
 */
public class NoticeListInfo implements Serializable {

	private static final long serialVersionUID = -2009951776492342013L;

	// 通知列表
	private List<NoticeInfo> notices;

	public List<NoticeInfo> getNotices() {
		return notices;
	}

	public void setNotices(List<NoticeInfo> notices) {
		this.notices = notices;
	}
}
