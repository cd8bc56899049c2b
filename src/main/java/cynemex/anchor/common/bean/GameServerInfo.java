/*
 * A game server entry with an id and name; isShow holds text, and only the string "1" marks a
 * server that has an anchor, so compare it with equals.
 */
package cynemex.anchor.common.bean;

import java.io.Serializable;

/**
 * 游戏区服
 */
public class GameServerInfo implements Serializable {

	private static final long serialVersionUID = -2806351219169253942L;

	// 区服id
	private String id;

	// 区服名称
	private String name;

	// 该区服是否有主播："1"--有
	private String isShow;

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

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
}
