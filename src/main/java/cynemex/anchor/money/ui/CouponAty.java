/*
 * Lists the user's coupons, either for browsing or, in select mode, for picking one to apply to an
 * order total. Both actionStart variants launch it for a result with request code 6; the int
 * variant also passes the total and forces select mode. The list is fetched with a loading
 * indicator on create, and silently on swipe-refresh or on resume once the static needRefresh flag
 * is set. In select mode, judgeData marks each coupon usable when the total reaches its trigger
 * sum and puts the usable ones first. Picking a coupon returns it with result code 6; the header
 * Cancel button returns code 2.
 */
package cynemex.anchor.money.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.ScreenUtil;
import com.cynemex.base.utils.TypeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cynemex.anchor.contact.R;
import cynemex.anchor.money.bean.CouponBean;
import cynemex.anchor.money.bean.CouponInfo;

public class CouponAty extends BaseAty {
    private SwipeRefreshLayout mRefresh;
    private ListView mListView;
    private CouponAdapter mAdapter;
    private boolean isSelect;
    /**
     * Read from the intent only in select mode; it stays 0 otherwise or when the "PARAMS" extra is
     * absent.
     */
    private int totalPrice;
    /**
     * Static, so it is shared by every instance and can be set from another screen; cleared here
     * in onCreate so that onResume does not send a second fetch right after onCreate's own.
     */
    public static boolean needRefresh = false;

    /**
     * With this variant and isSelect true, no total is passed, so totalPrice is 0 and only coupons
     * whose trigger sum reads as 0 or less come out usable.
     */
    public static void actionStart(Activity activity, boolean isSelect) {
        Intent intent = new Intent(activity, CouponAty.class);
        intent.putExtra("isSelect", isSelect);
        activity.startActivityForResult(intent, 6);
    }

    public static void actionStart(Activity activity, int totalPrice) {
        Intent intent = new Intent(activity, CouponAty.class);
        intent.putExtra("PARAMS", totalPrice);
        intent.putExtra("isSelect", true);
        activity.startActivityForResult(intent, 6);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_coupon);

        needRefresh = false;

        isSelect = getIntent().getBooleanExtra("isSelect", false);
        if (isSelect) {
            totalPrice = getIntent().getIntExtra("PARAMS", 0);
        }

        initUI();

        getData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            getData(false);
        }
    }

    @Override
    public void topRightClick(View v) {
        if (!ifPressed()) {
            AddCouponAty.actionStart(this);
        }
    }

    /**
     * Both branches use the tag "REQUEST", so requestSuccess treats the first load and later
     * reloads alike; only the first one shows the loading indicator.
     */
    private void getData(boolean isFirst) {
        HashMap<String, String> map = new HashMap<>();
        if (isFirst){
            requestData("REQUEST", "http://203.0.113.10:8080/BibiGoddessServer/api/coupon/getList", RM.GET,
                    CouponBean.class, map);
        }else {
            requestDataWithoutLoading("REQUEST", "http://203.0.113.10:8080/BibiGoddessServer/api/coupon/getList",
                    RM.GET, CouponBean.class, map);
        }
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        // Only "REQUEST" responses are handled; any other tag is left to the base class.
        if ("REQUEST".equals(baseBean.getRequestTag())) {
            CouponBean bean = (CouponBean) baseBean;
            List<CouponInfo> list = bean.getData();
            List<CouponInfo> data = judgeData(list);
            setDisplay(data);
        }
    }

    private void setDebugData(List<CouponInfo> list) {
        CouponInfo info = new CouponInfo();
        info.setId("1");
        info.setInstruction("测试券");
        info.setIsUse(false);
        info.setRestTime(System.currentTimeMillis());
        info.setSums(10);
        info.setTriggerSums(100);
        info.setUserId("123456");
        list.add(info);
    }

    /**
     * Outside select mode, or for a null list, the list is returned unchanged. Otherwise each
     * item's isUse is set in place and the order is stable within each group: with totalPrice 80
     * and triggers 100, 50, 0, the result is 50 and 0 (usable) followed by 100 (not usable).
     */
    private List<CouponInfo> judgeData(List<CouponInfo> list) {
        List<CouponInfo> data;
        if (!isSelect || list == null) {
            data = list;
        } else {
            data = new ArrayList<>();
            ArrayList<CouponInfo> availableList = new ArrayList<>();
            ArrayList<CouponInfo> unavailableList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CouponInfo item = list.get(i);
                int triggerSum = TypeUtil.getValue(item.getTriggerSums());
                if (totalPrice >= triggerSum) {
                    item.setIsUse(true);
                    availableList.add(item);
                } else {
                    item.setIsUse(false);
                    unavailableList.add(item);
                }
            }
            data.addAll(availableList);
            data.addAll(unavailableList);
        }
        return data;
    }

    private void setDisplay(List<CouponInfo> data) {
        // Stops the swipe spinner whichever path started the fetch.
        mRefresh.setRefreshing(false);
        // On null or no data, the adapter is given a new empty list so that old rows vanish before
        // the empty view shows.
        if (data == null || data.size() < 1) {
            mAdapter.setData(new ArrayList<CouponInfo>());
            showEmpty();
        } else {
            hideEmpty();
            mAdapter.setData(data);
        }
    }

    private void initUI() {
        setEmptyText(R.string.coupon_null);
        mListView = (ListView) findViewById(R.id.listView);
        if (isSelect) {
            showTitle(R.string.coupon_select);
            View headView = getLayoutInflater().inflate(R.layout.lay_coupon_cancel, null);
            // Header clicks go to this activity's onClick, which handles btnCancel.
            headView.findViewById(R.id.btnCancel).setOnClickListener(this);
            mListView.addHeaderView(headView);
        } else {
            showTitle(R.string.coupon_my);
        }
        showTopRight("添加");
        mRefresh = (SwipeRefreshLayout) findViewById(R.id.layRefresh);
        mRefresh.setColorSchemeResources(R.color.an_clr_red);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(false);
            }
        });
        // The price area takes 38% of the screen width in integer arithmetic, for example 1080 px
        // * 38 / 100 = 410 px.
        int screenWidth = ScreenUtil.getScreenWidth(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                screenWidth * 38 / 100, LinearLayout.LayoutParams.MATCH_PARENT);
        mAdapter = new CouponAdapter(this, new ArrayList<CouponInfo>(), isSelect, layoutParams);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        if (!ifPressed()) {
            switch (v.getId()) {
                case R.id.btnCancel:
                    // Result code 2 tells the caller that nothing was chosen, as distinct from
                    // code 6 in selectCoupon.
                    setResult(2);
                    finish();
                    break;
                default:break;
            }
        }
    }

    /**
     * Called by CouponAdapter for a usable coupon; the chosen CouponInfo goes back under "PARAMS"
     * with result code 6, the same number as the request code.
     */
    public void selectCoupon(CouponInfo info) {
        Intent data = new Intent();
        data.putExtra("PARAMS", info);
        setResult(6, data);
        finish();
    }
}
