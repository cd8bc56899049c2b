/*
 * A serializable internet-café record with id, name, address and coordinates. lat and lng are
 * primitive doubles, so a value that was never set reads as 0.0 rather than null, and a place at
 * 0,0 cannot be told apart from missing data.
 */
package cynemex.anchor.common.bean;

import java.io.Serializable;

/**
 * 网吧信息
 */
public class CyberBarInfo implements Serializable {

	private static final long serialVersionUID = -6983885102923041804L;

	// 网吧id
	private String id;

	// 网吧名称
	private String name;

	// 网吧地址
	private String address;

	// 纬度
	private double lat;

	// 经度
	private double lng;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
