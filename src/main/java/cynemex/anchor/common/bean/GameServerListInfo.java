/*
 * One game's name, held in serverName, with its list of server entries; list stays null until
 * setList is called.
 */
package cynemex.anchor.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一款游戏及其区服列表
 */
public class GameServerListInfo implements Serializable {

	private static final long serialVersionUID = 7973436077787560320L;

	// 游戏名称
	private String serverName;

	// 区服列表
	private List<GameServerInfo> list;

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<GameServerInfo> getList() {
		return list;
	}

	public void setList(List<GameServerInfo> list) {
		this.list = list;
	}
}
