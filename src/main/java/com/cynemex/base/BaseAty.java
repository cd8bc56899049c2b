/*
 * Base activity for the app's screens. It registers itself with AppManager when created and
 * removes itself when destroyed. It lazily finds and caches title-bar, empty-state and loading
 * views by fixed resource ids, so a subclass layout must contain the ids it uses. Every
 * requestData variant sends work through one Volley queue per activity, created on first use, and
 * passes itself to RequestUtil as the callback. The requestSuccess, requestFail and
 * requestTokenInvalid callbacks then hide the loading view, toast errors or send the user to
 * login. Subclasses that call registerEvent must pair it with unregisterEvent.
 */
package com.cynemex.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cynemex.base.loading.LoadingControl;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.request.RequestCallback;
import com.cynemex.base.request.RequestUtil;
import com.cynemex.base.uploadFile.FormFile;
import com.cynemex.base.uploadFile.HttpRequester;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.community.EVError;
import com.cynemex.community.FailEvent;
import com.cynemex.community.SuccessEvent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import cynemex.anchor.contact.R;

public class BaseAty extends FragmentActivity implements RequestCallback, View.OnClickListener {

	
	/**
	 * Created on first request and stopped in onDestroy; BaseFrg also creates and uses this same
	 * queue through its host activity.
	 */
	protected RequestQueue mRequest;

	/**
	 * Created by findLoading on the first showLoading call; hideLoading does nothing while it is
	 * still null.
	 */
	protected LoadingControl mControl;

	
	
	/**
	 * These view fields are cached after their first findViewById lookup, and the setters reuse
	 * them from then on.
	 */
	public ImageView imgTopLeft, imgTopRight;
	public TextView tvTitle, tvTopRight;
	public View layEmpty;
	
	/**
	 * 是否刚被点击过(此时不可再点击)
	 */
	private boolean ifPressed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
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
	
	protected void toastErrorMsg(FailEvent event) {
		// NullUser errors are not toasted; every other code is turned into a message by
		// EVError.getErrorMsg.
		if(event.getErrCode()!=EVError.NullUser)
			this.toast(EVError.getErrorMsg(event.getErrCode()));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().finishActivity(this);
		// Stopping the queue ends its dispatchers, so requests still queued for this activity are
		// not processed after it is gone.
		if(mRequest != null)
			mRequest.stop();
		super.onDestroy();
	}

	public View getRootView() {
		View root = null;
		try {
			// The first child of the content frame is the layout given to setContentView; on
			// failure this logs and returns null.
			root = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
		} catch (Exception e) {
			LogUtil.e("BaseAty --- 寻找根layout出错！");
		}
		return root;
	}

	protected void findLoading() {
		if(mControl == null)
			mControl = new LoadingControl(this);
	}
	
	public void showLoading() {
		showLoading(false);
	}
	
	public void showLoading(boolean isFullScreen) {
		findLoading();
		// showLoading() passes false here, so the default loading view is not full screen.
		mControl.showLoading(new Config().setIsFullScreen(isFullScreen));
	}

	public void hideLoading() {
		if(mControl != null)
			mControl.hideLoading();
	}
	
	protected void showTopRight(int strId) {
		String str = getResources().getString(strId);
		showTopRight(str);
	}
	
	/**
	 * A null resId keeps the current image but still makes the button visible.
	 */
	protected void showTopRightImg(Integer resId) {
		if(imgTopRight == null) {
			imgTopRight = (ImageView) this.findViewById(R.id.imgTopRight);
		}
		if(resId != null){
			imgTopRight.setImageResource(resId);
		}
		imgTopRight.setVisibility(View.VISIBLE);
	}
	
	protected void showTopRightImg() {
		if(imgTopRight == null) {
			imgTopRight = (ImageView) this.findViewById(R.id.imgTopRight);
		}
		imgTopRight.setVisibility(View.VISIBLE);
	}
	
	protected void showTopRight(int strId, int btnTag) {
		String str = getResources().getString(strId);
		showTopRight(str, btnTag);
	}

	protected void showTopRight(String str) {
		if(tvTopRight == null) {
			tvTopRight = (TextView) this.findViewById(R.id.tvTopRight);
		}
		tvTopRight.setText(str);
		tvTopRight.setVisibility(View.VISIBLE);
	}

	protected void showTopRight(String str, int btnTag) {
		showTopRight(str);
		tvTopRight.setTag(btnTag);
	}

	protected void showTopRight(int strId, boolean isSelected) {
		// The colour is set before the text, and both calls lazily find tvTopRight.
		selectTopRight(isSelected);
		showTopRight(strId);
	}
	
	protected void hideTopRight() {
		// Uses INVISIBLE rather than GONE, so the title bar keeps its layout space.
		if(tvTopRight != null && tvTopRight.getVisibility() == View.VISIBLE) {
			tvTopRight.setVisibility(View.INVISIBLE);
		}
		if(imgTopRight != null && imgTopRight.getVisibility() == View.VISIBLE) {
			imgTopRight.setVisibility(View.INVISIBLE);
		}
	}
	
	protected void showTitle(int strId) {
		String str = getResources().getString(strId);
		showTitle(str);
	}
	
	protected void showTitle(String str) {
		if(tvTitle == null) {
			tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		}
		tvTitle.setText(str);
	}

	protected void selectTopLeft(boolean isSelected) {
		if(imgTopLeft == null) {
			imgTopLeft = (ImageView) this.findViewById(R.id.imgTopLeft);
		}
		imgTopLeft.setSelected(isSelected);
	}
	
	protected void hideTopLeft(){
		if(imgTopLeft == null) {
			imgTopLeft = (ImageView) this.findViewById(R.id.imgTopLeft);
		}
		imgTopLeft.setVisibility(View.INVISIBLE);
	}

	protected void selectTopRight(boolean isSelected) {
		if(tvTopRight == null) {
			tvTopRight = (TextView) this.findViewById(R.id.tvTopRight);
		}
		if(isSelected) {
			tvTopRight.setTextColor(getResources().getColor(R.color.sel_blue));
		} else {
			tvTopRight.setTextColor(getResources().getColor(R.color.sel_dark));
		}
	}
	
	public void topLeftClick(View v) {
		this.finish();
	}
	
	public void topRightClick(View v) {
		
	}

	public void requestData(String requestTag, String url, RM method,
			Class<? extends RequestBean> bean, HashMap<String, String> params) {
		this.showLoading();
		if(mRequest == null)
			mRequest = Volley.newRequestQueue(this);
		RequestUtil.requestData(mRequest, requestTag, url, method, bean, params, this);
	}
	
	public void requestData(String requestTag, String url, RM method,
			Class<? extends RequestBean> bean, HashMap<String, String> params, int count) {
		// A count of 0 or less shows the loading view; a positive count loads quietly. For
		// example, page 0 shows a spinner, while page 1 appends without one.
		if(count<=0)
			requestData(requestTag, url, method, bean, params);
		else 
			requestDataWithoutLoading(requestTag, url, method, bean, params);
	}
	
	public void requestData(String requestTag, String url, RM method,
			Class<? extends RequestBean> bean, HashMap<String, String> params, boolean isTopUnclickable) {
		// The isTopUnclickable flag is passed on as the loading view's full-screen setting.
		this.showLoading(isTopUnclickable);
		if(mRequest == null)
			mRequest = Volley.newRequestQueue(this);
		RequestUtil.requestData(mRequest, requestTag, url, method, bean, params, this);
	}
	
	/**
	 * 取消正在进行的请求
	 * @param requestTag 请求tag
	 */
	protected void cancelRequest(String requestTag) {
		// The queue is created if missing, so cancelAll never runs on a null queue.
		if(mRequest == null)
			mRequest = Volley.newRequestQueue(this);
		mRequest.cancelAll(requestTag);
	}
	
	public void requestDataWithoutLoading(String requestTag, String url,
			RM method, Class<? extends RequestBean> bean,
			HashMap<String, String> params) {
		if(mRequest == null)
			mRequest = Volley.newRequestQueue(this);
		RequestUtil.requestData(mRequest, requestTag, url, method, bean, params, this, new Config().setShowLoading(false));
	}
	
	public void requestData(String requestTag, String url, RM method,
			Class<? extends RequestBean> bean, HashMap<String, String> params, Config config) {
		if(mRequest == null)
			mRequest = Volley.newRequestQueue(this);
		// Loading is shown only when the config asks for it; requestSuccess and requestFail hide
		// it with the same config, so show and hide stay paired.
		if(config.isShowLoading())
			showLoading(config.isFullScreen());
		RequestUtil.requestData(mRequest, requestTag, url, method, bean, params, this, config);
	}

	@Override
	public void requestSuccess(RequestBean baseBean, Config config) {
		hideLoading(config);
	}

	@Override
	public void requestFail(RequestBean baseBean, Config config) {
		hideLoading(config);
		dealWithFailResult(baseBean, config);
	}
	
	/**
	 * 请求失败的处理
	 * 默认情况下,显示错误消息,但token失效的错误消息不提示
	 * @param baseBean
	 * @param config 
	 * @return 是否已经对失败数据作过处理
	 */
	protected boolean dealWithFailResult(RequestBean baseBean, Config config) {
		// A null bean means there is no usable response. The generic network message is shown
		// whatever the config's toast flag is, and true is returned.
		if(baseBean == null) {
			ToastUtil.getInstance().toast("网络异常,请检查网络");
			return true;
		}
		if(config.isShowToast()) {
			String msg = baseBean.getMessage();
			if(TextUtils.isEmpty(msg)) {
				msg = "网络异常,请检查网络";
			}
			// The token-expired text is not toasted, which leaves that case to
			// requestTokenInvalid; false tells overriding subclasses the failure was not fully
			// handled.
			if(!msg.equals("token失效，请重新登录")) {
				ToastUtil.getInstance().toast(msg);
			}
		}
		return false;
	}

	@Override
	public void requestTokenInvalid(String requestTag, Config config) {
		dealWithTokenInvalid(requestTag, config);
	}
	
	private void dealWithTokenInvalid(String requestTag, Config config) {
		// With skipDirectly set, the app goes straight to login; otherwise the user must confirm
		// in a dialog first.
		if(config.isSkipDirectly()) {
			LoginUtil.jumpToLoginAty(this);
		} else {
			AlertUtils.showLoginAgainDialog(this, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the login screen opens.
					AlertUtils.dismissDailog();
					LoginUtil.jumpToLoginAty(BaseAty.this);
				}
			});
		}
	}
	
	protected void hideLoading(Config config) {
		if(config.isShowLoading()) {
			hideLoading();
		}
	}
	
	protected void showEmpty(int strId) {
		String str = getResources().getString(strId);
		showEmpty(str);
	}
	
	/**
	 * The layEmpty view is cached, but tvEmpty is searched for across the whole activity on every
	 * call, so it must exist in the layout.
	 */
	protected void showEmpty(String str) {
		if(layEmpty == null)
			layEmpty = this.findViewById(R.id.layEmpty);
		TextView tvEmpty = (TextView) this.findViewById(R.id.tvEmpty);
		tvEmpty.setText(str);
		layEmpty.setVisibility(View.VISIBLE);
	}
	
	protected void showEmpty(int drawableId, int strId) {
		String str = getResources().getString(strId);
		showEmpty(drawableId, str);
	}
	
	protected void showEmpty(int drawableId, String str) {
		ImageView imgEmpty = (ImageView) this.findViewById(R.id.imgEmpty);
		imgEmpty.setImageResource(drawableId);
		showEmpty(str);
	}
	
	protected void setEmpty(View layEmpty) {
		// A view supplied here replaces the R.id.layEmpty lookup in findEmpty, getEmpty and the
		// show/hide methods.
		this.layEmpty = layEmpty;
	}
	
	protected void setEmptyText(int strId) {
		String emptyText = getString(strId);
		setEmptyText(emptyText);
	}
	
	protected void setEmptyText(String emptyText) {
		// Unlike showEmpty(String), this searches for tvEmpty only inside layEmpty and logs a
		// warning if it is not there.
		if(findEmpty()) {
			View tvEmpty = layEmpty.findViewById(R.id.tvEmpty);
			if(tvEmpty != null) {
				((TextView)tvEmpty).setText(emptyText);
			} else {
				LogUtil.w("BaseAty --- 没有找到tvEmpty！");
			}
			
		}
	}
	
	protected void showEmpty() {
		if(findEmpty()) {
			layEmpty.setVisibility(View.VISIBLE);
		}
	}
	
	protected void hideEmpty() {
		if(findEmpty())
			layEmpty.setVisibility(View.GONE);
	}
	
	protected boolean findEmpty() {
		// The lookup is repeated on each call while it is still missing. Once found, it stays
		// cached; if missing, this logs and returns false.
		if(layEmpty == null) {
			layEmpty = findViewById(R.id.layEmpty);
		}
		if(layEmpty != null) {
			return true;
		}
		LogUtil.w("BaseAty --- 没有找到layEmpty！");
		return false;
	}
	
	/**
	 * Same lookup as findEmpty, but returns the view, or null when the layout has none.
	 */
	protected View getEmpty() {
		if(layEmpty == null) {
			layEmpty = findViewById(R.id.layEmpty);
		}
		if(layEmpty != null) {
			return layEmpty;
		}
		LogUtil.w("BaseAty --- 没有找到layEmpty！");
		return null;
	}
	
	/**
	 * 判断是否在400毫秒内重复点击,是则返回true
	 */
	protected boolean ifPressed() {
		// The first call sets the flag and returns false, and calls within 400 ms return true. For
		// example, taps at 0 ms and 300 ms give false then true, and a tap at 450 ms gives false
		// again.
		if(ifPressed) {
			return true;
		}
		ifPressed = true;
		// The Handler is bound to the calling thread's looper, so this must be called from a
		// thread that has one, such as the UI thread.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				ifPressed = false;
			}
		}, 400);
		return false;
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
	
	/**上传文件*/
	public void uploadFiles(String uploadURL, Map<String, String> params,
			FormFile[] files, HttpRequester.OnRequestListener listener){
		// The upload goes through HttpRequester, not the Volley queue, so cancelRequest and
		// onDestroy do not affect it.
		HttpRequester.getInstanse(this).startUpload(uploadURL, params, files,listener);
	}
	
	public String getResString(int ResId){
		return getResources().getString(ResId);
	}
	
	/*####################部分简单函数###################*/
	public void v(View v) {
		v.setVisibility(View.VISIBLE);
	}
	
	public void g(View v){
		v.setVisibility(View.GONE);
	}
	
	public void iv(View v){
		v.setVisibility(View.INVISIBLE);
	}
	
	public View getView(int layId) {
		// Inflating with a null parent means the root's layout params are not applied until the
		// view is added to a parent.
		return LayoutInflater.from(this).inflate(layId, null);
	}
}
