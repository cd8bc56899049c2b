/*
 * Shows system notices as a paged pull-to-refresh list with an edit mode for deleting selected
 * ones. Refresh and load-more send GET requests for the page held in nowPage, tagged "Refresh" or
 * "Load". requestSuccess and requestFail dispatch on that tag to replace or append adapter data,
 * end spinners and decide whether more pages remain. MsgAty switches edit mode through controlBtn,
 * which shows the delete bar. The delete button posts the ticked ids, and the reply, tagged
 * "DELETE", carries a list that replaces the shown one.
 */
package cynemex.anchor.msg.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;

import java.util.HashMap;
import java.util.List;

import cynemex.anchor.contact.R;
import cynemex.anchor.msg.bean.NoticeInfo;
import cynemex.anchor.msg.bean.NoticeListBean;
import cynemex.anchor.msg.bean.NoticeListInfo;

public class FrgSystemMsg extends BaseRefreshFrg{

	private SystemMsgAdapter		systemAdpater;

	/**
	 * Cleared by the first successful refresh, the only place load-more is enabled.
	 */
	private boolean					isFirst		= true;
	
	/**
	 * 1-based page last requested: a refresh resets it to 1, a load-more advances it before
	 * sending, and a failed load-more steps it back so the next attempt asks for the same page.
	 */
	private int nowPage;

	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable
							 ViewGroup container,
							 @Nullable
							 Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.frg_system_msg, null);

		initUI();

		// 初始请求
		startRefresh();

		return mView;
	}

	/**
	 * Delete bar, visible only in edit mode; controlBtn checks it for null because it is set only
	 * once onCreateView has run.
	 */
	private View	layBtn;

	private void initUI() {
		layBtn = mView.findViewById(R.id.layBtn);
		mView.findViewById(R.id.tvDelete).setOnClickListener(this);

		initRefreshLayout(mView, mContext);

		systemAdpater = new SystemMsgAdapter(mContext);
		mRefreshListView.setAdapter(systemAdpater);

		systemAdpater.setLayEmpty(getEmpty());
		((TextView) mView.findViewById(R.id.tvEmpty)).setText("暂时没有通知");

		// 首次数据返回前不可加载更多
		setLoadDisable(true);
	}

	@Override
	public void onRefresh() {
		requestData(true);
	}

	@Override
	public void onLoad() {
		requestDataMore();
	}

	/**
	 * @Description 请求数据
	 */
	private void requestData(boolean ifRefresh) {
		nowPage = 1;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("nowPage", String.valueOf(nowPage));
		// onRefresh always passes true, so every request sent from here carries "1".
		map.put("refresh", ifRefresh ? "1" : "0");

		requestDataWithoutLoading("Refresh", "http://203.0.113.51:8080/BibiGoddessServer/api/notice/getList", RM.GET,
				NoticeListBean.class, map);
	}

	/**
	 * @Description 请求更多
	 */
	private void requestDataMore() {
		// Advanced before the request is built: with page 1 shown, this asks for page 2.
		nowPage ++;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("nowPage", String.valueOf(nowPage));
		map.put("refresh", "1");

		requestDataWithoutLoading("Load", "http://203.0.113.51:8080/BibiGoddessServer/api/notice/getList", RM.GET, NoticeListBean.class,
				map);
	}

	@Override
	public void requestSuccess(RequestBean baseBean,
							   Config config) {
		super.requestSuccess(baseBean, config);

		if ("Refresh".equals(baseBean.getRequestTag())) {
			NoticeListBean noticeListBean = (NoticeListBean) baseBean;
			NoticeListInfo info = noticeListBean.getData();
			List<NoticeInfo> list = info.getNotices();

			if (isFirst) {
				isFirst = false;
				setLoadDisable(false);
			}

			systemAdpater.setData(list);

			onRefreshComplete();

			judgeDisplay(list);
		} else if ("Load".equals(baseBean.getRequestTag())) {
			NoticeListBean noticeListBean = (NoticeListBean) baseBean;
			NoticeListInfo info = noticeListBean.getData();
			List<NoticeInfo> list = info.getNotices();

			systemAdpater.addData(list);

			onRefreshComplete();
			onLoadComplete();

			judgeDisplay(list);
		} else if ("DELETE".equals(baseBean.getRequestTag())) {
			// The delete reply's list replaces the shown data instead of being appended, so paging
			// restarts from page 1.
			nowPage = 1;

			NoticeListBean noticeListBean = (NoticeListBean) baseBean;
			NoticeListInfo info = noticeListBean.getData();
			List<NoticeInfo> list = info.getNotices();

			systemAdpater.setData(list);

			judgeDisplay(list);
		}
	}

	@Override
	public void requestFail(RequestBean baseBean,
							Config config) {
		super.requestFail(baseBean, config);

		if ("Refresh".equals(baseBean.getRequestTag())) {
			onRefreshComplete();
		} else if ("Load".equals(baseBean.getRequestTag())) {
			// Undoes the advance made in requestDataMore: a failed request for page 3 leaves
			// nowPage at 2, so the next load asks for 3 again.
			nowPage--;
			onLoadComplete();
		}
	}

	private void judgeDisplay(List<NoticeInfo> list) {
		// 设置加载不可用
		hasNoMoreData(list.size() < 10);
	}

	/**
	 * Called by MsgAty each time its edit toggle flips; the adapter drops all ticks on every
	 * change.
	 */
	public void controlBtn(boolean isEdit) {
		if (layBtn != null) {
			layBtn.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		}

		if (systemAdpater != null) {
			systemAdpater.setIsEdit(isEdit);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (ifPressed()) {
			return;
		}
		switch (v.getId()) {
		case R.id.tvDelete:
			// getSelected joins the ticked ids with commas; an empty result means nothing is
			// ticked, so no request is sent.
			String noticeIds = systemAdpater.getSelected();
			if (TextUtils.isEmpty(noticeIds)) {
				toast("请勾选需要删除的项");
				return;
			}
			
			requestDelete(noticeIds);
			break;
		}
		
	}

	/**
	 * @Description 请求刪除
	 * @param noticeIds
	 */
	private void requestDelete(String noticeIds) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("noticeIds", noticeIds);
		// Its reply is handled by the DELETE branch of requestSuccess; a failure matches no branch
		// in requestFail.
		requestData("DELETE", "http://203.0.113.51:8080/BibiGoddessServer/api/notice/delByIds", RM.POST, NoticeListBean.class, params, true);
	}
}
