/*
 * List adapter that inflates lay_anchorlist_item rows and lets AnchorListHolder fill each one. It
 * routes taps on the image area or on the tvYue button.
 */
package cynemex.anchor.home.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.community.CommSkipUtils;

import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.common.utils.UserInfoUtils;
import cynemex.anchor.contact.R;
import cynemex.anchor.home.bean.AnchorInfo;
import cynemex.anchor.yueta.ui.YueAty;

public class AnchorListAdapter extends MySimpleAdapter<AnchorInfo, AnchorListHolder> {

	public AnchorListAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lay_anchorlist_item;
	}

	@Override
	protected AnchorListHolder findViewHolder(View conView) {
		return new AnchorListHolder(conView);
	}

	@Override
	protected void setViewDisplay(int po, AnchorInfo item, AnchorListHolder holder) {
		holder.setDisplay(mContext, item);
	}

	@Override
	public void onItemClick(int po, AnchorInfo item, AnchorListHolder holder, View v) {
		switch (v.getId()) {
		// Tapping the image area opens the anchor's info screen through CommSkipUtils.
		case R.id.layImg:
			CommSkipUtils.skipToAnchorInfoAty(mContext, item);
			break;

		// Booking passes three gates in order. First is a login check, which may jump to login.
		// Second, a user MySPUtil reports as a passed anchor gets a notice toast and is stopped.
		// Third is a profile-completeness check. YueAty starts only when all three pass.
		case R.id.tvYue:
			if (!LoginUtil.isLoginWithJump(mContext)) {
				break;
			}
			if (MySPUtil.isPassedAnchor(mContext)) {
				toast(R.string.an_anchor_notice);
				break;
			}
			if (UserInfoUtils.ifCompleteWithJump(mContext)) {
				YueAty.actionStart(mContext, item);
			}
			break;

		default:
			break;
		}
	}

}
