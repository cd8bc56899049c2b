/*
 * Binds one row of the post list to a grid of image cells. setDisplay creates the inner
 * ImageItemAdapter once per holder and reuses it whenever the row is rebound. It then passes the
 * adapter a copy of the images with a placeholder slot appended.
 */
package com.cynemex.community.ui;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;
import com.cynemex.community.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.contact.R;

public class PostFeedHolder extends MyHolder {
	@MyInject(R.id.gridView)
	GridView gridView;
	ImageItemAdapter adapter;

	public PostFeedHolder(View view) {
		super(view);

	}

	public void setDisplay(Context context, List<ImageInfo> item) {
		if (adapter == null) {
			adapter = new ImageItemAdapter(context);
			gridView.setAdapter(adapter);
		}
		List<ImageInfo> data = getData(item);
		adapter.setData(data);
	}

	/**
	 * The copy keeps the placeholder out of the caller's list. For example, 3 images give 4 cells,
	 * while 8 or more images get no add slot.
	 */
	private List<ImageInfo> getData(List<ImageInfo> item) {
		ArrayList<ImageInfo> data = new ArrayList<ImageInfo>();
		data.addAll(item);
		// 未满8张时追加一个空的“添加图片”项
		if (item.size() < 8) {
			ImageInfo imgInfo = new ImageInfo("");
			data.add(imgInfo);
		}
		return data;
	}
}
