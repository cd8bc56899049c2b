/*
 * SwipeRefreshLayout that adds load-more to a ListView through a footer with a spinner and a text
 * button. initLayFooter must run before setLoading, setTvLoadMore or setTvDisplay, because these
 * use the footer views and the list it stores. dispatchTouchEvent records vertical touch
 * positions, and on release canLoad decides whether to call the load listener. A tap on the footer
 * text also triggers loading. The owner ends a load with setLoading(false) and marks the end of
 * the data with setTvLoadMore(true).
 */
package com.cynemex.base.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cynemex.base.loading.LoadingView;
import com.cynemex.base.utils.LogUtil;

import cynemex.anchor.contact.R;

/**
 * @Description 上拉加载更多的 下拉刷新
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private Context mContext;
    private int mYDown;
    private int mLastY;
    /**
     * The minimum upward drag, in pixels, that isPullUp treats as a pull-up.
     */
    private int mTouchSlop;
    public void setLoadDisable(boolean loadDisable) {
        this.isLoadDisable = loadDisable;
    }

    private boolean isLoadDisable;

    private boolean hasNoMoreData;

    private void setHasNoMoreData(boolean hasNoMoreData) {
        this.hasNoMoreData = hasNoMoreData;
    }

    public void setOtherCnt(int otherCnt) {
        this.otherCnt = otherCnt;
    }

    private int otherCnt;

    /**
     * Footer view
     */
    private View mListViewFooter;
    private LoadingView mRefreshLoading;
    private TextView tvLoadMore;
    private boolean isLoading = false;

    private ListView mListView;

    /**
     * Loading more listener
     */
    private OnLoadListener mOnLoadListener;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout(Context context) {
        this(context, null);
        // Only this constructor stores mContext. The XML constructor leaves it null.
        mContext = context;
    }

    View layFooter;

    /**
     * Inflates the footer and adds it to the list. Because of this, the list adapter's count
     * includes one extra row.
     */
    public void initLayFooter(ListView listView, Context context) {
        mListViewFooter = LayoutInflater.from(context).inflate(R.layout.base_lay_loadmore, null, false);
        mListView = listView;
        mListView.addFooterView(mListViewFooter);
        layFooter = mListViewFooter.findViewById(R.id.layFooter);
        mRefreshLoading = (LoadingView) mListViewFooter.findViewById(R.id.refreshLoading);
        tvLoadMore = (TextView) mListViewFooter.findViewById(R.id.tvLoadMore);
        tvLoadMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(canLoad(true)) {
                    loadData();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            // Positions are taken in dispatchTouchEvent, so they are recorded even when the
            // ListView child consumes the touch.
            case MotionEvent.ACTION_DOWN:
                mYDown = (int) ev.getRawY();
                mLastY = mYDown;
                break;

            case MotionEvent.ACTION_MOVE:
                mLastY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                // Checked on release, after the drag distance is known, and before super passes
                // the event on.
                if(canLoad(false)) {
                    loadData();
                }
                break;

            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Cheap state checks run first. The gesture and position checks run only when a list with data
     * exists and loading is allowed. A tap on the load-more text needs no pull-up gesture.
     */
    private boolean canLoad(boolean byTap) {
        if (hasNoMoreData) {
            return false;
        }

        if (!hasListView()) {
            return false;
        }

        int count = getDataCount();
        if (count <= 0) {
            LogUtil.w("RefreshLayout --- 适配器数据个数为0，不执行上拉加载操作！");
            return false;
        }else{
            LogUtil.v("RefreshLayout --- 数据个数不为空：" + count);
        }

        if (isLoadDisable) {
            return false;
        }

        return isBottom() && !isLoading && (byTap || isPullUp()) && !isRefreshing();
    }

    /**
     * True when the last adapter row, which is the footer, is visible and its bottom edge fits
     * within the list height.
     */
    private boolean isBottom() {
        return mListView != null && mListView.getAdapter() != null
                && mListView.getLastVisiblePosition() == (mListView.getAdapter().getCount() - 1)
                && mListView.getChildAt(mListView.getChildCount() - 1).getBottom() <= mListView.getHeight();
    }

    /**
     * 是否上拉操作
     */
    private boolean isPullUp() {
        // Example: down at 800 and last at 760 gives 40. With a slop of 24 this counts as a
        // pull-up. A downward drag gives a negative value and is rejected.
        return (mYDown - mLastY) >= mTouchSlop;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // With no listener set, nothing happens and isLoading stays false.
        if (mOnLoadListener != null) {
            // 设置状态
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        if (isLoading) {
            layFooter.setVisibility(View.VISIBLE);
            tvLoadMore.setVisibility(View.INVISIBLE);
            // Scrolls to the last row so the footer spinner can be seen.
            mListView.setSelection(mListView.getCount() - 1);
            mRefreshLoading.startLoading();
        } else {
            mRefreshLoading.stopLoading();
            layFooter.setVisibility(View.INVISIBLE);
            tvLoadMore.setVisibility(View.VISIBLE);
            // Clears the stored positions; ACTION_DOWN sets both again, so a later tap without
            // movement is not read as a pull-up.
            mYDown = 0;
            mLastY = 0;
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    /**
     * Loading more data listener
     */
    public interface OnLoadListener {
        public void onLoad();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Stores whether more data exists, so canLoad rejects loads once this is true. It keeps the
     * text it just set, because it passes false to setTvDisplay.
     */
    public void setTvLoadMore(boolean hasNoMoreData) {
        if(hasNoMoreData){
            tvLoadMore.setText(R.string.base_has_nomore_data);
            setHasNoMoreData(true);
        }else{
            tvLoadMore.setText(R.string.base_load_more);
            setHasNoMoreData(false);
        }
        setTvDisplay(false);

    }
    /**
     * Resets the text to the load-more string before updating visibility.
     */
    public void setTvDisplay() {
        setTvDisplay(true);
    }

    private void setTvDisplay(boolean resetDisplay) {
        if(resetDisplay) {
            tvLoadMore.setText(R.string.base_load_more);
        }
        if(!hasListView() || !hasData()) {
            tvLoadMore.setVisibility(View.INVISIBLE);
        }else if(!isLoading) {
            if(isLoadDisable) {
                tvLoadMore.setVisibility(View.INVISIBLE);
            }else {
                tvLoadMore.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean hasData() {
        // otherCnt excludes rows that are not data. For example, 5 rows with otherCnt 2 leave 3,
        // so the footer text may be shown.
        int count = getDataCount() - otherCnt;
        return count > 0;
    }

    private BaseAdapter myAdapter;

    private int getDataCount() {
        // Without myAdapter, the list adapter's count is used minus one for the footer. For
        // example, 10 rows plus the footer give 11, so the result is 10.
        return myAdapter != null?myAdapter.getCount() : mListView.getAdapter().getCount() - 1;
    }

    private boolean hasListView() {
        boolean flag = false;
        if(mListView == null) {
            LogUtil.e("RefreshLayout --- mListView为空！");
        } else if(mListView.getAdapter() == null) {
            LogUtil.e("RefreshLayout --- mListView未设置adapter！");
        } else {
            flag = true;
        }
        return flag;
    }

    public void setMyAdapter(BaseAdapter myAdapter) {
        this.myAdapter = myAdapter;
    }
}
