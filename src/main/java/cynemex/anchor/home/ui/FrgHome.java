/*
 * Home screen fragment that shows a pageable grid of anchors for the selected city, filtered by
 * chosen game servers and ordered by a chosen sort type. onCreateView builds the views in initUI
 * and then seeds them in initData, which starts the first refresh. Pull-to-refresh calls
 * requestAnchorList and load-more calls requestAnchorListMore; each request carries a snapshot of
 * city, server ids and sort type in its Config intent. When a reply arrives, isMatch compares that
 * snapshot with the current filters and drops stale replies. The sort list, area list and city
 * list sit in panels whose visibility is switched from onClick and from the hosting activity.
 */
package cynemex.anchor.home.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cynemex.base.BaseRefreshFrg;
import com.cynemex.base.MyListener;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cynemex.anchor.common.bean.CityListInfo;
import cynemex.anchor.common.bean.GameServerListInfo;
import cynemex.anchor.common.utils.MyCityUtil;
import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.common.utils.MyServerUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.home.bean.AnchorInfo;
import cynemex.anchor.home.bean.AnchorListBean;
import cynemex.anchor.home.bean.AnchorListInfo;

/**
 * 首页页面
 * @ClassName: FrgHome
 */
public class FrgHome extends BaseRefreshFrg {

    private View layOverlay;
    private ListView laySort;
    private View layArea;
    private View layCity;
    private TextView tvSort;
    private TextView tvArea;
    private TextView tvChange;

    private SortAdapter sortAdapter;
    private AreaAdapter areaAdapter;
    private CityAdapter cityAdapter;

    private FrgHomeAdapter homeAdapter;
    private View layNotopen;
    private TextView tvNotOpen;

    /**
     * One-based page number of the last page asked for; reset to 1 by each refresh and raised by
     * each load-more.
     */
    private int nowPage = 1;
    /**
     * One-based position of the chosen entry in sortList, sent to the server as sortType.
     */
    private int sortType = 1;
    private List<String> sortList = new ArrayList<>();
    /**
     * Committed game-server selection; only changed when the area panel is confirmed with tvSure.
     */
    private List<String> selectServerList = new ArrayList<>();
    /**
     * Server ids built from selectServerList; while empty, requests omit the gameServerIds
     * parameter.
     */
    private String gameServerIds = "";
    /**
     * Holds every anchor loaded since the last refresh; the home adapter shows it as its single
     * item.
     */
    private AnchorListInfo anchorList = new AnchorListInfo();


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_home, null);

        // initUI must run first, since initData uses layNotopen and the adapters it creates.
        initUI();
        initData();

        return mView;
    }

    /**
     * 设置开通城市
     */
    public void setCityList(List<CityListInfo> list){
        // The adapter is null until initUI has run, so a list passed in earlier is dropped.
        if(cityAdapter != null){
            cityAdapter.setData(list);
        }
    }

    public void setGameServer(List<GameServerListInfo> list){
        if(areaAdapter != null){
            areaAdapter.setData(list);
        }
    }

    private void initUI() {
        //设置刷新界面
        initRefreshLayout(mView, mContext);
        homeAdapter = new FrgHomeAdapter(mContext);
        mRefreshListView.setAdapter(homeAdapter);

        //选择排序
        tvSort = (TextView) mView.findViewById(R.id.tvSort);
        tvArea = (TextView) mView.findViewById(R.id.tvArea);
        tvSort.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        //初始化 遮罩
        layOverlay = mView.findViewById(R.id.layOverlay);
        laySort = (ListView) mView.findViewById(R.id.laySort);
        sortAdapter = new SortAdapter(mContext);
        laySort.setAdapter(sortAdapter);
        //选择区域
        layArea = mView.findViewById(R.id.layArea);
        ListView areaList = (ListView) mView.findViewById(R.id.areaList);
        areaAdapter = new AreaAdapter(mContext);
        areaList.setAdapter(areaAdapter);

        layOverlay.setVisibility(View.GONE);
        layOverlay.setOnClickListener(this);
        layArea.findViewById(R.id.tvClear).setOnClickListener(this);
        layArea.findViewById(R.id.tvSure).setOnClickListener(this);
        //选择城市
        layCity = mView.findViewById(R.id.layCity);
        ListView cityList = (ListView) mView.findViewById(R.id.cityList);
        cityAdapter = new CityAdapter(mContext);
        cityList.setAdapter(cityAdapter);
        //开通城市提示
        layNotopen = mView.findViewById(R.id.layNotopen);
        tvNotOpen = (TextView) layNotopen.findViewById(R.id.tvNotOpen);
        tvChange = (TextView) layNotopen.findViewById(R.id.tvChange);
        tvChange.setOnClickListener(this);

        sortAdapter.setOnMyListener(new MyListener<String>() {
            @Override
            public void onSelectItem(String data) {
                if (layOverlay != null || tvSort == null) {
                    tvSort.setText(data);
                    hideOverlay();
                    // The sort type is the label's one-based position, e.g. the third entry of
                    // home_sort gives 3; a refresh runs only when that changes.
                    int type = sortList.indexOf(data) + 1;
                    if (sortType != type) {
                        sortType = type;
                        startRefresh(true);
                    }
                }
            }
        });
    }

    private void initData() {
        String selectCityId = MyCityUtil.getSelectCityId(mContext);
        // With no selected city, no anchor request is sent, so the not-opened notice is shown
        // instead.
        int visibility = TextUtils.isEmpty(selectCityId)?View.VISIBLE:View.GONE;
        layNotopen.setVisibility(visibility);

        nowPage = 1;
        sortType = 1;
        String[] array = mContext.getResources().getStringArray(R.array.home_sort);
        // The sort type reset above is 1, which matches the first entry of this array.
        sortList = Arrays.asList(array);
        sortAdapter.setData(sortList);

        List<CityListInfo> cityList = MyCityUtil.getList(mContext);
        setCityList(cityList);
        List<GameServerListInfo> serverList = MyServerUtil.getList(mContext);
        setGameServer(serverList);

        // gameServerIds is still empty here, so the first request covers all servers.
        startRefresh();
    }

    @Override
    public void onClick(View v) {
        // Click handling stops here whenever ifPressed() returns true.
        if (ifPressed()) {
            return;
        }
        boolean selected;
        switch (v.getId()) {
            case R.id.layOverlay:
                hideOverlay();
                break;
            case R.id.tvSort:
                // A selected tab means its panel is open, so clicking it again closes the overlay.
                if (tvSort.isSelected()) {
                    hideOverlay();
                } else {
                    tvSort.setSelected(true);
                    tvArea.setSelected(false);
                    laySort.setVisibility(View.VISIBLE);
                    layArea.setVisibility(View.GONE);
                    showOverlay();
                }
                break;
            case R.id.tvArea:
                if (tvArea.isSelected()) {
                    hideOverlay();
                } else {
                    tvSort.setSelected(false);
                    tvArea.setSelected(true);
                    laySort.setVisibility(View.GONE);
                    layArea.setVisibility(View.VISIBLE);
                    // Reloads the committed selection so picks left unconfirmed at the last close
                    // are dropped.
                    areaAdapter.setSelectList(selectServerList);
                    showOverlay();
                }
                break;
            case R.id.tvChange:
                // controlCity returns true only when the city panel has just been shown; the
                // activity uses this to set its top-left arrow.
                selected = controlCity();
                if(mContext instanceof MainAty){
                    ((MainAty)mContext).setTopLeftArrow(selected);
                }
                break;

            case R.id.tvClear:
                // Clears the adapter's picks only; nothing is applied until tvSure is pressed.
                areaAdapter.clearSelect();
                break;
            case R.id.tvSure:
                hideOverlay();
                selectServerList.clear();
                // The confirmed picks become the committed selection, are turned into ids, saved,
                // and trigger a refresh from page 1.
                selectServerList.addAll(areaAdapter.makeSure(tvArea, false));
                gameServerIds = MyServerUtil.getGameServerIdsWithId(selectServerList);
                MySPUtil.saveGameServerIds(mContext, gameServerIds);
                startRefresh(true);
                break;
        }
    }

    public void showOverlay() {
        layOverlay.setVisibility(View.VISIBLE);
    }

    public void hideOverlay() {
        layOverlay.setVisibility(View.GONE);
        // Both tabs are deselected so that the next tab click opens its panel instead of closing
        // it.
        tvSort.setSelected(false);
        tvArea.setSelected(false);
    }

    public boolean isOverlayVisible(){
        return layOverlay.getVisibility() == View.VISIBLE;
    }

    public boolean isCityVisible(){
        return layCity.getVisibility() == View.VISIBLE;
    }
    /**
     * 控制切换城市界面的显示隐藏
     */
    public boolean controlCity(){
        boolean shown = false;
        if(layCity != null){
            // Flips the current visibility; showing the city panel also closes any open sort or
            // area overlay.
            boolean isShowCity = layCity.getVisibility() == View.VISIBLE;
            isShowCity = !isShowCity;
            if(isShowCity){
                layCity.setVisibility(View.VISIBLE);
                hideOverlay();
                shown = true;
            }else {
                layCity.setVisibility(View.GONE);
            }
        }
        return shown;
    }

    /**
     * 直接隐藏城市选择界面
     */
    public void hideLayCity(){
        if(layCity != null){
            layCity.setVisibility(View.GONE);
        }
    }

    public void refreshCity(){
        if(cityAdapter != null){
            cityAdapter.notifyDataSetChanged();
        }
    }

    public void showNotOpen(){
        if(layNotopen != null){
            layNotopen.setVisibility(View.VISIBLE);
            tvChange.setVisibility(View.VISIBLE);
            tvNotOpen.setText(R.string.city_notice);
        }
    }
    public void hideNotOpen(){
        if(layNotopen != null){
            if(layNotopen.getVisibility() == View.VISIBLE){
                layNotopen.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        if ("ANCHORLIST_Refresh".equals(baseBean.getRequestTag())) {
            // Replies whose city, servers or sort type no longer match the current filters are
            // ignored, so a slow old reply cannot overwrite newer results.
            if (isMatch(config)) {
                List<AnchorInfo> list = ((AnchorListBean) baseBean).getData();
                anchorList.setAnchorList(list);
                // An empty first page clears the adapter to no items; otherwise the freshly
                // replaced anchorList becomes its single item.
                homeAdapter.setSingleData(list.isEmpty() ? null : anchorList);
                onRefreshComplete();
                judgeDisplay(list);
            }
        }
        else if("ANCHORLIST_Load".equals(baseBean.getRequestTag())){
            if (isMatch(config)) {
                List<AnchorInfo> list = ((AnchorListBean) baseBean).getData();
                // Load-more appends to the anchors already held, so the grid grows page by page.
                anchorList.addAnchorList(list);
                homeAdapter.setSingleData(anchorList);
                onLoadComplete();
                judgeDisplay(list);
            }
        }

    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        super.requestFail(baseBean, config);
        if ("ANCHORLIST_Refresh".equals(baseBean.getRequestTag())) {
            onRefreshComplete();
        }
        else if("ANCHORLIST_Load".equals(baseBean.getRequestTag())){
            // The failed page is asked for again by the next load, unless the filters changed since.
            if (isMatch(config)) {
                // Undoes the increment made in requestAnchorListMore.
                nowPage--;
            }
            onLoadComplete();
        }
    }
    private void judgeDisplay(List<AnchorInfo> list) {

        int size = list.size();

        // Pages hold up to 10 anchors: 7 results mean the last page, while exactly 10 still allows
        // one more load, which may come back empty.
        boolean noMore = size < 10;
        hasNoMoreData(noMore);
    }
    @Override
    public void onRefresh() {
        requestAnchorList();

    }
    /**
     * 刷新主播列表
     */
    public void requestAnchorList() {
        // Each early return still ends the refresh state so the refresh indicator does not stay
        // on.
        if (mContext == null) {
            onRefreshComplete();
            return;
        }
        String cityId = MyCityUtil.getSelectCityId(mContext);
        if (TextUtils.isEmpty(cityId)) {
            onRefreshComplete();
            return;
        }
        // A refresh always starts again from page 1.
        nowPage = 1;

        HashMap<String, String> map = new HashMap<>();
        map.put("cityId", cityId);
        if (!TextUtils.isEmpty(gameServerIds)) {
            map.put("gameServerIds", gameServerIds);
        }
        map.put("sortType", String.valueOf(sortType));
        map.put("nowPage", String.valueOf(nowPage));

        // The intent records the filters this request was built with; isMatch reads them back when
        // the reply arrives.
        Intent intent = new Intent();
        intent.putExtra("cityId",cityId);
        intent.putExtra("gameServerIds",gameServerIds);
        intent.putExtra("sortType",sortType);

        requestData("ANCHORLIST_Refresh", "http://203.0.113.10:8080/BibiGoddessServer/api/anchor/getAnchorList",
                RM.GET, AnchorListBean.class, map, new Config().setShowLoading(false).setIntent(intent));
    }

    @Override
    public void onLoad() {
        requestAnchorListMore();
    }


    /**
     * 列表加载更多
     */
    private void requestAnchorListMore() {
        if (mContext == null) {
            onLoadComplete();
            return;
        }
        String cityId = MyCityUtil.getSelectCityId(mContext);
        if (TextUtils.isEmpty(cityId)) {
            onLoadComplete();
            return;
        }
        // The page is raised before sending; requestFail lowers it again if the reply still
        // matches the current filters.
        nowPage++;

        HashMap<String, String> map = new HashMap<>();
        map.put("cityId", cityId);
        if (!TextUtils.isEmpty(gameServerIds)) {
            map.put("gameServerIds", gameServerIds);
        }
        map.put("sortType", String.valueOf(sortType));
        map.put("nowPage", String.valueOf(nowPage));

        Intent intent = new Intent();
        intent.putExtra("cityId",cityId);
        intent.putExtra("gameServerIds",gameServerIds);
        intent.putExtra("sortType",sortType);

        requestData("ANCHORLIST_Load", "http://203.0.113.10:8080/BibiGoddessServer/api/anchor/getAnchorList",
                RM.GET, AnchorListBean.class, map, new Config().setShowLoading(false).setIntent(intent));
    }
    /**
     * Returns true only when the reply's saved city, server ids and sort type all equal the
     * current ones. A missing extra throws on equals, which is caught and gives false, as does a
     * null context.
     */
    private boolean isMatch(Config config) {
        boolean isMatch = false;
        if (mContext != null) {
            Intent intent = config.getIntent();
            String cityId = MyCityUtil.getSelectCityId(mContext);

            try {
                String cityIdSaved = intent.getStringExtra("cityId");
                String gameServerIdsSaved = intent.getStringExtra("gameServerIds");
                int sortTypeSaved = intent.getIntExtra("sortType", 0);
                if(cityIdSaved.equals(cityId) && gameServerIdsSaved.equals(gameServerIds) && sortTypeSaved == sortType){
                    isMatch = true;
                }
            } catch (Exception e) {
                LogUtil.e("FrgHome --- isMatch" + "出现异常！");
            }
        }

        return isMatch;
    }

}
