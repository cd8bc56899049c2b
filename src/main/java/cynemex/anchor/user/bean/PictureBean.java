/*
 * Holds the server answer to a picture upload; ApplyAnchorAty parses the reply text into it with
 * fastjson and reads the uploaded picture's id from data.
 */
package cynemex.anchor.user.bean;

import com.cynemex.base.request.RequestBean;

public class PictureBean extends RequestBean{
	private static final long serialVersionUID = 5708421441076410100L;
	private PictureInfo data;

	/**
	 * @return the data
	 */
	public PictureInfo getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(PictureInfo data) {
		this.data = data;
	}	
}
