/*
 * Response bean holding a NoticeListInfo payload in data, with a plain getter and setter.
 */
package cynemex.anchor.msg.bean;

import com.cynemex.base.request.RequestBean;

public class NoticeListBean extends RequestBean {

	private static final long serialVersionUID = 1160966058915345934L;

	private NoticeListInfo data;

	public NoticeListInfo getData() {
		return data;
	}

	public void setData(NoticeListInfo data) {
		this.data = data;
	}

}
