/*
 * Shows an anchor's evaluation summary in a list header and the anchor's evaluations in pages
 * below it. actionStart passes the AnchorInfo in the intent; without it onCreate closes, otherwise
 * it builds the header from the avatar and name and starts a refresh. Refresh and load-more send
 * the same GET with the page number and user id, tagged "Refresh" or "Load". requestSuccess and
 * requestFail branch on that tag to replace or append rows and stop the matching spinner.
 * Load-more stays disabled until the first non-null summary arrives.
 */
package cynemex.anchor.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynemex.base.BaseRefreshAty;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.MyBitmapUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import cynemex.anchor.common.bean.EvaluateBean;
import cynemex.anchor.common.bean.EvaluateInfo;
import cynemex.anchor.common.bean.EvaluateList;
import cynemex.anchor.contact.R;
import cynemex.anchor.home.bean.AnchorInfo;
import cynemex.anchor.msg.ui.MsgAty;

/**********************************************
 ** 描述: 查看主播评价
 **********************************************/
public class EvaluateListAty extends BaseRefreshAty {

    public static void actionStart(Context context, AnchorInfo anchorInfo) {
        Intent intent = new Intent(context, EvaluateListAty.class);
        intent.putExtra("PARAMS", anchorInfo);
        context.startActivity(intent);
    }

    private EvaluateListInfoHolder holder;
    private EvaluateListAdapter mAdapter;
    private AnchorInfo anchorInfo;
    /**
     * Pages start at 1. A refresh resets to 1 and each load-more adds one, so two loads after a
     * refresh request page 3.
     * A failed load-more takes its step back.
     */
    private int nowPage = 1;        // 当前页
    /**
     * True until the first non-null summary is shown; at that point the score block appears and
     * load-more is enabled.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_evaluatelist);
        // 由操作者保证传递的参数正确性
        Serializable obj = getIntent().getSerializableExtra("PARAMS");
        // Without the anchor there is no user id to request with, so the page closes.
        if(obj == null){
            toast("未获取到主播信息");
            finish();
        }else {
            anchorInfo = (AnchorInfo) obj;
            initUI();
            startRefresh();
        }
    }

    private void initUI(){
        showTitle(R.string.an_eva_title);
        showTopRightImg();
        initRefreshLayout();
        View headView = getView(R.layout.lay_evaluatelist_headview);
        holder = new EvaluateListInfoHolder(headView);
        mRefreshListView.addHeaderView(headView);
        mAdapter = new EvaluateListAdapter(this);
        mRefreshListView.setAdapter(mAdapter);
        setOtherCnt(1);
        // 初始化显示状态
        MyBitmapUtil.getInstance(this).setBitmap2(holder.imgAvatar, anchorInfo.getAvatar());
        holder.tvName.setText(anchorInfo.getNickName());
        // At first only the avatar and name show; the scores stay hidden and loading stays off
        // until real data arrives.
        holder.layInfo.setVisibility(View.GONE);
        setLoadDisable(true);
    }

    @Override
    public void topRightClick(View v) {
        // Opens the message page only when isLoginWithJump returns true.
        if(LoginUtil.isLoginWithJump(this)){
            MsgAty.actionStart(this);
        }
    }

    private void setDisplay(EvaluateList info) {
        if (info == null) {
            // A null summary is only logged, and the header keeps whatever it showed last.
            LogUtil.e("EvaluateListAty --- 服务端返回的数据异常!");
        } else {
            holder.setDisplay(this, info);
            if(isFirst){
                isFirst = false;
                holder.layInfo.setVisibility(View.VISIBLE);
                setLoadDisable(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onLoad() {
        requestMoreData();
    }

    private void requestData() {
        // Resets paging so that the reply replaces the list with page 1.
        nowPage = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("nowPage", String.valueOf(nowPage));
        params.put("userId", anchorInfo.getId());
        requestDataWithoutLoading("Refresh", "http://203.0.113.10:8080/BibiGoddessServer/api/evaluate/getEvaluateList", RM.GET,
                EvaluateBean.class, params);
    }
    
    private void requestMoreData() {
        nowPage++;
        HashMap<String, String> params = new HashMap<>();
        params.put("nowPage", String.valueOf(nowPage));
        params.put("userId", anchorInfo.getId());
        requestDataWithoutLoading("Load", "http://203.0.113.10:8080/BibiGoddessServer/api/evaluate/getEvaluateList", RM.GET,
                EvaluateBean.class, params);
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);

        // Both replies arrive as EvaluateBean, so the request tag is the only way to tell them
        // apart.
        if("Refresh".equals(baseBean.getRequestTag())) {
            EvaluateList info = ((EvaluateBean) baseBean).getData();
            setDisplay(info);
            // No summary means no list either, so only the spinner stops and the existing rows
            // stay.
            if (info == null) {
                onRefreshComplete();
                return;
            }

            List<EvaluateInfo> list = info.getEvaluateList();
            // Replaces every row, dropping any pages loaded before.
            mAdapter.setData(list);
            onRefreshComplete();
            judgeDisplay(list);

        } else if("Load".equals(baseBean.getRequestTag())) {
            EvaluateList info = ((EvaluateBean) baseBean).getData();
            setDisplay(info);
            if (info == null) {
                // No page came, so the next load asks for the same page again.
                nowPage--;
                onLoadComplete();
                return;
            }

            List<EvaluateInfo> list = info.getEvaluateList();
            // Appends to the rows already shown.
            mAdapter.addData(list);
            onLoadComplete();
            judgeDisplay(list);
        }
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        super.requestFail(baseBean, config);
        if("Refresh".equals(baseBean.getRequestTag())) {
            // A failed refresh keeps the old rows; nowPage is already back at 1, so the next load
            // asks for page 2.
            onRefreshComplete();
        } else if("Load".equals(baseBean.getRequestTag())) {
            // The failed page is asked for again by the next load.
            nowPage--;
            onLoadComplete();
        }
    }

    /**
     * 判断是否还有更多数据（每页10条）
     */
    private void judgeDisplay(List<EvaluateInfo> list) {
        // A short page ends paging: 7 items set no-more-data, while exactly 10 leave paging open
        // even if the next page turns out empty.
        hasNoMoreData(list.size() < 10);
    }

}
