/*
 * Serializable holder for an AnchorInfo list that starts empty and is never replaced, only cleared
 * and refilled.
 */
package cynemex.anchor.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnchorListInfo implements Serializable {
	private static final long serialVersionUID = -7737413723844722093L;
	private List<AnchorInfo> anchorList = new ArrayList<AnchorInfo>();

	public void setAnchorList(List<AnchorInfo> list) {
		clearAnchorList();
		addAnchorList(list);
	}

	/**
	 * Null or empty input is ignored, so setAnchorList(null) just leaves the list empty.
	 */
	public void addAnchorList(List<AnchorInfo> list) {
		if (list != null && !list.isEmpty()) {
			anchorList.addAll(list);
		}
	}

	public void clearAnchorList() {
		anchorList.clear();
	}

	public List<AnchorInfo> getAnchorList() {
		return anchorList;
	}

}
