/*
 * Shows one page after another of cash-in records under a header that holds the total cash-in
 * amount handed in by the caller. actionStart puts an IncomeInfo in the intent, and onCreate reads
 * it back, builds the header and fetches page 1. Pull-to-refresh resets the page counter and
 * requests with tag "REQUEST", whose result replaces the list. Load-more raises the counter and
 * requests with tag "MORE", whose result is appended. The success and failure callbacks branch on
 * that tag to stop the matching spinner.
 */
package cynemex.anchor.money.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.BaseRefreshAty;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;

import java.util.HashMap;
import java.util.List;

import cynemex.anchor.contact.R;
import cynemex.anchor.money.bean.CashinBean;
import cynemex.anchor.money.bean.CashinInfo;
import cynemex.anchor.money.bean.IncomeInfo;

public class CashinAty extends BaseRefreshAty {

    private CashinAdapter mAdapter;
    private TextView tvPrice;
    private View parent;
    private IncomeInfo info;
    /**
     * Sent as the "nowPage" parameter; starts at 1, is set back to 1 by onRefresh, raised by
     * onLoad and lowered again when a "MORE" request fails.
     */
    private int nowPage = 1;
    /**
     * True only until the first getData call, so only the opening request goes through requestData
     * with its loading indicator; every later one is silent.
     */
    private boolean isFirst = true;

    /**
     * The "IncomeInfo" key must match the one onCreate reads; the info travels as a Serializable
     * extra.
     */
    public static void actionStart(Activity activity, IncomeInfo info){
        Intent intent =new Intent(activity, CashinAty.class);
        intent.putExtra("IncomeInfo", info);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parent = getLayoutInflater().inflate(R.layout.aty_cashin, null);
        setContentView(parent);

        info = (IncomeInfo) getIntent().getSerializableExtra("IncomeInfo");
        initUI();
        getData("REQUEST");
    }

    private void getData(String requestTag) {
        HashMap<String, String> map = new HashMap<>();
        map.put("nowPage", String.valueOf(nowPage));
        if (isFirst) {
            isFirst = false;
            requestData(requestTag, "http://203.0.113.10:8080/BibiGoddessServer/api/driver/cashin", RM.GET,
                    CashinBean.class, map);
        } else {
            requestDataWithoutLoading(requestTag, "http://203.0.113.10:8080/BibiGoddessServer/api/driver/cashin",
                    RM.GET, CashinBean.class, map);
        }
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        String tag = baseBean.getRequestTag();
        // The cast holds because every request made here declares CashinBean.class as its response
        // type.
        CashinBean bean = (CashinBean) baseBean;
        List<CashinInfo> data = bean.getData();
        setDisplay(data, tag);
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        super.requestFail(baseBean, config);
        if (baseBean.getRequestTag().equals("MORE")) {
            // The failed page is asked for again by the next load.
            nowPage--;
            onLoadComplete();
        } else {
            onRefreshComplete();
        }
    }

    @Override
    public void onRefresh() {
        nowPage = 1;
        getData("REQUEST");
    }

    @Override
    public void onLoad() {
        nowPage++;
        getData("MORE");
    }

    /**
     * A "MORE" page is appended, and an empty one marks the end of the data; any other tag
     * replaces the list and shows the empty view when zero rows came back.
     */
    private void setDisplay(List<CashinInfo> list, String tag) {
        if (tag.equals("MORE")) {
            mAdapter.setData(list, true);
            if (list.isEmpty()) {
                hasNoMoreData(true);
            }
            onLoadComplete();
        } else {
            mAdapter.setData(list, false);
            setEmpty(list.size());
            onRefreshComplete();
        }
    }

    private void setEmpty(int size) {
        if (size == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    private void initUI() {
        showTitle(R.string.cashin_title);
        setEmptyText(R.string.cashin_empty);
        initRefreshLayout();
        View headView = getLayoutInflater().inflate(R.layout.lay_cashin_header, null);
        tvPrice = (TextView) headView.findViewById(R.id.tvPrice);
        // The header total is set once from the intent data and is not updated by refresh or
        // load-more.
        tvPrice.setText(getCashinSum(info));
        mAdapter = new CashinAdapter(this);
        addHeaderView(headView, mAdapter);
        mRefreshListView.setAdapter(mAdapter);
    }

    /**
     * Parses the string as a float and truncates toward zero, so "12.75" gives 12 and "0.9" gives
     * 0; a null or empty string skips parsing and gives "0".
     */
    private String getCashinSum(IncomeInfo info) {
        int cashinSum = 0; //默认是0
        if(!TextUtils.isEmpty(info.getCashinSum())){
            float fCashinSum = Float.valueOf(info.getCashinSum());
            cashinSum = (int) fCashinSum;
        }
        return String.valueOf(cashinSum);
    }
}
