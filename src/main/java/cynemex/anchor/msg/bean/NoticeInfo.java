/*
 * One system notice. type holds "1" to "4" as strings; objId is the order id for order notices,
 * isAnchor counts as yes only when it equals "1", and eventUrl is used by activity notices.
 */
package cynemex.anchor.msg.bean;

import java.io.Serializable;

/**
 * 系统通知
 */
public class NoticeInfo implements Serializable {

	private static final long serialVersionUID = 2572024171614735723L;

	// 通知id
	private String id;

	// 类型：1--订单 2--收入 3--我的 4--活动
	private String type;

	// 标题
	private String title;

	// 时间（毫秒）
	private Long createTime;

	// 关联对象id（订单id）
	private String objId;

	// 是否以主播身份查看："1"--是
	private String isAnchor;

	// 活动链接
	private String eventUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	/**
	 * Any value other than "1", null included, means no.
	 */
	public String getIsAnchor() {
		return isAnchor;
	}

	public void setIsAnchor(String isAnchor) {
		this.isAnchor = isAnchor;
	}

	public String getEventUrl() {
		return eventUrl;
	}

	public void setEventUrl(String eventUrl) {
		this.eventUrl = eventUrl;
	}
}
