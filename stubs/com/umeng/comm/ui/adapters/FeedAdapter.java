/*
 * 替身：友盟微社区 UI 库的动态列表适配器：每行是发布者、文字和时间（代码生成的视图）。
 * 点发布者打开应用的主播详情页（见 FeedContentPresenterUtils），除非 setCreatorClickable(false)。
 */
package com.umeng.comm.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.ui.presenter.impl.FeedContentPresenterUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<FeedItem> mData = new ArrayList<FeedItem>();
	private boolean mCreatorClickable = true;

	public FeedAdapter(Context context) {
		mContext = context;
	}

	public List<FeedItem> getDataSource() {
		return mData;
	}

	public void setData(List<FeedItem> list) {
		mData.clear();
		mData.addAll(list);
		notifyDataSetChanged();
	}

	public void setCreatorClickable(boolean clickable) {
		mCreatorClickable = clickable;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public FeedItem getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.VERTICAL);
			int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			holder.tvName = new TextView(mContext);
			holder.tvName.setTypeface(Typeface.DEFAULT_BOLD);
			holder.tvText = new TextView(mContext);
			holder.tvText.setTextColor(Color.BLACK);
			holder.tvTime = new TextView(mContext);
			holder.tvTime.setTextColor(Color.GRAY);
			holder.tvTime.setTextSize(12);
			row.addView(holder.tvName);
			row.addView(holder.tvText);
			row.addView(holder.tvTime);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (Holder) convertView.getTag();
		}
		final FeedItem item = getItem(position);
		holder.tvName.setText(item.creator == null ? "" : item.creator.name);
		holder.tvText.setText(item.text);
		holder.tvTime.setText(item.publishTime);
		if (mCreatorClickable) {
			holder.tvName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FeedContentPresenterUtils.startAnchorInfoAty(mContext, item.creator);
				}
			});
		} else {
			holder.tvName.setOnClickListener(null);
			holder.tvName.setClickable(false);
		}
		return convertView;
	}

	private static class Holder {
		TextView tvName;
		TextView tvText;
		TextView tvTime;
	}
}
