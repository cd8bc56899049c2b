/*
 * Adapter for the post screen's list, where each item is a whole list of images rather than a
 * single image. PostFeedAty gives it a one-element list, so it renders a single row whose
 * PostFeedHolder hosts the image grid. Taps on that row are ignored.
 */
package com.cynemex.community.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;
import com.cynemex.community.bean.ImageInfo;

import java.util.List;

import cynemex.anchor.contact.R;

/**
 * @Description: 发布动态页面的图片适配器
 */
public class PostFeedAdapter extends MySimpleAdapter<List<ImageInfo>, PostFeedHolder> {

	public PostFeedAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_postfeed_item;
	}

	@Override
	protected PostFeedHolder findViewHolder(View convertView) {
		return new PostFeedHolder(convertView);
	}

	@Override
	protected void setViewDisplay(int position, List<ImageInfo> t, PostFeedHolder holder) {
		holder.setDisplay(mContext, t);
	}

	@Override
	public void onItemClick(int _position, List<ImageInfo> _item, PostFeedHolder _holder, View _v) {
	}
}
