/*
 * Settings screen that shows the size of the cached image folder and can clear it, stores a push
 * on/off choice through MySPUtil, starts an update check, and opens the about page. onCreate turns
 * off the update agent's own popup and registers updateLis, and onDestroy removes it again. The
 * selected state of layNew marks a check in progress: onClick sets it before forceUpdate, and the
 * listener clears it when any result arrives, so taps during a check are ignored.
 */
package cynemex.anchor.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.FileSizeUtil;
import com.cynemex.base.utils.MyBitmapUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.R;

public class SettingsAty extends BaseAty {
	private View layNew;
	private TextView tvPic;

	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, SettingsAty.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_settings);
		initUI();

		// With the automatic popup off, the listener alone decides the reaction: the update dialog
		// for status 0 and a toast for statuses 1 to 3.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(updateLis);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener is registered through a static call on the agent class, so it is removed
		// here to stop results reaching this activity after it is destroyed.
		UmengUpdateAgent.setUpdateListener(null);
	}

	private void initUI() {
		showTitle(R.string.an_settings_title);
		findViewById(R.id.layClean).setOnClickListener(this);
		findViewById(R.id.layAbout).setOnClickListener(this);
		layNew = findViewById(R.id.layNew);
		layNew.setOnClickListener(this);

		Switch swItem = (Switch) findViewById(R.id.swItem);
		boolean isOpen = MySPUtil.getPushOpen(this);
		// The stored value is applied before the change listener is attached, so setting the
		// initial state does not write it back to preferences.
		swItem.setChecked(isOpen);
		swItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				MySPUtil.setPushOpen(SettingsAty.this, isChecked);
			}
		});
		tvPic = (TextView) findViewById(R.id.tvPic);
		// Must run after tvPic is assigned, because setSize writes into it.
		setSize();
	}

	private void setSize() {
		double imgSize = FileSizeUtil.getFileOrFilesSize(MyBitmapUtil.imgFilePath, FileSizeUtil.SIZETYPE_MB);
		// The double is printed as is, so 1.5 shows as "1.5 MB" and an empty folder shows as "0.0
		// MB".
		tvPic.setText(new StringBuilder(String.valueOf(imgSize)).append(" MB").toString());
	}

	@Override
	public void onClick(View v) {
		if (ifPressed()) {
			return;
		}
		switch (v.getId()) {
		case R.id.layClean:
			FileSizeUtil.deleteFile(MyBitmapUtil.imgFilePath);
			toast("已清除");
			// The size is measured again after deleting, so the label shows what is left in the
			// folder.
			setSize();
			break;
		case R.id.layNew:
			if (!layNew.isSelected()) {
				layNew.setSelected(true);
				UmengUpdateAgent.forceUpdate(this);
			}
			break;
		case R.id.layAbout:
			AboutusAty.actionStart(this);
			break;
		}
	}

	UmengUpdateListener updateLis = new UmengUpdateListener() {
		@Override
		public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
			if (layNew != null) {
				// The flag is cleared before the switch, so every status, including codes with no
				// case below, lets the button start a new check.
				layNew.setSelected(false);
			}
			switch (updateStatus) {
			case 0: // 有更新
				UmengUpdateAgent.showUpdateDialog(SettingsAty.this, updateInfo);
				break;
			case 1: // 没有更新
				toast("已是最新版本");
				break;
			case 2: // 没有wifi连接， 只在wifi下更新
				toast("没有wifi连接,只在wifi下更新");
				break;
			case 3: // 超时
				toast("网络连接超时");
				break;
			}
		}
	};
}
