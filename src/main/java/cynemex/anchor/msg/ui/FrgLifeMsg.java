/*
 * Shows the comments other users left, as a pull-to-refresh list that pages in blocks of ten.
 * Refresh and load-more both call CommunityUtils.fetchReceivedComments with a suffix. The reply
 * comes back as a SuccessEvent or FailEvent whose tag is the fetch name joined with that suffix.
 * The event handlers use the tag to replace or append adapter data and to end the matching
 * spinner. Load-more stays disabled until the first refresh succeeds, and a reply shorter than a
 * full page marks the list as exhausted.
 */
package cynemex.anchor.msg.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.community.CommunityUtils;
import com.cynemex.community.FailEvent;
import com.cynemex.community.SuccessEvent;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.nets.responses.FeedCommentResponse;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.contact.R;

public class FrgLifeMsg extends BaseRefreshFrg{

	private LifeMsgAdpater	mAdapter;

	/**
	 * Cleared by the first successful refresh, which is the only place load-more gets enabled; a
	 * failed first refresh leaves it disabled until a later refresh succeeds.
	 */
	private boolean			isFirst			= true;

	/**
	 * Full page size; a reply with fewer items than this means no further pages exist.
	 */
	private static final int pageCnt = 10;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable
							 ViewGroup container,
							 @Nullable
							 Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.frg_life_msg, null);

		initUI();

		// Registration comes before the first request so its reply event can be handled;
		// onDestroyView undoes it before the view goes away.
		registerEvent();
		
		// 初始请求
		startRefresh();

		return mView;
	}

	private void initUI() {
		initRefreshLayout(mView, mContext);

		mAdapter = new LifeMsgAdpater(mContext);
		mRefreshListView.setAdapter(mAdapter);
		
		mAdapter.setLayEmpty(getEmpty());
		((TextView) mView.findViewById(R.id.tvEmpty)).setText("暂时没有回复");
		
		// 首次数据返回前不可加载更多
		setLoadDisable(true);
	}
	
	@Override
	public void onRefresh() {
		requestData();
	}
	
	@Override
	public void onLoad() {
		requestMoreData();
	}

	/**
	 * @Description 请求数据
	 */
	private void requestData() {
		int start = 1;
		CommunityUtils.fetchReceivedComments(start, "Refresh");
	}

	/**
	 * @Description 请求更多
	 */
	private void requestMoreData() {
		// Start indices are 1-based, so the next page begins one past the items already shown:
		// with 10 loaded, the request starts at 11.
		int cnt = mAdapter.getData().size();
		CommunityUtils.fetchReceivedComments(cnt + 1, "Load");
	}

	@Override
	public void onDestroyView() {
		unregisterEvent();
		super.onDestroyView();
	}

	@Override
	public void onEventMainThread(SuccessEvent event) {
		super.onEventMainThread(event);

		// The tag is the fetch name plus the suffix given in requestData or requestMoreData, so
		// events from unrelated requests match neither branch and are ignored here.
		if ("fetchReceivedCommentsRefresh".equals(event.getTag())) {
			FeedCommentResponse response = (FeedCommentResponse) event.getObj();
			ArrayList<Comment> list = response.commentArrayList;

			if (isFirst) {
				isFirst = false;
				setLoadDisable(false);
			}

			mAdapter.setData(list);

			onRefreshComplete();

			judgeDisplay(list);
		} else if ("fetchReceivedCommentsLoad".equals(event.getTag())) {
			FeedCommentResponse response = (FeedCommentResponse) event.getObj();
			ArrayList<Comment> list = response.commentArrayList;

			mAdapter.addData(list);

			onLoadComplete();

			judgeDisplay(list);
		}
	}

	@Override
	public void onEventMainThread(FailEvent event) {
		super.onEventMainThread(event);

		if ("fetchReceivedCommentsRefresh".equals(event.getTag())) {
			onRefreshComplete();
		} else if ("fetchReceivedCommentsLoad".equals(event.getTag())) {
			onLoadComplete();
		}
	}
	
	private void judgeDisplay(List list){
		// 设置加载不可用
		hasNoMoreData(list.size() < pageCnt);
	}
}
