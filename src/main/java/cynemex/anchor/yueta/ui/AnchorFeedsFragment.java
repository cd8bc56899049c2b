/*
 * Feed list for one community user, mUser, with a header that shows an anchor's profile: avatar,
 * age, level, price, signature, photos, rating, place and game servers. It extends the community
 * FeedListFragment, and its PostedFeedPresenter loads feeds by mUser.id. initViews hides the post
 * button, can forward scroll direction events, and adds the header, which stays hidden until
 * setDisplay receives an AnchorInfo. initAdapter installs a filter that keeps only new feeds by
 * mUser. Instances should come from newInstance so that the user is stored in the arguments.
 */
package cynemex.anchor.yueta.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynemex.base.utils.LocationUtils;
import com.cynemex.base.utils.MathUtil;
import com.cynemex.base.utils.MyBitmapUtil;
import com.cynemex.base.utils.ScreenUtil;
import com.cynemex.base.utils.TypeUtil;
import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.ui.fragments.FeedListFragment;
import com.umeng.comm.ui.presenter.impl.PostedFeedPresenter;
import com.umeng.comm.ui.utils.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cynemex.anchor.common.bean.CyberBarInfo;
import cynemex.anchor.common.bean.GameServerInfo;
import cynemex.anchor.common.ui.EvaluateListAty;
import cynemex.anchor.common.ui.PicGridAdapter;
import cynemex.anchor.contact.R;
import cynemex.anchor.home.bean.AnchorInfo;

public class AnchorFeedsFragment extends FeedListFragment<PostedFeedPresenter> {
	private CommUser mUser;

	/**
	 * For the framework, which restores the fragment with this constructor and its arguments.
	 */
	public AnchorFeedsFragment() {
	}

	/**
	 * newInstance is the way in. setRetainInstance keeps this instance across activity
	 * recreation, and the arguments bring mUser back when the process was killed.
	 */
	private AnchorFeedsFragment(CommUser user) {
		mUser = user;
		setRetainInstance(true);
		Bundle args = new Bundle();
		args.putSerializable("user", user);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs arguments holding a "user" entry, as set by the private constructor that
		// newInstance uses.
		if (mUser == null) {
			mUser = (CommUser) getArguments().getSerializable("user");
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initViews() {
		super.initViews();
		mPostBtn.setVisibility(View.GONE);
		// Checked only here, so setOnAnimationResultListener must be called before the views are
		// built for scroll events to be forwarded.
		if (mListener != null) {
			mRefreshLayout.setOnScrollDirectionListener(new Listeners.OnResultListener() {
				@Override
				public void onResult(int status) {
					int firstVisible = mFeedsListView.getFirstVisiblePosition();
					int headerCount = mFeedsListView.getHeaderViewsCount();
					// The header count is read when the event comes and includes the info header.
					// With one header: firstVisible 3 forwards status 1 only, firstVisible 1
					// forwards both statuses, and firstVisible 0 forwards neither.
					if ((status == 1 && firstVisible >= headerCount)
							|| (status == 0 && firstVisible == headerCount)) {
						mListener.onResult(status);
					}
				}
			});
		}

		// Inflated with no parent because the list attaches it as a header view, which is why the
		// lint warning is suppressed.
		layInfo = LayoutInflater.from(getActivity()).inflate(R.layout.lay_info_new2, null);
		mFeedsListView.addHeaderView(layInfo);
		initAnchor();
	}

	private View layAll;
	private TextView tvName, tvPrice, tvAge, tvGrade, tvNote, tvPlace, tvDetailPlace, tvDistance;
	private View tvNoPlace, tvNoEvaluate;
	private View layBar, layEvaluate, layPics;
	private View layTvPlace;
	private RatingBar ratingBar;
	private TextView tvNum, tvScore;
	private ImageView imgAvatar;
	private GridAdapter areaAdapter;
	private PicGridAdapter picAdapter;
	private View layInfo;

	private void initAnchor() {
		layAll = layInfo.findViewById(R.id.layAll);
		// Hidden until setDisplay is called with a non-null AnchorInfo.
		layAll.setVisibility(View.GONE);
		View layout = layInfo.findViewById(R.id.layout);
		int screenWidth = ScreenUtil.getScreenWidth(getActivity());
		// The top block is 60% of the screen width tall, so 1080 px wide gives 648 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (screenWidth * 0.6));
		layout.setLayoutParams(params);
		imgAvatar = (ImageView) layInfo.findViewById(R.id.imgAvatar);
		tvName = (TextView) layInfo.findViewById(R.id.tvName);
		tvGrade = (TextView) layInfo.findViewById(R.id.tvGrade);
		tvAge = (TextView) layInfo.findViewById(R.id.tvAge);
		tvPrice = (TextView) layInfo.findViewById(R.id.tvPrice);
		tvNote = (TextView) layInfo.findViewById(R.id.tvNote);
		GridView grid = (GridView) layInfo.findViewById(R.id.grid);
		areaAdapter = new GridAdapter(getActivity());
		grid.setAdapter(areaAdapter);
		layTvPlace = layInfo.findViewById(R.id.layTvPlace);
		tvPlace = (TextView) layInfo.findViewById(R.id.tvPlace);
		tvDetailPlace = (TextView) layInfo.findViewById(R.id.tvDetailPlace);
		tvDistance = (TextView) layInfo.findViewById(R.id.tvDistance);
		tvNoPlace = layInfo.findViewById(R.id.tvNoPlace);
		layEvaluate = layInfo.findViewById(R.id.layEvaluate);
		ratingBar = (RatingBar) layInfo.findViewById(R.id.ratingBar);
		tvScore = (TextView) layInfo.findViewById(R.id.tvScore);
		tvNum = (TextView) layInfo.findViewById(R.id.tvNum);
		layBar = layInfo.findViewById(R.id.layBar);
		tvNoEvaluate = layInfo.findViewById(R.id.tvNoEvaluate);
		layPics = layInfo.findViewById(R.id.layPics);
		GridView picGrid = (GridView) layInfo.findViewById(R.id.picGrid);
		picAdapter = new PicGridAdapter(getActivity());
		picGrid.setAdapter(picAdapter);
		picAdapter.setLayDisplay(layPics);
	}

	public void setDisplay(final AnchorInfo info) {
		// Before initViews has run, layAll is null and the call does nothing, so callers must wait
		// until the views exist.
		if (layAll != null) {
			if (info == null) {
				layAll.setVisibility(View.GONE);
			} else {
				layAll.setVisibility(View.VISIBLE);
				MyBitmapUtil.getInstance(getActivity()).setBitmap2(imgAvatar, info.getAvatar());
				if (TextUtils.isEmpty(info.getAge())) {
					// An empty age is shown as "20".
					tvAge.setText("20");
				} else {
					tvAge.setText(info.getAge());
				}
				tvName.setText(info.getNickName());
				tvGrade.setText("等级：" + info.getLevel());
				tvNote.setText(TextUtils.isEmpty(info.getSignature()) ? "她还没有填写个人简介" : info.getSignature());
				tvPrice.setText("¥" + info.getPrice() + "/时");
				picAdapter.setData(info.getFilePaths());

				int num = TypeUtil.getValue(info.getEvaluateUserNum());
				if (num > 0) {
					tvNum.setText("(" + num + "人评价)");
					// Both the bar and the score text read getScore(), which must be non-null
					// whenever the rating count is above zero.
					ratingBar.setRating(MathUtil.getFloatValue(info.getScore().floatValue(), 0));
					tvScore.setText(MathUtil.getStrValue(info.getScore().floatValue(), 1));
					layBar.setVisibility(View.VISIBLE);
					tvNoEvaluate.setVisibility(View.GONE);
					layEvaluate.setClickable(true);
					layEvaluate.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							EvaluateListAty.actionStart(getActivity(), info);
						}
					});
				} else {
					layBar.setVisibility(View.GONE);
					tvNoEvaluate.setVisibility(View.VISIBLE);
					// With no ratings the area is made unclickable, so a listener attached by an
					// earlier call cannot open the list.
					layEvaluate.setClickable(false);
				}

				CyberBarInfo place = info.getCyberBar();
				// The place block is shown only when the bar exists and has a non-empty name;
				// otherwise the no-place hint is shown.
				if (place != null && !TextUtils.isEmpty(place.getName())) {
					tvPlace.setText(place.getName());
					tvDetailPlace.setText(TypeUtil.getValue(place.getAddress()));
					LocationUtils.getInstance().setDistance(tvDistance, place.getLat(), place.getLng());
					layTvPlace.setVisibility(View.VISIBLE);
					tvNoPlace.setVisibility(View.GONE);
				} else {
					layTvPlace.setVisibility(View.GONE);
					tvNoPlace.setVisibility(View.VISIBLE);
				}
				areaAdapter.setData(getServerList(info));
			}
		}
	}

	private List<String> getServerList(AnchorInfo info) {
		List<String> list = new ArrayList<String>();
		List<GameServerInfo> servers = info.getGameServerList();
		// getGameServerList() must be non-null; an empty list gives an empty grid.
		for (int i = 0; i < servers.size(); i++) {
			list.add(servers.get(i).getName());
		}
		return list;
	}

	@Override
	protected PostedFeedPresenter createPresenters() {
		PostedFeedPresenter presenter = new PostedFeedPresenter(this);
		// mUser must already be set when the base class asks for presenters.
		presenter.setId(mUser.id);
		return presenter;
	}

	@Override
	protected void showPostButtonWithAnim() {
	}

	public static AnchorFeedsFragment newInstance(CommUser user) {
		return new AnchorFeedsFragment(user);
	}

	@Override
	public void initAdapter() {
		// Keeps only items created by mUser that are not yet in the adapter's data source. All
		// other items are removed from originItems in place, and that same list is returned.
		setFeedFilter(new Filter<FeedItem>() {
			@Override
			public List<FeedItem> doFilte(List<FeedItem> originItems) {
				Iterator<FeedItem> myIterator = originItems.iterator();
				while (myIterator.hasNext()) {
					FeedItem feedItem = myIterator.next();
					// Example: with feed A already shown and an incoming list of A, B and C, where
					// A and B are by mUser and C is not, only B is kept; A is dropped as already
					// present and C as another user's.
					if (feedItem.creator.id.equals(mUser.id)) {
						if (!mFeedLvAdapter.getDataSource().contains(feedItem)) {
							continue;
						}
					}
					myIterator.remove();
				}
				return originItems;
			}
		});
		super.initAdapter();
		initAnchorAdapter();
	}

	@Override
	protected boolean isMyPage(FeedItem feedItem) {
		// Compares the creator with mUser, the user whose list this is, while isMyFeedList
		// compares mUser with the logged-in user.
		return feedItem != null && feedItem.creator.id.equals(mUser.id);
	}

	/**
	 * 调用此方法使得进度条刚进入显示时有个向下"运动"的效果<br/>
	 * 通过设置setProgressViewOffset(boolean scale,int start,int
	 * end)，使得它从start值down到end值, <br/>
	 * 设置setRefreshing(true)是为了让进度条一进入就显示
	 */
	@Override
	public void onRefreshStart() {
		// The indicator moves from 0 down to 24 dp, which is 48 px on a screen with density 2.0.
		mRefreshLayout.setProgressViewOffset(false, 0,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
		mRefreshLayout.setRefreshing(true);
	}

	public void setCurrentUser(CommUser user) {
		// Only the field changes and the arguments keep the user passed to newInstance, so an
		// instance rebuilt from its arguments gets that first user again.
		mUser = user;
	}

	@Override
	protected void updateAfterDelete(FeedItem feedItem) {
		super.updateAfterDelete(feedItem);
		// 通知删除动态成功
		if (mDeleteListener != null) {
			// Called after the base class has handled the deletion, so the listener is told only
			// once the list has been updated.
			mDeleteListener.onDelete(feedItem);
		}
	}

	/**
	 * 是否是当前登录用户自己的feed列表
	 * 
	 * @return 当前用户即登录用户时返回true
	 */
	@Override
	protected boolean isMyFeedList() {
		// Returns false when mUser is null; otherwise the logged-in user in the community config
		// must be non-null.
		return mUser != null && mUser.id.equals(CommConfig.getConfig().loginedUser.id);
	}

	/**
	 * 监听某个feed被删除了
	 */
	public interface OnDeleteListener {
		void onDelete(BaseBean baseBean);
	}

	private OnDeleteListener mDeleteListener;
	/**
	 * 滚动动画监听
	 */
	private Listeners.OnResultListener mListener = null;

	public void setOnDeleteListener(OnDeleteListener listener) {
		mDeleteListener = listener;
	}

	/**
	 * Must be set before initViews runs, because only that method reads mListener.
	 */
	public void setOnAnimationResultListener(Listeners.OnResultListener listener) {
		mListener = listener;
	}

	/**
	 * 执行回到顶部
	 */
	public void executeScrollToTop() {
		final int threshold = 10;
		// Positions include the header, so the list scrolls to the top only when the first visible
		// row is 11 or later.
		if (mFeedsListView.getFirstVisiblePosition() > threshold) {
			mFeedsListView.smoothScrollToPosition(0);
		}
	}
}
