/*
 * Grid adapter for the image cells inside one post row. Each cell is inflated from lay_image_item
 * and bound through ImageItemHolder, and a tap on the item layout reports its position to
 * PostFeedAty.
 */
package com.cynemex.community.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;
import com.cynemex.community.bean.ImageInfo;

import cynemex.anchor.contact.R;

/**
 * @Description: 发布动态页面的图片适配器
 */
public class ImageItemAdapter extends MySimpleAdapter<ImageInfo, ImageItemHolder> {

	public ImageItemAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lay_image_item;
	}

	@Override
	protected ImageItemHolder findViewHolder(View convertView) {
		return new ImageItemHolder(convertView);
	}

	@Override
	protected void setViewDisplay(int position, ImageInfo t, ImageItemHolder holder) {
		holder.setDisplay(mContext, t);
	}

	@Override
	public void onItemClick(int _position, ImageInfo _item, ImageItemHolder _holder, View _v) {
		// When ifPressed returns true, the tap is ignored.
		if (ifPressed()) {
			return;
		}

		switch (_v.getId()) {
		// Casts mContext, so this adapter must be created with a PostFeedAty as its context.
		case R.id.layItem:
			((PostFeedAty) mContext).selectItem(_position);
			break;

		default:
			break;
		}

	}
}
