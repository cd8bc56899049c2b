/*
 * Builds the "me" page. onCreateView inflates frg_me, hands it to FrgMeHolder, and registers an
 * apply listener with the ApplyUtils singleton until onDestroyView. The page first draws the user
 * saved in MySPUtil, then fetches fresh data, and a USERINFO success stores it back and redraws.
 * Menu taps open other screens, and tvSwitch flips between anchor and player views or starts the
 * apply flow. Logout asks for confirmation, posts LOGOUT, and then clears local state whatever the
 * server answers.
 */
package cynemex.anchor.me.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.FRG;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.community.CommSkipUtils;
import com.cynemex.community.CommunityUtils;

import java.util.HashMap;

import cynemex.anchor.common.utils.ApplyUtils;
import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.money.ui.CouponAty;
import cynemex.anchor.money.ui.IncomeAty;
import cynemex.anchor.user.bean.UserBean;
import cynemex.anchor.user.bean.UserInfo;
import cynemex.anchor.user.ui.ApplyAnchorAty;
import cynemex.anchor.user.ui.LoginAty;
import cynemex.anchor.user.ui.SettingsAty;
import cynemex.anchor.user.ui.WebAty;

public class FrgMe extends BaseFrg {

	private FrgMeHolder holder;

	/**
	 * Re-fetches user info once an anchor application reports back, so the switch button can show
	 * the new apply state; the mContext check skips the request when there is no context.
	 */
	ApplyUtils.OnApplyResultListener lis = new ApplyUtils.OnApplyResultListener() {

		@Override
		public void onMoneyApply(boolean success) {

		}

		@Override
		public void onAnchorApply(boolean succecss) {
			if (mContext != null)
				requestUserInfo();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.frg_me, null);
		initUI();
		// Paired with the removal in onDestroyView, so the singleton stops calling into this
		// fragment once its view is gone.
		ApplyUtils.getInstance().setListener(lis);
		return mView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ApplyUtils.getInstance().removerListener(lis);
	}

	private void initUI() {
		holder = new FrgMeHolder(mView, this);
		refreshDisplay();
	}

	/**
	 * 使用本地保存的用户信息刷新显示
	 */
	public void refreshDisplay() {
		UserInfo info = MySPUtil.getUserInfo();
		holder.setDisplay(mContext, info);
	}

	/**
	 * 刷新用户信息时调用的方法
	 */
	public void refreshDisplay(UserInfo info) {
		// Saving first means a later refreshDisplay() with no arguments, which reads MySPUtil,
		// shows this same data.
		MySPUtil.setUserInfo(info);
		holder.setDisplay(mContext, info);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only while MainAty reports index 3 as current: the cached user appears at once and
		// is then refreshed from the server.
		if (MainAty.isCurrentFrg(3)) {
			refreshDisplay();
			requestUserInfo();
		}
	}

	public void requestUserInfo() {
		if (LoginUtil.isLogin()) {
			// The flag is "1" only when the saved pass status is "2", else "0"; nothing is
			// requested while logged out.
			String playerOrAnchor = "0";
			String status = MySPUtil.getPassStatus();
			if (status.equals("2")) {
				playerOrAnchor = "1";
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("playerOrAnchor", playerOrAnchor);
			requestDataWithoutLoading("USERINFO",
					"http://203.0.113.10:8080/BibiGoddessServer/api/userinfo/getInfo",
					RM.GET, UserBean.class, params);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSwitch:
			// A selected tvSwitch is ignored, and setBtnDisplay selects it only for apply state
			// "1".
			if (!v.isSelected()) {
				switchFrg();
			}
			break;
		case R.id.layIncome:
			IncomeAty.actionStart(mContext);
			break;
		case R.id.layInfo:
			MyCenterAty.actionStart(mContext);
			break;
		case R.id.layCoupon:
			CouponAty.actionStart(mContext, false);
			break;
		case R.id.tvLogout:
			AlertUtils.showDialog(mContext, R.string.base_logout_makesure,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AlertUtils.dismissDailog();
							requestLogout();
						}
					});
			break;
		case R.id.layGrade:
			MyGradeAty.actionStart(mContext);
			break;
		case R.id.layLife:
			CommSkipUtils.skipToUserInfoAty(mContext);
			break;
		case R.id.laySetting:
			SettingsAty.actionStart(mContext);
			break;
		case R.id.layHelp:
			WebAty.actionStart(mContext,
					"http://203.0.113.10:8080/BibiGoddessServer/resources/html/bibi-help.htm",
					R.string.an_helps_title);
			break;
		}
	}

	private void switchFrg() {
		// With apply state "2" the mode flips. For example, holder.isAnchor() true becomes false,
		// FRG.Player is saved and the player menu shows. Otherwise sex "1" gets a refusal toast
		// and anyone else goes to ApplyAnchorAty.
		if (MySPUtil.getApplyState().equals("2")) {
			boolean isAnchor = holder.isAnchor();
			isAnchor = isAnchor ? false : true;
			MySPUtil.setIdentify(isAnchor ? FRG.Anchor : FRG.Player);
			holder.changeDisplay(isAnchor);
		} else {
			String sex = MySPUtil.getSex();
			if (sex.equals("1")) {
				toast("男的不能申请主播");
			} else {
				ApplyAnchorAty.actionStart(mContext);
			}
		}
	}

	/**
	 * Clears the community session and the saved user, opens login and asks MainAty for page 0;
	 * the host activity must be a MainAty for the cast.
	 */
	private void logout() {
		toast("已退出登录");
		CommunityUtils.logout(mContext);
		MySPUtil.clearUserInfo();
		LoginAty.actionStart(mContext);
		((MainAty) mContext).changeFrg(0);
	}

	private void requestLogout() {
		HashMap<String, String> params = new HashMap<String, String>();
		requestData("LOGOUT",
				"http://203.0.113.10:8080/BibiGoddessServer/api/common/logout",
				RM.POST, RequestBean.class, params, true);
	}

	@Override
	public void requestSuccess(RequestBean baseBean, Config config) {
		super.requestSuccess(baseBean, config);
		if ("USERINFO".equals(baseBean.getRequestTag())) {
			UserInfo info = ((UserBean) baseBean).getData();
			refreshDisplay(info);
		} else if ("LOGOUT".equals(baseBean.getRequestTag())) {
			logout();
		}
	}

	@Override
	public void requestFail(RequestBean baseBean, Config config) {
		super.requestFail(baseBean, config);
		// A failed logout request still runs logout, so local state is cleared either way.
		if ("LOGOUT".equals(baseBean.getRequestTag())) {
			logout();
		}
	}
}
