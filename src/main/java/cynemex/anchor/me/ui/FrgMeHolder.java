/*
 * Binds the "me" page views. The six menu rows are wrapped in MenuHolders with the fragment as
 * their click listener. setDisplay fills the avatar, name, masked phone, gender and age from a
 * UserInfo. isAnchor records the mode shown: changeDisplay sets it and toggles rows, then
 * setBtnDisplay picks the tvSwitch label from the apply state.
 */
package cynemex.anchor.me.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.MyClick;
import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.MyBitmapUtil;
import com.cynemex.base.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.common.ui.GenderHolder;
import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.user.bean.UserInfo;

public class FrgMeHolder extends MyHolder {

	@MyInject(R.id.layMenu)
	View layMenu;
	@MyInject(R.id.layAge)
	View layAge;
	@MyInject(R.id.tvName)
	TextView tvName;
	@MyInject(R.id.tvPhone)
	TextView tvPhone;
	@MyInject(R.id.imgAvatar)
	ImageView imgAvatar;
	@MyInject(R.id.tvLogout)
	@MyClick
	TextView tvLogout;
	@MyInject(R.id.tvSwitch)
	@MyClick
	TextView tvSwitch;
	@MyInject(R.id.layInfo)
	@MyClick
	View layInfo;
	@MyInject(R.id.layAnchorMore)
	View layAnchorMore;

	GenderHolder genderHolder;
	List<MenuHolder> menuList = new ArrayList<MenuHolder>();

	public FrgMeHolder(View view, BaseFrg baseFrg) {
		super(view, false);
		this.genderHolder = new GenderHolder(layAge);
		setClick(baseFrg);
		// findView runs in the constructor, so menuList is filled before changeDisplay reads
		// entries 0 and 1.
		findView(baseFrg);
	}

	private void findView(BaseFrg baseFrg) {
		menuList.clear();
		// ids, draRes and the an_menu array are read by the same index, so they must keep the same
		// order, and an_menu needs at least six entries. Index 0 (coupon) and 1 (income) are the
		// rows changeDisplay toggles.
		int[] ids = { R.id.layCoupon, R.id.layIncome, R.id.layGrade,
				R.id.layLife, R.id.laySetting, R.id.layHelp };
		int[] draRes = { R.drawable.icon_preferential, R.drawable.icon_wallet,
				R.drawable.icon_upgrade, R.drawable.icon_path,
				R.drawable.icon_setting, R.drawable.icon_help };
		String[] menuNames = baseFrg.getResources().getStringArray(R.array.an_menu);
		for (int i = 0; i < ids.length; i++) {
			View item = layMenu.findViewById(ids[i]);
			MenuHolder menuHolder = new MenuHolder(item);
			menuHolder.setItem(menuNames[i], draRes[i]);
			menuList.add(menuHolder);
			item.setOnClickListener(baseFrg);
		}
	}

	public void setDisplay(Context mContext, UserInfo info) {
		boolean isAnchor = MySPUtil.isAnchor();

		// Runs before the null check, so the menu mode follows MySPUtil.isAnchor() even when info
		// is null.
		changeDisplay(isAnchor);

		if (mContext != null && info != null) {
			MyBitmapUtil.getInstance(mContext).setBitmap2(imgAvatar,
					info.getAvatar());
			tvName.setText(info.getNickName());
			tvPhone.setText(PhoneUtils.getHidePhone(info.getMobile()));
			genderHolder.setDisplay(info.getAge(),
					info.getSex().equals("1") ? true : false);
			// Runs after changeDisplay so its label wins: for apply state "1" the switch shows the
			// verifying text and is selected.
			setBtnDisplay(info.getApplyState());
		} else {
			LogUtil.e("FrgMeHolder --- setDisplay出现异常！");
		}
	}

	private boolean isAnchor;

	private void setBtnDisplay(String applyState) {
		if (applyState.equals("2")) {
			int strRes = isAnchor ? R.string.an_switch_to_player
					: R.string.an_switch_to_anchor;
			tvSwitch.setText(strRes);
			tvSwitch.setSelected(false);
		} else if (applyState.equals("1")) {
			tvSwitch.setText(R.string.an_anchor_verifying);
			tvSwitch.setSelected(true);
		} else {
			tvSwitch.setText(R.string.an_apply_to_anchor);
			tvSwitch.setSelected(false);
		}
	}

	public boolean isAnchor() {
		return isAnchor;
	}

	/**
	 * true hides the coupon row and shows the income row and layAnchorMore; false does the
	 * reverse. The switch label is reset here and may be replaced by setBtnDisplay.
	 */
	public void changeDisplay(boolean isAnchor) {
		this.isAnchor = isAnchor;
		if (isAnchor) {
			menuList.get(0).layItem.setVisibility(View.GONE);
			menuList.get(1).layItem.setVisibility(View.VISIBLE);
			layAnchorMore.setVisibility(View.VISIBLE);
		} else {
			menuList.get(0).layItem.setVisibility(View.VISIBLE);
			menuList.get(1).layItem.setVisibility(View.GONE);
			layAnchorMore.setVisibility(View.GONE);
		}

		int strRes = isAnchor ? R.string.an_switch_to_player
				: R.string.an_switch_to_anchor;
		tvSwitch.setText(strRes);
		tvSwitch.setSelected(false);
	}

}
