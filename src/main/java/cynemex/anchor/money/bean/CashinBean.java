/*
 * RequestBean subclass whose data field carries a list of CashinInfo entries, null until setData
 * is called.
 */
package cynemex.anchor.money.bean;

import com.cynemex.base.request.RequestBean;

import java.util.List;

public class CashinBean extends RequestBean {

	private static final long serialVersionUID = 6894926484912439920L;

	private List<CashinInfo> data;

	public List<CashinInfo> getData() {
		return data;
	}

	public void setData(List<CashinInfo> data) {
		this.data = data;
	}
}
