/*
 * View holder for one image cell, with its views filled through the MyInject annotations.
 * setDisplay shows the add-image drawable when imagePath is null or empty, which is the
 * placeholder slot that PostFeedHolder appends.
 */
package com.cynemex.community.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;
import com.cynemex.community.bean.ImageInfo;

import cynemex.anchor.contact.R;

/**
 * @Description: 图片holder
 */
public class ImageItemHolder extends MyHolder {
	@MyInject(R.id.imgItem)
	ImageView imgItem;
	@MyInject(R.id.imgState)
	TextView imgState;

	public ImageItemHolder(View view) {
		super(view);
	}

	public void setDisplay(Context context, ImageInfo item) {
		if (TextUtils.isEmpty(item.imagePath)) {
			imgItem.setImageResource(R.drawable.umeng_comm_add_image);
		}
	}
}
