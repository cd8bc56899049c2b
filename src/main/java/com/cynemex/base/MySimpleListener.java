/*
 * Callback for a tap on a clickable view inside an adapter row.
 */
package com.cynemex.base;

import android.view.View;

public interface MySimpleListener<T, V extends MyHolder> {
	public void onItemClick(int position, T item, V holder, View v);
}
