/*
 * A serializable city record with a string id and name, so instances can be put in an Intent or
 * Bundle; the no-argument constructor leaves both fields null.
 */
package cynemex.anchor.common.bean;

import java.io.Serializable;

/**
 * 城市信息：id 为城市id，name 为城市名
 */
public class CityInfo implements Serializable {

	private static final long serialVersionUID = -7553507098585928485L;

	// 城市id
	private String id;

	// 城市名称
	private String name;

	public CityInfo() {
	}

	public CityInfo(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
