/*
 * 替身：友盟微社区 UI 库的 com.umeng.comm.ui.utils.Filter（列表显示前对数据的过滤）。
 */
package com.umeng.comm.ui.utils;

import java.util.List;

public interface Filter<T> {
	List<T> doFilte(List<T> originItems);
}
