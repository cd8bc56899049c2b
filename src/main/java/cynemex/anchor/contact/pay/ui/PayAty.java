/*
 * Shows a pending order's summary, lets the user pick WeChat or Alipay, asks the server to create
 * that payment and hands the reply to WxPayUtils or AlipayUtils. The order arrives as either an
 * OrderInfo ("INFO") or an OrderSummaryInfo ("PARAMS") extra, and the screen closes if neither
 * yields an id. Results from both channels come back through OrderPayUtils as messages to the
 * handler, which is registered in onCreate and cleared in onDestroy. Loading stays on from the
 * start of a payment until that message arrives.
 */
package cynemex.anchor.contact.pay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.MyBitmapUtil;
import com.cynemex.base.utils.TypeUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import cynemex.anchor.contact.R;
import cynemex.anchor.contact.pay.ali.AlipayUtils;
import cynemex.anchor.contact.pay.bean.AlipayBean;
import cynemex.anchor.contact.pay.bean.WxpayBean;
import cynemex.anchor.contact.pay.bean.WxpayInfo;
import cynemex.anchor.contact.pay.wx.WxPayUtils;
import cynemex.anchor.order.bean.OrderAnchorInfo;
import cynemex.anchor.order.bean.OrderInfo;
import cynemex.anchor.order.bean.OrderSummaryInfo;
import cynemex.anchor.order.ui.OrderDetailAty;
import cynemex.anchor.order.utils.OrderPayUtils;

/**
 * 支付一个待支付的订单(同约她页的支付)，成功后设置OrderDetailAty.PayedOrderId让详情页刷新
 */
public class PayAty extends BaseAty {

	/**
	 * Taken from whichever extra is present; on success it is also stored as
	 * OrderDetailAty.PayedOrderId.
	 */
	private String orderId;
	/**
	 * false means Alipay, which onCreate selects by default.
	 */
	private boolean isWeixin;
	private View imgWeixin;
	private View imgAlipay;

	/**
	 * Every message hides loading first, including what values other than 4 and 8. Only 4 (success
	 * toast, PayedOrderId set, screen closed) and 8 (failure toast, screen stays for a retry) do
	 * more.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideLoading();
			if (msg.what == 4) {
				toast("支付成功");
				OrderDetailAty.PayedOrderId = orderId;
				finish();
			} else if (msg.what == 8) {
				toast("支付失败");
			}
		}
	};

	public static void actionStart(BaseAty aty, OrderInfo info) {
		Intent intent = new Intent(aty, PayAty.class);
		intent.putExtra("INFO", info);
		aty.startActivity(intent);
	}

	public static void actionStart(BaseAty aty, OrderSummaryInfo summaryInfo) {
		Intent intent = new Intent(aty, PayAty.class);
		intent.putExtra("PARAMS", summaryInfo);
		aty.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_pay);
		showTitle(R.string.pay_title);
		// Registered before any payment can start, so a result that arrives synchronously, such as
		// WxPayUtils failing to send, still reaches the handler.
		OrderPayUtils.getInstance().setListener(handler);

		findViewById(R.id.layWeixin).setOnClickListener(this);
		findViewById(R.id.layAlipay).setOnClickListener(this);
		findViewById(R.id.tvPay).setOnClickListener(this);
		imgWeixin = findViewById(R.id.imgWeixin);
		imgAlipay = findViewById(R.id.imgAlipay);
		setPayType(false);

		OrderInfo info = (OrderInfo) getIntent().getSerializableExtra("INFO");
		OrderSummaryInfo summaryInfo = (OrderSummaryInfo) getIntent().getSerializableExtra("PARAMS");
		// When both extras are present, INFO wins; its anchorInfo supplies the name, avatar and
		// price.
		if (info != null) {
			orderId = info.getId();
			OrderAnchorInfo anchor = info.getAnchorInfo();
			setDisplay(anchor.getAvatar(), anchor.getNickName(), anchor.getPrice(),
					info.getDuration(), info.getCouponSums(), info.getTotalPrice());
		} else if (summaryInfo != null) {
			orderId = summaryInfo.getId();
			setDisplay(summaryInfo.getAvatar(), summaryInfo.getNickName(), summaryInfo.getPrice(),
					summaryInfo.getDuration(), summaryInfo.getCouponSums(), summaryInfo.getTotalPrice());
		}
		// Catches both a missing extra and an extra whose id is empty.
		if (TextUtils.isEmpty(orderId)) {
			toast("未获取到订单id");
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, results arriving after the screen is gone would still be sent to this
		// activity's handler.
		OrderPayUtils.getInstance().setListener(null);
	}

	/**
	 * With price 50, duration 2, couponSums 10 and totalPrice 90 this shows "¥50 x 2 - 10" and
	 * "¥90"; a coupon of 0 drops the " - " part. The total is shown as given, not worked out here.
	 */
	private void setDisplay(String avatar, String nickName, Integer price, Integer duration, Integer couponSums, Integer totalPrice) {
		MyBitmapUtil.getInstance(this).setBitmap2((ImageView) findViewById(R.id.imgAvatar), avatar);
		((TextView) findViewById(R.id.tvName)).setText(nickName);
		int coupon = TypeUtil.getValue(couponSums);
		String caculate = "¥" + TypeUtil.getValue(price) + " x " + TypeUtil.getValue(duration);
		((TextView) findViewById(R.id.tvCaculate)).setText(coupon == 0 ? caculate : caculate + " - " + coupon);
		((TextView) findViewById(R.id.tvTotal)).setText("¥" + TypeUtil.getValue(totalPrice));
	}

	/**
	 * Keeps the flag and the two check marks in step, with exactly one of them selected.
	 */
	private void setPayType(boolean isWeixin) {
		this.isWeixin = isWeixin;
		imgWeixin.setSelected(isWeixin);
		imgAlipay.setSelected(!isWeixin);
	}

	@Override
	public void onClick(View v) {
		if (ifPressed())
			return;
		switch (v.getId()) {
			case R.id.layWeixin:
				setPayType(true);
				break;
			case R.id.layAlipay:
				setPayType(false);
				break;
			case R.id.tvPay:
				pay();
				break;
		}
	}

	/**
	 * Both channels send orderId; WeChat also sends spbillCreateIp.
	 */
	private void pay() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		if (!isWeixin) {
			requestData("PAY_ALIPAY", "http://203.0.113.1:8080/BibiGoddessServer/api/pay/alipay/tradeUrl", RM.POST, AlipayBean.class, params, true);
		} else if (!WXAPIFactory.createWXAPI(this, null).isWXAppInstalled()) {
			toast("未安装微信");
		} else {
			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			int ip = wifiManager.getConnectionInfo().getIpAddress();
			params.put("spbillCreateIp", ip == 0 ? "127.0.0.1" : Formatter.formatIpAddress(ip));
			requestData("PAY_WECHAT", "http://203.0.113.1:8080/BibiGoddessServer/api/pay/wx/tradeUrl", RM.POST, WxpayBean.class, params, true);
		}
	}

	@Override
	public void requestSuccess(RequestBean baseBean, Config config) {
		super.requestSuccess(baseBean, config);
		// 等支付结果回来(OrderPayUtils)时保持loading
		if ("PAY_WECHAT".equals(baseBean.getRequestTag())) {
			WxpayInfo info = ((WxpayBean) baseBean).getData();
			// When data is missing no payment starts and no result message follows; only a log
			// line is written.
			if (info != null) {
				showLoading(true);
				// May call payFail before returning, if WeChat cannot be opened.
				WxPayUtils.getInstance(this).pay(info);
			} else {
				LogUtil.e("PayAty --- info为空，检查数据");
			}
		} else if ("PAY_ALIPAY".equals(baseBean.getRequestTag())) {
			AlipayBean bean = (AlipayBean) baseBean;
			String tradeUrl = bean.getData() != null ? bean.getData().getTradeUrl() : null;
			// Covers a null data object as well as an empty tradeUrl.
			if (!TextUtils.isEmpty(tradeUrl)) {
				showLoading(true);
				AlipayUtils.getInstance(this).pay(tradeUrl);
			} else {
				LogUtil.e("PayAty --- tradeUrl为空，检查数据");
			}
		}
	}
}
