/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.listeners.Listeners（各种回调接口）。
 */
package com.umeng.comm.core.listeners;

import com.umeng.comm.core.nets.Response;

public class Listeners {

	public interface FetchListener<T> {
		void onStart();

		void onComplete(T response);
	}

	public interface CommListener extends FetchListener<Response> {
	}

	/** 只关心结果的回调 */
	public static abstract class SimpleFetchListener<T> implements FetchListener<T> {
		@Override
		public void onStart() {
		}
	}

	public interface OnResultListener {
		void onResult(int status);
	}
}
