/*
 * 替身：友盟微社区 UI 库的社区主界面 Activity（CommunitySDK.openCommunity 打开它），
 * 内容就是 CommunityMainFragment。
 */
package com.umeng.comm.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.comm.ui.fragments.CommunityMainFragment;

public class CommunityMainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new CommunityMainFragment()).commit();
		}
	}
}
