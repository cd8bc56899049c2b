package cynemex.anchor.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 接口：轮子adapter
 */
public interface WheelViewAdapter {
	/**
	 * 获取轮子的item总条数
	 * 
	 * @return item总条数
	 */
	public int getItemsCount();

	/**
	 * 获取指定位置的轮子item
	 * 
	 * @param index
	 *            指定位置
	 * @param cachedView
	 *            item的view（或者说是布局）
	 * @param parent
	 *            轮子
	 * @return 轮子item的view（或者说是布局）
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * 获取轮子的空白view（用于中间框的上下空白）
	 * 
	 * @param cachedView
	 *            空白items的view（或者说是布局）
	 * @param parent
	 *            轮子
	 * @return 空白items的view（或者说是布局）
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * 注册数据变化监听器
	 * 
	 * @param observer
	 *            数据变化监听器
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消数据变化监听器
	 * 
	 * @param observer
	 *            数据变化监听器
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);

}
