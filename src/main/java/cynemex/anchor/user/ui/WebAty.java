/*
 * Shows a page in a WebView under a title, with a loading indicator and a failure panel that
 * allows up to three retries. actionStart adds the url and title extras only when they are
 * non-empty, and initUI falls back to a default title and passes the url through
 * RequestUtil.getServerUrl. loadWeb sets the WebView options and clients. isFail is reset before
 * each load, set by onReceivedError and read in onPageFinished to choose between hiding the cover
 * and showing the failure panel. count records the retries made through btnAgain and hides the
 * retry button once it reaches 3.
 */
package cynemex.anchor.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynemex.base.BaseAty;
import com.cynemex.base.request.RequestUtil;
import com.cynemex.base.utils.LogUtil;

import cynemex.anchor.contact.R;

/**
 * web界面，加载网页
 */
public class WebAty extends BaseAty {
	private WebView webView;
	private String url = "";
	private View btnAgain, layBG, layFail;
	private int count = 0;

	public static void actionStart(Context context, String url, String title) {
		Intent intent = new Intent(context, WebAty.class);
		if (!TextUtils.isEmpty(url)) {
			intent.putExtra("url", url);
		}
		if (!TextUtils.isEmpty(title)) {
			intent.putExtra("title", title);
		}
		context.startActivity(intent);
	}

	/**
	 * @param context
	 *            上下文
	 * @param strId
	 *            页面对应的title在资源文件中的id
	 */
	public static void actionStart(Context context, String url, int strId) {
		// If the resource lookup fails, the title stays empty, so no extra is added and initUI
		// uses its fallback title.
		String title = "";
		try {
			// An id with no string resource throws here, and the error is only logged.
			title = context.getString(strId);
		} catch (Exception e) {
			LogUtil.e("WebAty --- 没有找到相应的资源文件！");
		}
		actionStart(context, url, title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_web);
		initUI();
	}

	private void initUI() {
		String title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			title = "网页";
			LogUtil.d("WebAty --- 没有获取到title！");
		}
		showTitle(title);
		findLoading();
		url = RequestUtil.getServerUrl(getIntent().getStringExtra("url"));
		webView = (WebView) findViewById(R.id.webView);
		layBG = findViewById(R.id.layBG);
		layFail = findViewById(R.id.layFail);
		btnAgain = findViewById(R.id.btnAgain);
		loadWeb(url);
	}

	private void loadWeb(final String loadUrl) {
		WebSettings settings = webView.getSettings();
		// Caching is off, so each load and each retry fetches the page again, and JavaScript is
		// enabled for the page.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);

		// The flag is reset first, so an error from an earlier attempt cannot mark this load as
		// failed.
		isFail = false;
		// layBG covers the WebView while loading and is hidden again only when a load finishes
		// without error.
		layBG.setVisibility(View.VISIBLE);
		webView.loadUrl(loadUrl);
		showLoading();
		LogUtil.d("WebAty --- loadUrl=" + loadUrl);
		webView.loadUrl(loadUrl);
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Uses the flag that onReceivedError set during this load to pick the failure view
				// or the normal view.
				hideLoading(isFail);
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				isFail = true;
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}

	private boolean isFail;

	private void hideLoading(boolean isFail) {
		hideLoading();
		if (isFail) {
			layBG.setVisibility(View.VISIBLE);
			layFail.setVisibility(View.VISIBLE);
			// After the first failure count is 0; each retry adds 1, so after the third failed
			// retry count is 3 and the button is hidden.
			if (count >= 3) {
				btnAgain.setVisibility(View.INVISIBLE);
			} else {
				btnAgain.setVisibility(View.VISIBLE);
			}
		} else {
			layBG.setVisibility(View.GONE);
			layFail.setVisibility(View.GONE);
		}
	}

	public void btnAgain(View view) {
		isFail = false;
		layFail.setVisibility(View.GONE);
		// count stops at 3, the value at which hideLoading hides the retry button.
		if (count < 3) {
			count++;
		}
		// The reload uses the clients set in loadWeb, so onPageFinished and onReceivedError still
		// drive the panels.
		webView.loadUrl(url);
	}
}
