/*
 * Shows the user's grade as a header, with the current and next level names and a progress bar,
 * above a paged list of level history entries. Pull-to-refresh requests page 1 and replaces the
 * list; load-more requests the next page and appends it. Both replies arrive in requestSuccess and
 * are told apart by their "Refresh" and "Load" tags. The header stays hidden and load-more stays
 * disabled until the first reply that carries data. nowPage is shared between the request and
 * reply paths, so a failed or empty load moves it back.
 */
package cynemex.anchor.me.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynemex.base.BaseRefreshAty;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.TypeUtil;

import java.util.HashMap;
import java.util.List;

import cynemex.anchor.contact.R;
import cynemex.anchor.me.bean.LevelHistory;
import cynemex.anchor.me.bean.LevelInfo;
import cynemex.anchor.me.bean.LevelInfoBean;
import cynemex.anchor.user.ui.WebAty;

public class MyGradeAty extends BaseRefreshAty {

	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, MyGradeAty.class);
		context.startActivity(intent);
	}

	/**
	 * Cleared by the first setDisplay that gets data, so the header is revealed and loading
	 * enabled only once.
	 */
	private boolean isFirst = true;

	private MyGradeAdapter mAdapter;
	private View layInfo;
	private TextView tvLevel;
	private TextView tvGradeDetail;
	private TextView tvCurrentLevel;
	private TextView tvNextLevel;
	private ProgressBar pBar;
	private TextView tvMin;
	private TextView tvMax;
	private int nowPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_mygrade);
		initUI();
		startRefresh();
	}

	@SuppressLint("InflateParams")
	private void initUI() {
		showTitle(R.string.an_grade_title);

		initRefreshLayout();

		// Inflated with no parent because it is added as a list header and not into a layout.
		View layHeader = LayoutInflater.from(this).inflate(
				R.layout.aty_mygrade_header, null);

		layInfo = layHeader.findViewById(R.id.layInfo);
		tvLevel = (TextView) layHeader.findViewById(R.id.tvLevel);
		tvGradeDetail = (TextView) layHeader.findViewById(R.id.tvGradeDetail);
		tvCurrentLevel = (TextView) layHeader.findViewById(R.id.tvCurrentLevel);
		tvNextLevel = (TextView) layHeader.findViewById(R.id.tvNextLevel);
		pBar = (ProgressBar) layHeader.findViewById(R.id.pBar);
		tvMin = (TextView) layHeader.findViewById(R.id.tvMin);
		tvMax = (TextView) layHeader.findViewById(R.id.tvMax);

		layHeader.findViewById(R.id.tvHelp).setOnClickListener(this);
		mRefreshListView.addHeaderView(layHeader);

		setOtherCnt(1);
		mAdapter = new MyGradeAdapter(this);
		mRefreshListView.setAdapter(mAdapter);

		// Stays hidden, with load-more off, until real data fills it in setDisplay.
		layInfo.setVisibility(View.GONE);
		setLoadDisable(true);
	}

	private void setDisplay(LevelInfo info) {
		if (info == null) {
			LogUtil.e("MyGradeAty --- 服务端返回的数据异常!");
			return;
		}
		String currentLevel = TypeUtil.getValue(info.getLevelName());
		tvLevel.setText(currentLevel);

		String gradeDetail = TypeUtil.getValue(info.getGradeDetail());
		tvCurrentLevel.setText(currentLevel);
		tvNextLevel.setText(TypeUtil.getValue(info.getNextLevelName()));

		int[] value = getMinAndMax(gradeDetail);
		tvMin.setText(String.valueOf(value[0]));
		tvMax.setText(String.valueOf(value[1]));
		tvGradeDetail.setText(value[0] + " / " + value[1]);
		// Max is set before progress so the new progress is not clamped to an older, smaller max.
		pBar.setMax(value[1]);
		pBar.setProgress(value[0]);

		if (isFirst) {
			isFirst = false;
			layInfo.setVisibility(View.VISIBLE);
			setLoadDisable(false);
		}
	}

	/**
	 * Parses a "current / total" string into whole numbers and drops the decimals, so "35.5 / 100"
	 * gives {35, 100}. An empty string, a missing part or a non-number gives {0, 1}, which keeps
	 * the bar's max above zero.
	 */
	private int[] getMinAndMax(String gradeDetail) {
		int[] result = null;
		if (TextUtils.isEmpty(gradeDetail)) {
			result = new int[2];
			result[1] = 1;
		} else {
			try {
				String[] split = gradeDetail.split("/");
				float fMin = Float.valueOf(split[0].trim());
				float fMax = Float.valueOf(split[1].trim());
				int min = (int) fMin;
				int max = (int) fMax;
				result = new int[] { min, max };
			} catch (Exception e) {
				LogUtil.e("MyGradeAty --- getMinAndMax()出现异常");
				result = new int[2];
				result[1] = 1;
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvHelp:
			WebAty.actionStart(this, "http://203.0.113.10:8080/BibiGoddessServer/resources/html/bibi-integrationAndRankRules.htm", "等级说明");
			break;
		default:
			break;
		}
	}

	// -------请求的接口部分--------------

	@Override
	public void onRefresh() {
		requestData();
	}

	@Override
	public void onLoad() {
		requestMoreData();
	}

	private void requestData() {
		// A refresh always starts again from page 1.
		nowPage = 1;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("nowPage", String.valueOf(nowPage));
		requestDataWithoutLoading("Refresh",
				"http://203.0.113.10:8080/BibiGoddessServer/api/anchor/getLevelHistory", RM.GET,
				LevelInfoBean.class, params);
	}

	private void requestMoreData() {
		// Incremented before sending, so the request asks for the page after the last one
		// received.
		nowPage++;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("nowPage", String.valueOf(nowPage));
		requestDataWithoutLoading("Load",
				"http://203.0.113.10:8080/BibiGoddessServer/api/anchor/getLevelHistory", RM.GET,
				LevelInfoBean.class, params);
	}

	@Override
	public void requestSuccess(RequestBean baseBean, Config config) {
		super.requestSuccess(baseBean, config);
		if ("Refresh".equals(baseBean.getRequestTag())) {
			// setDisplay runs first so the header updates before the list does. A null info only
			// logs and then ends the refresh.
			LevelInfo info = ((LevelInfoBean) baseBean).getData();
			setDisplay(info);
			if (info == null) {
				onRefreshComplete();
				return;
			}
			List<LevelHistory> list = info.getLevelHistorys();
			// Refresh replaces the adapter's rows, while the Load branch appends them with
			// addData.
			mAdapter.setData(list);
			onRefreshComplete();
			judgeDisplay(list);
		} else if ("Load".equals(baseBean.getRequestTag())) {
			LevelInfo info = ((LevelInfoBean) baseBean).getData();
			setDisplay(info);
			if (info == null) {
				// No page came, so the next load asks for the same page again.
				nowPage--;
				onLoadComplete();
				return;
			}
			List<LevelHistory> list = info.getLevelHistorys();
			mAdapter.addData(list);
			onLoadComplete();
			judgeDisplay(list);
		}
	}

	@Override
	public void requestFail(RequestBean baseBean, Config config) {
		super.requestFail(baseBean, config);
		if ("Refresh".equals(baseBean.getRequestTag())) {
			onRefreshComplete();
		} else if ("Load".equals(baseBean.getRequestTag())) {
			// The failed page is asked for again by the next load.
			nowPage--;
			onLoadComplete();
		}
	}

	private void judgeDisplay(List<LevelHistory> list) {
		// A page with fewer than 10 items is treated as the last one: 7 items stops further loads,
		// and 10 keeps loading on. list must not be null here.
		boolean complete = list.size() < 10;
		hasNoMoreData(complete);
	}
}
