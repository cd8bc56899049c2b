/*
 * Single-method callback that hands back one selected item of type T.
 */
package com.cynemex.base;

/** 自定义回调接口 用于向对象传回一个选中的对象
 */
public interface MyListener<T> {
	public void onSelectItem(T t);
}
