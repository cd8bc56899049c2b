/*
 * Callback that receives a clicked item's position, its data and the clicked view.
 */
package com.cynemex.base.widget;

import android.view.View;

public interface TestLayouListener<T> {
    public void onItemClick(int position, T data, View view);
}
