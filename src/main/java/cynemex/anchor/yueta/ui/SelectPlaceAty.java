/*
 * Shows the places carried by a CyberBarListInfo as a list and returns the tapped one to the
 * caller, or closes with no result when the background or back is pressed. The two static starters
 * differ in the result code the screen later sends: actionStart sets IConstants.Select, while
 * actionStartWithApply sets IConstants.SelectPlace and also puts it in the intent. onCreate builds
 * the list first, then loads the extra into the adapter.
 */
package cynemex.anchor.yueta.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.IConstants;
import com.cynemex.base.MyListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.common.bean.CyberBarInfo;
import cynemex.anchor.common.bean.CyberBarListInfo;
import cynemex.anchor.contact.R;

public class SelectPlaceAty extends BaseAty {
	private SelectPlaceAdapter mAdapter;
	private List<CyberBarInfo> data;

	/**
	 * Static, so the value set by the last starter call carries over to the instance created
	 * afterwards; onCreate may replace it from the intent.
	 */
	private static int resultCode = IConstants.Select;

	public static void actionStart(BaseAty aty, CyberBarListInfo cyberBarList) {
		resultCode = IConstants.Select;
		Intent intent = new Intent(aty, SelectPlaceAty.class);
		if (cyberBarList != null) {
			intent.putExtra("PARAMS", cyberBarList);
		}
		aty.startActivityForResult(intent, IConstants.SelectPlace);
		aty.overridePendingTransition(0, 0);
	}

	public static void actionStartWithApply(BaseAty aty, CyberBarListInfo cyberBarList) {
		resultCode = IConstants.SelectPlace;
		Intent intent = new Intent(aty, SelectPlaceAty.class);
		intent.putExtra("CONFIG", resultCode);	// kept by a screen restored after the process was killed
		if (cyberBarList != null) {
			intent.putExtra("PARAMS", cyberBarList);
		}
		aty.startActivityForResult(intent, 59);
		aty.overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_selectplace);
		// Only actionStartWithApply puts CONFIG; otherwise the current static value is kept as the
		// default.
		resultCode = getIntent().getIntExtra("CONFIG", resultCode);
		// initUI must run first, because getExtra hands the list to mAdapter, which initUI
		// creates.
		initUI();
		getExtra();
	}

	private void getExtra() {
		Serializable obj = getIntent().getSerializableExtra("PARAMS");
		if (obj == null) {
			data = new ArrayList<>();
		} else {
			CyberBarListInfo cyberBarList = (CyberBarListInfo) obj;
			data = cyberBarList.getData();
		}
		mAdapter.setData(data);
	}

	private void initUI() {
		findViewById(R.id.layBG).setOnClickListener(this);

		ListView listView = (ListView) findViewById(R.id.listView);
		mAdapter = new SelectPlaceAdapter(this);
		listView.setAdapter(mAdapter);

		mAdapter.setOnMyListener(new MyListener<CyberBarInfo>() {
			@Override
			public void onSelectItem(CyberBarInfo data) {
				returnPlace(data);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layBG:
				closeAty();
				break;
		}
	}

	private void returnPlace(CyberBarInfo data) {
		Intent intent = new Intent();
		intent.putExtra("PARAMS", data);
		// The result code is whatever resultCode holds, so it matches the starter that opened the
		// screen.
		setResult(resultCode, intent);
		closeAty();
	}

	@Override
	public void onBackPressed() {
		closeAty();
	}

	private void closeAty() {
		finish();
		overridePendingTransition(0, 0);
	}
}
