/*
 * A province name with its cities; list is null until set, and the getter returns the same list
 * object that setList received.
 */
package cynemex.anchor.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个省份及其下的城市列表
 */
public class CityListInfo implements Serializable {

	private static final long serialVersionUID = 7459671235719589202L;

	// 省份名称
	private String proName;

	// 城市列表
	private List<CityInfo> list;

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public List<CityInfo> getList() {
		return list;
	}

	public void setList(List<CityInfo> list) {
		this.list = list;
	}
}
