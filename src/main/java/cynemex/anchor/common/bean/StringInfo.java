/*
 * One selectable reason: id is fixed at construction and has no setter, while the reason text is
 * filled in later through setReason.
 */
package cynemex.anchor.common.bean;

import java.io.Serializable;

/**
 * 选择理由列表中的一项
 */
public class StringInfo implements Serializable {

	private static final long serialVersionUID = 6907145164057095462L;

	// 标识（理由的下标）
	private String id;

	// 理由文字
	private String reason;

	public StringInfo(String id) {
		this.id = id;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
