/*
 * Shows and hides a loading overlay inside an Activity by finding the layLoading, layLoadingHeader
 * and loadingView ids once in the constructor, then toggling the overlay's visibility and starting
 * or stopping the LoadingView animation.
 */
package com.cynemex.base.loading;

import android.app.Activity;
import android.view.View;

import com.cynemex.base.request.Config;
import com.cynemex.base.utils.LogUtil;

import cynemex.anchor.contact.R;

public class LoadingControl {
	private Activity mContext;
	private String className = "LoadingControl";
	public View layLoading;// lay_loading的最外层控件
	public View layLoadingHeader;
	public LoadingView loadingView;
	
	public LoadingControl(Activity mContext) {
		this.mContext = mContext;
		className = mContext.getClass().getName();
		findLoadingView();
	}

	public void showLoading(Config config) {
		setLoading(true, config);
	}

	public void hideLoading() {
		setLoading(false, null);
	}

	/**
	 * Only logs when layLoading was not found; otherwise it expects the header and LoadingView to
	 * exist too. Showing needs a non-null config, whose full-screen flag decides whether the
	 * header is clickable.
	 */
	private void setLoading(boolean show, Config config) {
		if (layLoading == null) {
			LogUtil.w(className + " --- 没有找到layLoadingHeader");
		} else if (show) {
			layLoadingHeader.setClickable(config.isFullScreen());
			layLoading.setVisibility(View.VISIBLE);
			loadingView.startLoading();
		} else {
			layLoading.setVisibility(View.GONE);
			loadingView.stopLoading();
		}
	}

	private void findLoadingView() {
		if (mContext == null) {
			LogUtil.e("LoadingControl --- mContext为空！");
			return;
		} else {
			try {
				// findViewById returns null for a missing id, so these catches mainly cover the
				// cast to LoadingView.
				layLoading = mContext.findViewById(R.id.layLoading);
			} catch (Exception e) {
				LogUtil.w(className + " --- 没有找到layLoading");
			}
			try {
				layLoadingHeader = mContext.findViewById(R.id.layLoadingHeader);
			} catch (Exception e) {
				LogUtil.w(className + " --- 没有找到layLoadingHeader");
			}
			try {
				loadingView = (LoadingView) mContext.findViewById(R.id.loadingView);
			} catch (Exception e) {
				LogUtil.w(className + " --- 没有找到loadingView 或者 类型转换异常");
			}

		}
	}

}
