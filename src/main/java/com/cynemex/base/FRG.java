/*
 * An identity with a stable integer index; getIndex gives the stored form.
 */
package com.cynemex.base;

/**
 * 身份: Player(玩家)为0, 所以没有存过身份时读出的是玩家; Anchor(主播)为1.
 */
public enum FRG {
	Player(0), Anchor(1);
	private int index;

	FRG(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
