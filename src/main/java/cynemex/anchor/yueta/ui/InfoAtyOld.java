/*
 * Shows one anchor's profile as a list header: avatar, name, level, age, price, signature, rating
 * summary, place with distance, and game-server names. It is started either with a full AnchorInfo
 * under "PARAMS", which is displayed at once, or with only an id under "CONFIG". In the id case
 * the header and booking button are hidden and a refresh fetches the profile, which requestSuccess
 * then fills in and reveals. The info field is shared by the display code and the click handlers,
 * which pass it on to the booking and evaluation screens. getExtra and initUI must run before
 * setDisplay, since setDisplay writes into views that initUI looks up.
 */
package cynemex.anchor.yueta.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynemex.base.BaseRefreshAty;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.MathUtil;
import com.cynemex.base.utils.MyBitmapUtil;
import com.cynemex.base.utils.TypeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cynemex.anchor.common.bean.CyberBarInfo;
import cynemex.anchor.common.bean.GameServerInfo;
import cynemex.anchor.common.ui.EvaluateListAty;
import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.common.utils.UserInfoUtils;
import cynemex.anchor.contact.R;
import cynemex.anchor.home.bean.AnchorBean;
import cynemex.anchor.home.bean.AnchorInfo;
import cynemex.anchor.msg.ui.MsgAty;

public class InfoAtyOld extends BaseRefreshAty {

    /**
     * Sent as userId in the refresh request; taken from info when a profile was passed, otherwise
     * from the "CONFIG" extra.
     */
    private String anchorId;
    /**
     * Header inflated in initUI and added to the refresh list; hidden together with tvYue until a
     * profile is available.
     */
    private View layInfo;
    private TextView tvYue;
    private ImageView imgAvatar;
    private TextView tvName;
    private TextView tvGrade;
    private TextView tvAge;
    private TextView tvPrice;
    /**
     * Profile being shown; null until the first successful refresh when only an id was passed, and
     * replaced by each successful refresh.
     */
    private AnchorInfo info;
    private GridAdapter areaAdapter;
    private TextView tvNote;
    private InfoAdapter infoAdapter;
    private View layTvPlace;
    private TextView tvPlace;
    private TextView tvDistance;
    private View tvNoPlace;
    private View layEvaluate;
    private RatingBar ratingBar;
    private TextView tvScore;
    private TextView tvNum;
    private View layBar;
    private View tvNoEvaluate;

    /**
     * Passes the whole profile, so onCreate can display it without a request.
     */
    public static void actionStart(Context context, AnchorInfo info) {
        Intent intent = new Intent(context, InfoAtyOld.class);
        intent.putExtra("PARAMS", info);
        context.startActivity(intent);
    }

    /**
     * Passes only the id, so onCreate hides the layout and starts a refresh.
     */
    public static void actionStart(Context context, String anchorId) {
        Intent intent = new Intent(context, InfoAtyOld.class);
        intent.putExtra("CONFIG", anchorId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_info);
        getExtra();
        initUI();
        // Without a profile nothing can be drawn yet, so the views stay hidden until
        // requestSuccess calls showLayout.
        if (info == null) {
            hideLayout();
            startRefresh();
        } else {
            setDisplay(info);
        }
    }

    private void hideLayout() {
        tvYue.setVisibility(View.INVISIBLE);
        layInfo.setVisibility(View.INVISIBLE);
    }

    private void showLayout() {
        // Checking tvYue alone is enough because hideLayout and showLayout always change tvYue and
        // layInfo together; later refreshes skip setting them again.
        if (tvYue.getVisibility() != View.VISIBLE) {
            tvYue.setVisibility(View.VISIBLE);
            layInfo.setVisibility(View.VISIBLE);
        }
    }

    private void getExtra() {
        Serializable obj = this.getIntent().getSerializableExtra("PARAMS");
        // A non-null "PARAMS" extra takes priority, and anchorId is read from it; "CONFIG" is then
        // ignored.
        if (obj != null) {
            info = (AnchorInfo) obj;
            anchorId = info.getId();
        } else {
            anchorId = getIntent().getStringExtra("CONFIG");
        }
    }

    private void initUI() {
        showTopRightImg();
        initRefreshLayout();

        // Inflated without a parent and added as a list header, so the profile scrolls with the
        // list; every lookup below searches this header except tvYue, which is in the activity
        // layout.
        layInfo = LayoutInflater.from(this).inflate(R.layout.lay_info, null);
        mRefreshListView.addHeaderView(layInfo);

        infoAdapter = new InfoAdapter(this);
        mRefreshListView.setAdapter(infoAdapter);
        // Only refresh is used on this screen; loading more is turned off.
        setLoadDisable(true);

        imgAvatar = (ImageView) layInfo.findViewById(R.id.imgAvatar);
        tvName = (TextView) layInfo.findViewById(R.id.tvName);
        tvGrade = (TextView) layInfo.findViewById(R.id.tvGrade);
        tvAge = (TextView) layInfo.findViewById(R.id.tvAge);
        tvPrice = (TextView) layInfo.findViewById(R.id.tvPrice);
        tvNote = (TextView) layInfo.findViewById(R.id.tvNote);
        GridView grid = (GridView) layInfo.findViewById(R.id.grid);
        areaAdapter = new GridAdapter(this);
        grid.setAdapter(areaAdapter);
        layTvPlace = layInfo.findViewById(R.id.layTvPlace);
        tvPlace = (TextView) layInfo.findViewById(R.id.tvPlace);
        tvDistance = (TextView) layInfo.findViewById(R.id.tvDistance);
        tvNoPlace = layInfo.findViewById(R.id.tvNoPlace);
        layEvaluate = layInfo.findViewById(R.id.layEvaluate);
        ratingBar = (RatingBar) layInfo.findViewById(R.id.ratingBar);
        tvScore = (TextView) layInfo.findViewById(R.id.tvScore);
        tvNum = (TextView) layInfo.findViewById(R.id.tvNum);
        layBar = layInfo.findViewById(R.id.layBar);
        tvNoEvaluate = layInfo.findViewById(R.id.tvNoEvaluate);
        tvYue = (TextView) findViewById(R.id.tvYue);
        tvYue.setOnClickListener(this);
    }

    private void setDisplay(AnchorInfo info) {
        if (info != null) {
            MyBitmapUtil.getInstance(this).setBitmap2(imgAvatar, info.getAvatar());
            // Price 50 gives the button text 约她 (50/时) and the price label ¥50/时.
            tvYue.setText("约她 (" + info.getPrice() + "/时)");
            // An empty or null age falls back to showing 20.
            if (TextUtils.isEmpty(info.getAge())) {
                tvAge.setText("20");
            } else {
                tvAge.setText(info.getAge());
            }
            tvName.setText(info.getNickName());
            tvGrade.setText("等级：" + info.getLevel());
            String str;
            if (TextUtils.isEmpty(info.getSignature())) {
                str = "她还没有填写个人简介";
            } else {
                str = info.getSignature();
            }
            tvNote.setText(str);
            tvPrice.setText("¥" + info.getPrice() + "/时");
            int num = TypeUtil.getValue(info.getEvaluateUserNum());
            // The rating bar and the click-through to evaluations are offered only when at least
            // one user has rated; with 0 the no-evaluation view replaces the bar and layEvaluate
            // is made unclickable.
            if (num > 0) {
                tvNum.setText("(" + num + "人评价)");
                ratingBar.setRating(info.getScore());
                tvScore.setText(MathUtil.getStrValue(info.getScore().floatValue(), 1));
                layBar.setVisibility(View.VISIBLE);
                tvNoEvaluate.setVisibility(View.GONE);
                layEvaluate.setClickable(true);
                layEvaluate.setOnClickListener(this);
            } else {
                layBar.setVisibility(View.GONE);
                tvNoEvaluate.setVisibility(View.VISIBLE);
                layEvaluate.setClickable(false);
            }

            CyberBarInfo place = info.getCyberBar();
            // A place counts only when it has a non-empty name; then its name and the distance
            // computed from its coordinates are shown, otherwise the no-place view.
            if (place != null && !TextUtils.isEmpty(place.getName())) {
                tvPlace.setText(place.getName());
                LocationUtils.getInstance().setDistance(tvDistance, place.getLat(), place.getLng());
                v(layTvPlace);
                g(tvNoPlace);
            } else {
                g(layTvPlace);
                v(tvNoPlace);
            }

            // Only the server names reach the grid adapter.
            areaAdapter.setData(getServerList(info));
        }
    }

    /**
     * Copies each game server's name in list order, e.g. two servers give a two-name list.
     */
    private List<String> getServerList(AnchorInfo info) {
        List<String> list = new ArrayList<>();
        List<GameServerInfo> servers = info.getGameServerList();
        for (int i = 0; i < servers.size(); i++) {
            list.add(servers.get(i).getName());
        }
        return list;
    }

    @Override
    public void topRightClick(View v) {
        MsgAty.actionStart(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvYue:
                // Booking passes three checks in order: logged in, not a passed anchor according
                // to MySPUtil, and a complete user profile; the first failing check stops it.
                if (!LoginUtil.isLoginWithJump(this)) {
                    return;
                }
                if (MySPUtil.isPassedAnchor(this)) {
                    toast(R.string.an_anchor_notice);
                    return;
                }
                if (UserInfoUtils.ifCompleteWithJump(this)) {
                    YueAty.actionStart(this, info);
                }
                break;
            case R.id.layEvaluate:
                // Opens the evaluation list for the profile currently shown.
                EvaluateListAty.actionStart(this, info);
                break;
        }
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        // Only the "Refresh" tag carries a profile; its data replaces info, refills the header and
        // reveals the layout before the refresh is ended.
        if ("Refresh".equals(baseBean.getRequestTag())) {
            info = ((AnchorBean)baseBean).getData();
            setDisplay(info);
            showLayout();
            onRefreshComplete();
        } else if ("Load".equals(baseBean.getRequestTag())) {
            onLoadComplete();
        }
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        super.requestFail(baseBean, config);
        // A failure only ends the pending refresh or load; a screen opened by id therefore stays
        // hidden until a later refresh succeeds.
        if ("Refresh".equals(baseBean.getRequestTag())) {
            onRefreshComplete();
        } else if ("Load".equals(baseBean.getRequestTag())) {
            onLoadComplete();
        }
    }

    private void requestInfo() {
        // Without an id no request is sent, and the refresh is ended so it does not stay pending.
        if (TextUtils.isEmpty(anchorId)) {
            toast("未获取到主播id");
            onRefreshComplete();
        } else {
            // 请求接口
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", anchorId);
            // Tagged "Refresh" so that requestSuccess and requestFail route the result to the
            // profile branch.
            requestDataWithoutLoading("Refresh", "http://203.0.113.10:8080/BibiGoddessServer/api/anchor/getAnchorInfo",
                    RM.GET, AnchorBean.class, params);
        }
    }

    @Override
    public void onRefresh() {
        requestInfo();
    }

}
