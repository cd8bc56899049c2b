/*
 * Activity that takes a coupon exchange code and posts it to the server. Confirm trims the text,
 * rejects an empty value with a toast, hides the keyboard and sends the code as "exchangeCode"
 * under the request tag "EXCHANGE". On success it sets CouponAty.needRefresh and closes. Tapping
 * the background, pressing cancel or pressing back all close it the same way, hiding the keyboard
 * and finishing with no animation.
 */
package cynemex.anchor.money.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cynemex.base.BaseAty;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.KeyboradUtil;

import java.util.HashMap;

import cynemex.anchor.contact.R;

public class AddCouponAty extends BaseAty {

	private EditText mEdit;

	/**
	 * Passing 0, 0 turns off the opening transition, matching the closing transition in closeAty.
	 */
	public static void actionStart(BaseAty aty) {
		Intent intent = new Intent(aty, AddCouponAty.class);
		aty.startActivity(intent);
		aty.overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_edit);

		initUI();
	}

	private void initUI() {
		mEdit = (EditText) findViewById(R.id.edit);
		findViewById(R.id.layBg).setOnClickListener(this);
		findViewById(R.id.tvCancel).setOnClickListener(this);
		findViewById(R.id.tvConfirm).setOnClickListener(this);
		mEdit.setHint(R.string.an_coupon_hint);
		// Limits the input to 20 characters; longer typed or pasted text is cut by the filter.
		mEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
	}

	@Override
	public void onClick(View v) {
		// When BaseAty's ifPressed check returns true, the click is dropped before any branch
		// runs.
		if (ifPressed())
			return;

		switch (v.getId()) {
		case R.id.layBg:
		case R.id.tvCancel:
			closeAty();
			break;

		case R.id.tvConfirm:
			// Trimming means input made only of spaces counts as empty and is rejected.
			String exchangeCode = mEdit.getEditableText().toString().trim();
			if (TextUtils.isEmpty(exchangeCode)) {
				toast("请输入兑换码");
				break;
			}

			KeyboradUtil.HideKeyboard(mEdit);
			requestExchange(exchangeCode);
			break;
		}
	}

	@Override
	public void requestSuccess(RequestBean baseBean, Config config) {
		// The base handler runs first; only responses tagged "EXCHANGE" lead to the toast, the
		// refresh flag and closing.
		super.requestSuccess(baseBean, config);
		if ("EXCHANGE".equals(baseBean.getRequestTag())) {
			toast("兑换成功");
			// A static flag rather than a callback, so CouponAty must read and reset it itself.
			CouponAty.needRefresh = true;
			closeAty();
		}
	}

	/**
	 * 兑换
	 */
	private void requestExchange(String exchangeCode) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("exchangeCode", exchangeCode);

		requestData("EXCHANGE", "http://203.0.113.10:8080/BibiGoddessServer/api/coupon/exchange", RM.POST,
				RequestBean.class, params);
	}

	/**
	 * Replaces the default back handling so the keyboard is hidden and no animation plays.
	 */
	@Override
	public void onBackPressed() {
		closeAty();
	}

	/**
	 * The keyboard is hidden before finish so it is not left open after this screen closes.
	 */
	private void closeAty() {
		KeyboradUtil.HideKeyboard(mEdit);
		finish();
		overridePendingTransition(0, 0);
	}
}
