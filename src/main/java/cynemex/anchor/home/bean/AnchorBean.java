/*
 * RequestBean subclass that carries one AnchorInfo payload in data, read and written through plain
 * accessors.
 */
package cynemex.anchor.home.bean;

import com.cynemex.base.request.RequestBean;

public class AnchorBean extends RequestBean {
	private static final long serialVersionUID = 4157871114127499400L;
	private AnchorInfo data;

	public AnchorInfo getData() {
		return data;
	}

	public void setData(AnchorInfo data) {
		this.data = data;
	}

}
