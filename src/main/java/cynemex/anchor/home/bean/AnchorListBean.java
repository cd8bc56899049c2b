/*
 * RequestBean subclass that carries a list of AnchorInfo in data; the getter hands back the stored
 * list itself, which stays null until it is set.
 */
package cynemex.anchor.home.bean;

import com.cynemex.base.request.RequestBean;

import java.util.List;

public class AnchorListBean extends RequestBean {
	private static final long serialVersionUID = -3740889235406296303L;
	private List<AnchorInfo> data;

	public List<AnchorInfo> getData() {
		return data;
	}

	public void setData(List<AnchorInfo> data) {
		this.data = data;
	}

}
