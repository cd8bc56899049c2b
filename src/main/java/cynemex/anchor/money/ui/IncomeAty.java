/*
 * Shows the account balance and income figures in a list header above a paged payment history.
 * Every response carries both the account data, which PaymentToAccountUtil turns into an
 * AnAccountInfo, and one page of history. So refresh ("Refresh", page 1, replaces the list) and
 * load-more ("Load", next page, appends) both redraw the header. The header and load-more stay
 * hidden until the first successful response. A set needRefresh flag on resume, or a failed money
 * apply reported through the ApplyUtils listener, sends a new page-1 request; btnOut opens
 * withdrawal only when account data exists and the balance is positive.
 */
package cynemex.anchor.money.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.BaseRefreshAty;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

import cynemex.anchor.common.utils.ApplyUtils;
import cynemex.anchor.contact.R;
import cynemex.anchor.money.bean.AnAccountInfo;
import cynemex.anchor.money.bean.AnPaymentHistoryInfo;
import cynemex.anchor.money.bean.AnPaymentInfo;
import cynemex.anchor.money.bean.AnPaymentInfoBean;
import cynemex.anchor.money.bean.PaymentToAccountUtil;

public class IncomeAty extends BaseRefreshAty {
    /**
     * The latest converted account data; null until the first successful response, which btnOut
     * checks.
     */
    private AnAccountInfo accountInfo;//账户信息

    private boolean isFirst = true;

    /**
     * Set to 1 by each refresh, raised by load-more and lowered when a load fails, so the next
     * load asks for the same page again.
     */
    private int nowPage;
    /**
     * Whole-number part of the balance, used only by btnOut; 0 when the balance cannot be parsed.
     */
    private int remain; //余额

    private TextView tvRemain; //余额
    private TextView tvTotalIncome; //总收入
    private TextView tvWeekIncome; //本周收入

    private TextView tvCompleteCnt;//完成记录
    private View layInfo; //数据布局

    /**
     * Static and shared by every instance so another screen can ask for a reload; cleared in
     * onCreate so that the first onResume does not repeat the opening fetch.
     */
    public static boolean needRefresh = false;
    private IncomeAdapter mAdapter;

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, IncomeAty.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_income_new);
        needRefresh = false;
        initUI();
        startRefresh();
        // Registered here and removed in onDestroy, so the shared ApplyUtils instance stops
        // calling back once this activity is gone.
        ApplyUtils.getInstance().setListener(lis);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApplyUtils.getInstance().removerListener(lis);
    }

    @SuppressLint("InflateParams")
    private void initUI() {
        showTitle(R.string.income_title);

        initRefreshLayout();
        /** 添加头部 */
        View layHeader = LayoutInflater.from(this).inflate(R.layout.aty_income_header, null);
        layInfo = layHeader.findViewById(R.id.layInfo);
        tvRemain = (TextView) layHeader.findViewById(R.id.tvRemain);
        tvTotalIncome = (TextView) layHeader.findViewById(R.id.tvTotalIncome);
        tvWeekIncome = (TextView) layHeader.findViewById(R.id.tvWeekIncome);
        tvCompleteCnt = (TextView) layHeader.findViewById(R.id.tvCompleteCnt);

        mRefreshListView.addHeaderView(layHeader);

        setOtherCnt(1);

        mAdapter = new IncomeAdapter(this);
        mRefreshListView.setAdapter(mAdapter);

        /** 初始化(不显示数据) */
        layInfo.setVisibility(View.GONE);
        // Load-more stays off until setDisplay runs for the first time and turns it back on.
        setLoadDisable(true);
    }

    /**
     * 显示账户信息
     */
    private void setDisplay(AnAccountInfo info) {
        // Parses the balance as a float and truncates it, so "25.9" gives 25; a null or
        // non-numeric balance lands in the catch and gives 0, while the raw string is still shown
        // below.
        try {
            float fRemain = Float.valueOf(info.getBalance());
            remain = (int) fRemain;
        } catch (Exception e) {
            remain = 0;
            LogUtil.e("IncomeAty --- 获取余额出现异常");
        }
        tvRemain.setText(info.getBalance());
        tvTotalIncome.setText(info.getTotalRevenue());
        tvWeekIncome.setText(info.getWeekRevenue());
        tvCompleteCnt.setText(info.getOrderCount());

        // The first successful response shows the header and enables load-more; later responses
        // only update the texts.
        if (isFirst) {
            /** 首次就会显示了 */
            isFirst = false;
            layInfo.setVisibility(View.VISIBLE);
            setLoadDisable(false);
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onLoad() {
        requestDataMore();
    }

    private void requestData() {
        nowPage = 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("nowPage", String.valueOf(nowPage));
        requestDataWithoutLoading("Refresh",
                "http://203.0.113.10:8080/BibiGoddessServer/api/anchor/getPaymentHistory", RM.GET,
                AnPaymentInfoBean.class, map);
    }

    private void requestDataMore() {
        nowPage++;
        HashMap<String, String> map = new HashMap<>();
        map.put("nowPage", String.valueOf(nowPage));
        requestDataWithoutLoading("Load",
                "http://203.0.113.10:8080/BibiGoddessServer/api/anchor/getPaymentHistory", RM.GET,
                AnPaymentInfoBean.class, map);
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        // Both branches refresh the header from the account data carried with each history page.
        if ("Refresh".equals(baseBean.getRequestTag())) {
            /** 获得信息并显示 */
            AnPaymentInfo info = ((AnPaymentInfoBean) baseBean).getData();
            accountInfo = PaymentToAccountUtil.change(this, info);
            setDisplay(accountInfo);
            /** 获得列表 */
            List<AnPaymentHistoryInfo> list = info.getPaymentHistorys();
            mAdapter.setData(list);

            onRefreshComplete();

            judgeDisplay(list);
        } else if ("Load".equals(baseBean.getRequestTag())) {
            /** 获得信息 */
            AnPaymentInfo info = ((AnPaymentInfoBean) baseBean).getData();
            accountInfo = PaymentToAccountUtil.change(this, info);
            setDisplay(accountInfo);

            List<AnPaymentHistoryInfo> list = info.getPaymentHistorys();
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

    private void judgeDisplay(List<AnPaymentHistoryInfo> list) {
        // A page with fewer than 10 items is taken as the last one: 7 items end loading, while
        // exactly 10 allow one more load, which may come back empty and end it then.
        boolean isFinish = list.size() < 10;
        hasNoMoreData(isFinish);
    }

    /**
     * The null check comes first, so the balance test only runs once account data has arrived.
     */
    public void btnOut(View v) {
        if (accountInfo == null) {
            toast("未获取到您的收入信息");
        } else if (remain <= 0) {
            toast("没有余额可以提现");
        } else {
            AnOutAty.actionStart(this, accountInfo);
        }
    }

    ApplyUtils.OnApplyResultListener lis = new ApplyUtils.OnApplyResultListener() {
        @Override
        public void onAnchorApply(boolean succecss) {

        }

        @Override
        public void onMoneyApply(boolean success) {
            // Only a failed apply sends a new request to reload the balance; a successful one
            // leaves the screen as it is.
            if(!success){
                //刷新余额。
                requestData();
            }
        }

    };


}
