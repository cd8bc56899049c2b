/*
 * Plain holder of an item's root layout, text and image views.
 */
package com.cynemex.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MyViewHolder {
	public View layItem;
	public TextView tvItem;
	public ImageView imgItem;
}
