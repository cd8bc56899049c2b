/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.beans.BaseBean（社区数据的基类）。
 * 两个同类对象 id 相同即相等。
 */
package com.umeng.comm.core.beans;

import java.io.Serializable;

public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || o.getClass() != getClass() || id == null) {
			return false;
		}
		return id.equals(((BaseBean) o).id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
