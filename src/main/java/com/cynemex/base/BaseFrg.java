/*
 * Base fragment that sends its work to the BaseAty host it is attached to. Requests use the host's
 * shared Volley queue and loading view. The success, failure and token callbacks are forwarded to
 * the host, so the error toasts and login redirects behave the same as in activities. The fragment
 * finds its own empty view inside mView, which subclasses must assign. The empty text, however, is
 * written to the host's empty view.
 */
package com.cynemex.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.toolbox.Volley;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestCallback;
import com.cynemex.base.request.RequestUtil;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.community.FailEvent;
import com.cynemex.community.SuccessEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import cynemex.anchor.contact.R;

public class BaseFrg extends Fragment implements RequestCallback, View.OnClickListener {

	/**
	 * Set in onAttach; the host activity must be a BaseAty, or the cast throws ClassCastException.
	 */
	protected BaseAty mContext;
	
	protected View layEmpty;
	
	/**
	 * Subclasses set this to their inflated layout; findEmpty searches only inside it.
	 */
	protected View mView;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = (BaseAty) activity;
	}
	
	protected void registerEvent() {
		EventBus.getDefault().register(this);
	}
	
	protected void unregisterEvent() {
		EventBus.getDefault().unregister(this);
	}
	
	public void onEventMainThread(SuccessEvent event) {
	
	}
	
	public void onEventMainThread(FailEvent event) {
		
	}
	
	protected View getRootView() {
		return mContext.getRootView();
	}
	
	protected void hideEmpty() {
		if(findEmpty())
			layEmpty.setVisibility(View.GONE);
	}
	
	protected void showEmpty() {
		if(findEmpty()) {
			layEmpty.setVisibility(View.VISIBLE);
		}
		
	}
	
	protected boolean findEmpty() {
		if(layEmpty == null) {
			// Without mView there is nothing to search, so this returns false and leaves layEmpty
			// null, letting a later call try again.
			if(mView == null) {
				LogUtil.w("BaseFrg --- mView为空！");
				return false;
			}
			layEmpty = mView.findViewById(R.id.layEmpty);
		}
		if(layEmpty != null) {
			return true;
		}
		LogUtil.w("BaseFrg --- 没有找到layEmpty！");
		return false;
	}
	
	/**
	 * Returns null when findEmpty could not locate the view.
	 */
	protected View getEmpty() {
		findEmpty();
		return layEmpty;
	}
	
	public void requestData(String requestTag, String url, RM method,
			Class<? extends RequestBean> bean, HashMap<String, String> params) {
		if(mContext == null) {
			LogUtil.e("BaseFrg --- mContext为空！");
			return ;
		}
		// Loading is shown on the host, and the host's requestSuccess or requestFail is what hides
		// it.
		mContext.showLoading();
		if(mContext.mRequest == null)
			mContext.mRequest = Volley.newRequestQueue(mContext);
		RequestUtil.requestData(mContext.mRequest, requestTag, url, method, bean, params, this);
	}

	
	public void requestData(String requestTag, String url, RM method,
			Class<? extends RequestBean> bean, HashMap<String, String> params, Config config) {
		if(mContext == null) {
			LogUtil.e("BaseFrg --- mContext为空！");
			return ;
		}
		if(mContext.mRequest == null)
			mContext.mRequest = Volley.newRequestQueue(mContext);
		// Same order as BaseAty: the queue is ensured first, then loading is shown only when the
		// config asks for it, and then the request is sent.
		if(config.isShowLoading())
			mContext.showLoading(config.isFullScreen());
		RequestUtil.requestData(mContext.mRequest, requestTag, url, method, bean, params, this, config);
	}
	
	public void requestData(String requestTag, String url, RM method,
			Class<? extends RequestBean> bean, HashMap<String, String> params, boolean isFullScreen) {
		// The boolean only controls the loading view; the request itself is sent without a config,
		// just like the five-argument overload.
		mContext.showLoading(isFullScreen);
		if(mContext.mRequest == null)
			mContext.mRequest = Volley.newRequestQueue(mContext);
		RequestUtil.requestData(mContext.mRequest, requestTag, url, method, bean, params, this);
	}
	
	public void requestData(String requestTag, String url, RM method,
			Class<? extends RequestBean> bean, HashMap<String, String> params, int count) {
		// A count of 0 or less shows the loading view; a positive count goes through
		// requestDataWithoutLoading.
		if(count<=0)
			requestData(requestTag, url, method, bean, params);
		else 
			requestDataWithoutLoading(requestTag, url, method, bean, params);
	}
	
	public void requestDataWithoutLoading(String requestTag, String url,
			RM method, Class<? extends RequestBean> bean,
			HashMap<String, String> params) {
		if(mContext == null) {
			LogUtil.e("BaseFrg --- mContext为空！");
			return ;
		}
		if(mContext.mRequest == null)
			mContext.mRequest = Volley.newRequestQueue(mContext);
		RequestUtil.requestData(mContext.mRequest, requestTag, url, method, bean, params, this, new Config().setShowLoading(false));
	}
	
	@Override
	public void requestSuccess(RequestBean baseBean, Config config) {
		// Forwarded so that the host's mControl is the one hidden with this config.
		mContext.requestSuccess(baseBean, config);
	}

	@Override
	public void requestFail(RequestBean baseBean, Config config) {
		// The host applies its dealWithFailResult toast rules to fragment requests as well.
		mContext.requestFail(baseBean, config);
	}

	@Override
	public void requestTokenInvalid(String requestTag, Config config) {
		mContext.requestTokenInvalid(requestTag, config);
	}
	
	protected boolean ifPressed() {
		// The host's flag is shared, so taps in the fragment and in its activity are debounced
		// together.
		return mContext.ifPressed();
	}
	
	protected void toast(int strId) {
		toast(getString(strId));
	}
	
	protected void toast(String str) {
		ToastUtil.getInstance().toast(str);
	}

	@Override
	public void onClick(View v) {
		
	}
	
	protected void setEmptyText(int strId) {
		// This writes to the host activity's empty view, not the layEmpty found through mView.
		mContext.setEmptyText(strId);
	}
	
	protected void setEmptyText(String emptyText) {
		mContext.setEmptyText(emptyText);
	}
}
