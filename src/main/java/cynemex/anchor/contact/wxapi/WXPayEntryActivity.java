/*
 * Receives WeChat's result intent and passes it to IWXAPI.handleIntent, which calls onResp. Only
 * pay responses go on to OrderPayUtils: ERR_OK as paySuccess and every other code, a cancel
 * included, as payFail. The activity closes after any response, or at once when the intent is not
 * handled, so it never stays on screen.
 */
package cynemex.anchor.contact.wxapi;

import android.os.Bundle;

import com.cynemex.base.BaseAty;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cynemex.anchor.contact.pay.wx.utils.Constants;
import cynemex.anchor.order.utils.OrderPayUtils;

/**
 * 微信支付结果回调：errCode为0算支付成功，其余算失败，交给OrderPayUtils后关闭
 */
public class WXPayEntryActivity extends BaseAty implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				OrderPayUtils.getInstance().paySuccess();
			} else {
				OrderPayUtils.getInstance().payFail();
			}
		}
		// Runs for non-pay responses too.
		finish();
	}
}
