/*
 * Response wrapper that carries a LevelInfo payload in data, next to whatever RequestBean already
 * holds.
 */
package cynemex.anchor.me.bean;

import com.cynemex.base.request.RequestBean;

public class LevelInfoBean extends RequestBean {

	private static final long serialVersionUID = -2134324825061580712L;

	private LevelInfo data;

	public LevelInfo getData() {
		return data;
	}

	public void setData(LevelInfo data) {
		this.data = data;
	}

}
