/*
 * Hosts two message tabs in a ViewPager: received comments at index 0 and system notices at index
 * 1, with a tab label for each. The starting tab comes from the PARAMS extra and defaults to 0.
 * mIndex follows the selected page, and each change re-runs setDisplay, which highlights the
 * matching label and sets the top-right button. That button is hidden on the first tab and becomes
 * an edit or cancel-edit toggle on the second, and toggling it forwards isEdit to
 * FrgSystemMsg.controlBtn.
 */
package cynemex.anchor.msg.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.contact.R;

public	class MsgAty extends BaseAty {

	/**
	 * The order of this list fixes the tab indices that mIndex and the label checks rely on.
	 */
	private List<Fragment>		frgList		= new ArrayList<Fragment>();

	private TextView			tvLifeMsg, tvSystemMsg;
	private ViewPager			mPager;

	private FrgLifeMsg			frgLifeMsg;
	private FrgSystemMsg		frgSystemMsg;
	
	// 当前Tab
	private int					mIndex;
	// 是否为编辑状态
	private boolean				isEdit;

	public static void actionStart(Context aty) {
		Intent intent = new Intent(aty, MsgAty.class);
		aty.startActivity(intent);
	}
	/**
	 * index selects the starting tab: 0 for comments, 1 for notices.
	 */
	public static void actionStart(Context aty, int index) {
		Intent intent = new Intent(aty, MsgAty.class);
		intent.putExtra("PARAMS", index);
		aty.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_msg);

		getExtra();
		
		initUI();
		
		setDisplay();
	}
	
	private void getExtra() {
		mIndex = getIntent().getIntExtra("PARAMS", 0);
	}
	
	private void initUI() {
		showTitle(R.string.an_msg_title);

		tvLifeMsg = (TextView) findViewById(R.id.tvLifeMsg);
		tvSystemMsg = (TextView) findViewById(R.id.tvSystemMsg);

		tvLifeMsg.setOnClickListener(this);
		tvSystemMsg.setOnClickListener(this);

		mPager = (ViewPager) findViewById(R.id.viewPager);

		frgLifeMsg = new FrgLifeMsg();
		frgSystemMsg = new FrgSystemMsg();
		frgList.clear();
		frgList.add(frgLifeMsg);
		frgList.add(frgSystemMsg);

		mPager.setAdapter(new MsgPagerAdapter(getSupportFragmentManager()));
		// The listener is attached only afterwards, so this initial move raises no onPageSelected;
		// the setDisplay call in onCreate shows the starting tab instead.
		mPager.setCurrentItem(mIndex);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				mIndex = index;
				setDisplay();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	private void setDisplay() {
		setTopRightDisplay();
		setBtnDisplay();
	}
	
	private void setTopRightDisplay(){
		if (mIndex == 0) {
			hideTopRight();
		} else {
			showTopRight(isEdit ? R.string.an_msg_edit_cancel : R.string.an_msg_edit);
		}
	}
	
	private void setBtnDisplay(){
		if (mIndex == 0) {
			tvLifeMsg.setSelected(true);
			tvSystemMsg.setSelected(false);
		} else {
			tvLifeMsg.setSelected(false);
			tvSystemMsg.setSelected(true);
		}
	}

	@Override
	public void topRightClick(View v) {
		if (mIndex == 0) {
			AlertUtils.showSelectDialog(MsgAty.this,
					R.string.an_msg_clear_text, new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							AlertUtils.dismissDailog();
						}
					});
		} else {
			// isEdit survives tab switches, so coming back to tab 1 shows the button text for the
			// current state.
			isEdit = !isEdit;
			setTopRightDisplay();
			if (frgSystemMsg != null) {
				frgSystemMsg.controlBtn(isEdit);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (ifPressed()) {
			return;
		}
		switch (v.getId()) {
		case R.id.tvLifeMsg:
			// Label taps only scroll the pager; mIndex and the highlight change through
			// onPageSelected.
			if (mIndex != 0) {
				mPager.setCurrentItem(0, true);
			}
			break;
		case R.id.tvSystemMsg:
			if (mIndex != 1) {
				mPager.setCurrentItem(1, true);
			}
			break;
		}
	}

	/**
	 * getItem returns the fragments built in initUI, the same instances the activity keeps in
	 * frgLifeMsg and frgSystemMsg.
	 */
	class MsgPagerAdapter extends FragmentStatePagerAdapter {
		public MsgPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int postion) {
			return frgList.get(postion);
		}

		@Override
		public int getCount() {
			return frgList.size();
		}
	}
	
}
