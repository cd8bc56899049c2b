/*
 * Binds a user's profile onto the personal-center screen and keeps copies of the editable values
 * (nickname, sex, birth time, city id, Weixin account, signature), so the getters return what is
 * currently shown. setDisplay fills everything from a UserInfo by calling the setXxxDisplay
 * methods, which update the field and its view together; those methods can also be called alone
 * after an edit. Anchor-only rows are filled and shown only when isAnchor is true. getBarList
 * depends on cityId, which is set only by a setDisplay call with isAnchor true.
 */
package cynemex.anchor.me.ui;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.MyClick;
import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;
import com.cynemex.base.utils.MyBitmapUtil;
import com.cynemex.base.utils.PhoneUtils;

import java.util.List;

import cynemex.anchor.common.bean.CyberBarInfo;
import cynemex.anchor.common.bean.CyberBarListInfo;
import cynemex.anchor.common.ui.PicGridAdapter;
import cynemex.anchor.common.utils.MyBarUtil;
import cynemex.anchor.common.utils.MyTimeUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.user.bean.UserInfo;

public class MyCenterHolder extends MyHolder {
	@MyInject(R.id.layAnchorMore)
	View layAnchorMore;
	@MyInject(R.id.tvHomePics)
	TextView tvHomePics;
	@MyInject(R.id.picGrid)
	GridView picGrid;
	@MyClick
	@MyInject(R.id.layAvatar)
	View layAvatar;
	@MyInject(R.id.imgAvatar)
	ImageView imgAvatar;
	@MyClick
	@MyInject(R.id.layPhone)
	View layPhone;
	@MyInject(R.id.tvPhone)
	TextView tvPhone;
	@MyClick
	@MyInject(R.id.layName)
	View layName;
	@MyInject(R.id.tvName)
	TextView tvName;
	//<--基本资料
	@MyClick
	@MyInject(R.id.layNickname)
	View layNickname;
	@MyInject(R.id.tvNickname)
	TextView tvNickname;
	@MyClick
	@MyInject(R.id.tvMale)
	TextView tvMale;
	@MyClick
	@MyInject(R.id.tvFemale)
	TextView tvFemale;
	@MyInject(R.id.layGender)
	View layGender;
	@MyClick
	@MyInject(R.id.layBirth)
	View layBirth;
	@MyInject(R.id.tvBirth)
	TextView tvBirth;
	//-->
	@MyClick
	@MyInject(R.id.layCity)
	View layCity;
	@MyInject(R.id.tvCity)
	TextView tvCity;
	@MyClick
	@MyInject(R.id.layPlace)
	View layPlace;
	@MyInject(R.id.tvPlace)
	TextView tvPlace;
	@MyClick
	@MyInject(R.id.layArea)
	View layArea;
	@MyInject(R.id.tvArea)
	TextView tvArea;
	@MyClick
	@MyInject(R.id.layWeixin)
	View layWeixin;
	@MyInject(R.id.tvWeixin)
	TextView tvWeixin;
	@MyClick
	@MyInject(R.id.layIntro)
	View layIntro;
	@MyInject(R.id.tvIntro)
	TextView tvIntro;

	private String nickName = "";
	private boolean isMale;
	private long born;
	/**
	 * -1 marks that no city has been loaded, and getBarList then uses a fixed id instead.
	 */
	private int cityId = -1;
	private String weixinCount = "";
	private String signature = "";

	/**
	 * Created by the first setDisplay and reused afterwards, so later calls only replace its
	 * listener and data.
	 */
	public PicGridAdapter picAdapter;

	public MyCenterHolder(View view) {
		super(view, false);
	}

	public String getNickName() {
		return nickName;
	}

	/**
	 * @return 性别(0:女，1：男)
	 */
	public String getSex() {
		// Encodes the stored flag back into the same "0"/"1" form that setSexDisplay reads.
		return isMale ? "1" : "0";
	}

	public long getBorn() {
		return born;
	}

	public String getWeixinCount() {
		return weixinCount;
	}

	public String getSignature() {
		return signature;
	}

	public void setDisplay(Context context, boolean isAnchor, UserInfo info,
			PicGridAdapter.MySelectListener listener) {
		// GONE hides the anchor-only block without leaving an empty space for other users.
		layAnchorMore.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
		tvHomePics.setText(R.string.an_info_pics_home);
		if (picAdapter == null) {
			picAdapter = new PicGridAdapter(context);
			picGrid.setAdapter(picAdapter);
		}

		picAdapter.setMySelectListener(listener);
		picAdapter.setData(info.getFilePaths());
		MyBitmapUtil.getInstance(context).setBitmap2(imgAvatar,
				info.getAvatar());
		// The number goes through PhoneUtils.getHidePhone before display instead of being shown as
		// stored.
		tvPhone.setText(PhoneUtils.getHidePhone(info.getMobile()));
		setNickNameDisplay(info.getNickName());
		setSexDisplay(info.getSex());
		setBornDisplay(info.getBirthday());

		if (isAnchor) {
			tvName.setText(info.getName());

			// This is the only place cityId is set, so for a non-anchor it keeps its previous
			// value, which is -1 on a new holder.
			cityId = info.getCityId();// --基本资料
			tvCity.setText(info.getCityName());

			setCyberBar(info.getCyberBarName());
			// Shows the server count followed by the unit suffix, so 3 becomes "3个".
			tvArea.setText(info.getGameServerNum() + "个");
			setWeixinCount(info.getWechatAccount());// --基本资料
			setSignature(info.getSignature());// --基本资料
		}
	}

	public void setSexDisplay(String sex) {
		// Only "0" selects female; "1" or any other non-null value selects male. sex must not be
		// null because equals is called on it.
		if (sex.equals("0")) {
			isMale = false;
			tvMale.setSelected(false);
			tvFemale.setSelected(true);
		} else {
			isMale = true;
			tvMale.setSelected(true);
			tvFemale.setSelected(false);
		}
	}

	public void setBornDisplay(long born) {
		this.born = born;
		String strBorn = MyTimeUtil.getBirthday(born);
		tvBirth.setText(strBorn);
	}

	public void setNickNameDisplay(String nickName) {
		this.nickName = nickName;
		tvNickname.setText(nickName);
	}

	public void setWeixinCount(String weixinCount) {
		this.weixinCount = weixinCount;
		tvWeixin.setText(weixinCount);
	}

	public void setSignature(String signature) {
		this.signature = signature;
		tvIntro.setText(signature);
	}

	/**
	 * Looks up the bars for the stored city. A list from MainAty is wrapped when present;
	 * otherwise MyBarUtil builds one. While cityId is still -1, the fixed id "446" is used.
	 */
	public CyberBarListInfo getBarList(Context context) {
		String cityId = null;
		if (this.cityId == -1) {
			cityId = "446";
		} else {
			cityId = String.valueOf(this.cityId);
		}
		List<CyberBarInfo> list = MainAty.getBarList(cityId);
		if (list != null)
			return new CyberBarListInfo(list);
		else
			return MyBarUtil.getListObj(context, cityId);
	}

	public void setCyberBar(String cyberName) {
		tvPlace.setText(cyberName);
	}
}
