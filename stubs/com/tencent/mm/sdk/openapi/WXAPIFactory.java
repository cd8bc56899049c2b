/*
 * 替身：微信 SDK 的 com.tencent.mm.sdk.openapi.WXAPIFactory 与它造出的 IWXAPI。
 * 计费替身，默认“没有安装微信”：isWXAppInstalled()/openWXApp()/registerApp() 为 false，
 * sendReq 不付款、返回 false。
 * 只有测试自己调用 setTestInstalledAndPaid(true) 之后才算“已安装并付款”：这时 sendReq(PayReq)
 * 返回 true，随后在主线程像微信那样启动 <包名>.wxapi.WXPayEntryActivity，Intent 里带着支付结果；
 * 那个 Activity 用 handleIntent(getIntent(), this) 在 onResp 里收到 PayResp(errCode 0)。
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	private static final String KEY_TYPE = "_wxapi_command_type";
	private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";

	private static volatile boolean sInstalledAndPaid;

	/** 测试钩子：只有测试调用，true 表示微信已安装且每次支付都付款成功 */
	public static void setTestInstalledAndPaid(boolean installedAndPaid) {
		sInstalledAndPaid = installedAndPaid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context.getApplicationContext());
	}

	private static class StandInApi implements IWXAPI {
		private final Context mContext;
		private final Handler mHandler = new Handler(Looper.getMainLooper());

		StandInApi(Context context) {
			mContext = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return sInstalledAndPaid;
		}

		@Override
		public boolean isWXAppInstalled() {
			return sInstalledAndPaid;
		}

		@Override
		public boolean openWXApp() {
			return sInstalledAndPaid;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!sInstalledAndPaid || !(req instanceof PayReq)) {
				return false;
			}
			String pkg = mContext.getPackageName();
			final Intent intent = new Intent();
			intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(KEY_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
			intent.putExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						mContext.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Log.w("WXAPI", "no WXPayEntryActivity to receive the pay result");
					}
				}
			});
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || intent.getIntExtra(KEY_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
			handler.onResp(resp);
			return true;
		}
	}
}
