/*
 * Base list adapter that keeps its own copy of the rows, inflates each row once and reuses it
 * through a holder kept in the row's tag, and leaves the layout id, holder lookup and binding to
 * subclasses. setData and addData change the rows, notify the list and then show or hide the
 * registered empty and display views to match. Taps on views a holder lists as clickable reach
 * onItemClick, which the adapter receives itself because it is its own listener.
 */
package com.cynemex.base;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MySimpleAdapter<T, V extends MyHolder> extends BaseAdapter implements MySimpleListener<T, V> {
	protected Context ct;// 上下文
	protected BaseAty mContext;// 上下文
	protected List<T> data = new ArrayList<T>();// 要填充适配器的数据
	private MySimpleListener<T, V> clickListener;// 条目内部点击事件的监听
	// 适配到listView之后可以使用以下变量优化UI
	protected boolean ifPressed;
	protected List<View> layEmptyList = new ArrayList<View>();
	protected List<View> layDisplayList = new ArrayList<View>();
	protected boolean isShowEmpty = true;// 是否需要显示空引导界面

	public MySimpleAdapter(Context context) {
		this.ct = context;
		try {
			// If the context is not a BaseAty the cast throws, the error is logged and mContext
			// stays null; ct is still set.
			mContext = (BaseAty) context;
		} catch (Exception e) {
			LogUtil.e("MySimpleAdapter --- 所处Activity没有继承BaseAty");
		}
		clickListener = this;
	}

	public void setData(List<T> data) {
		// Items are copied into the adapter's own list, so later changes to the caller's list do
		// not show until setData runs again; null clears every row.
		this.data.clear();
		if (data != null) {
			this.data.addAll(data);
		}
		notifyDataSetChanged();
		refreshRelatedLay();
	}

	public void addData(List<T> data) {
		if (data != null) {
			this.data.addAll(data);
		}
		notifyDataSetChanged();
		refreshRelatedLay();
	}

	public List<T> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}
	
	public boolean isEmpty() {
		return data.size() == 0;
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings({ "unchecked", "hiding" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final T item = getItem(position);
		View view = null;
		V holder = null;
		// A null convertView means no reused row, so a new one is inflated and its holder cached
		// in the tag; otherwise the holder comes back from the tag, so findViewHolder runs once
		// per inflated row.
		if (convertView == null) {
			view = LayoutInflater.from(ct).inflate(getLayoutId(), null);
			holder = findViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (V) view.getTag();
		}
		setViewDisplay(position, item, holder);
		// Listeners are set again on every bind because a reused row's views still carry the
		// previous position and item.
		setClickListener(position, item, holder);
		return view;
	}

	protected void setClickListener(final int position, final T item, final V holder) {
		List<View> clickViewList = holder.getClickViewList();
		for (int i = 0; i < clickViewList.size(); i++) {
			View clickView = clickViewList.get(i);
			clickView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onItemClick(position, item, holder, v);
					}
				}
			});
		}
	}

	protected void toast(int strId) {
		ToastUtil.getInstance().toast(strId);
	}

	protected void toast(String str) {
		ToastUtil.getInstance().toast(str);
	}

	public void refreshRelatedLay() {
		
		// With no rows, empty views are shown only when isShowEmpty is set and hidden otherwise,
		// and display views are hidden either way; with rows, empty views are hidden and display
		// views shown.
		if (data.isEmpty()) {
			int vis = isShowEmpty ? View.VISIBLE : View.GONE;
			for (int i = 0; i < layEmptyList.size(); i++) {
				layEmptyList.get(i).setVisibility(vis);
			}
			for (int i = 0; i < layDisplayList.size(); i++) {
				layDisplayList.get(i).setVisibility(View.GONE);
			}
		} else {
			for (int i = 0; i < layEmptyList.size(); i++) {
				layEmptyList.get(i).setVisibility(View.GONE);
			}
			for (int i = 0; i < layDisplayList.size(); i++) {
				layDisplayList.get(i).setVisibility(View.VISIBLE);
			}
		}

	}

	public void setLayEmpty(View layEmpty) {
		if (!layEmptyList.contains(layEmpty)) {
			layEmptyList.add(layEmpty);
		}
	}

	public void removeLayEmpty(View layEmpty) {
		if (layEmptyList.contains(layEmpty)) {
			layEmptyList.remove(layEmpty);
		}
	}

	/**
	 * Replaces the whole empty-view set without changing visibility, so refreshRelatedLay or a
	 * data change is needed afterwards; null leaves the set empty.
	 */
	public void setLayEmpty(List<View> emptyList) {
		layEmptyList.clear();
		if (emptyList != null) {
			layEmptyList.addAll(emptyList);
		}
	}

	public void setLayDisplay(View layDisplay) {
		if (!layDisplayList.contains(layDisplay)) {
			layDisplayList.add(layDisplay);
		}
	}

	public void removeLayDisplay(View layDisplay) {
		if (layDisplayList.contains(layDisplay)) {
			layDisplayList.remove(layDisplay);
		}
	}

	public void setLayDisplay(List<View> displayList) {
		layDisplayList.clear();
		if (displayList != null) {
			layDisplayList.addAll(displayList);
		}
	}

	// 防止重复点击：400ms内再次调用返回true
	protected boolean ifPressed() {
		// The first call sets the flag and returns false; the Handler binds to the calling
		// thread's looper, so this must be called on a looper thread such as the UI thread.
		if (!ifPressed) {
			ifPressed = true;
		} else {
			return true;
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				ifPressed = false;
			}
		}, 400);
		return false;

	}

	private MyListener<T> lis;

	public void setOnMyListener(MyListener<T> lis) {
		this.lis = lis;
	}

	/**
	 * Forwards to the listener set by setOnMyListener; with none set it only logs.
	 */
	public void selectItem(T data) {
		if (lis != null) {
			lis.onSelectItem(data);
		} else {
			LogUtil.e("MyAdapter --- lis为空, 无法回调！");
		}
	}

	abstract protected int getLayoutId();

	abstract protected V findViewHolder(View convertView);

	abstract protected void setViewDisplay(int position, T item, V holder);
}
