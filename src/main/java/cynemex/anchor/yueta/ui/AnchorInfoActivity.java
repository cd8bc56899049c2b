/*
 * Profile screen for one anchor above a community feed fragment, with booking, rating and message
 * entry points. onCreate reads the extras and builds the views and the feed. It then either draws
 * the bean it was given or hides the profile, and always asks for fresh data. requestSuccess draws
 * the reply through setDisplay and reveals the block. The info field is shared state: setDisplay
 * draws it, and the booking and evaluation clicks hand it on through onClick, since the activity
 * itself is their listener.
 */
package cynemex.anchor.yueta.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.MathUtil;
import com.cynemex.base.utils.MyBitmapUtil;
import com.cynemex.base.utils.TypeUtil;
import com.umeng.comm.ui.fragments.CommunityMainFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cynemex.anchor.common.bean.CyberBarInfo;
import cynemex.anchor.common.bean.GameServerInfo;
import cynemex.anchor.common.ui.EvaluateListAty;
import cynemex.anchor.common.ui.PicGridAdapter;
import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.common.utils.UserInfoUtils;
import cynemex.anchor.contact.R;
import cynemex.anchor.home.bean.AnchorBean;
import cynemex.anchor.home.bean.AnchorInfo;
import cynemex.anchor.msg.ui.MsgAty;

/**
 * Anchor profile screen with a community feed below it. It can start from a full AnchorInfo or
 * from an id only, and in both cases it fetches fresh data.
 */
public class AnchorInfoActivity extends BaseAty{

    /**
     * Set only by getExtra, from the bean or the "CONFIG" extra, and sent as the userId parameter
     * of the info request.
     */
    private String anchorId;
    private View layInfo;
    private TextView tvYue;
    private ImageView imgAvatar;
    private TextView tvName;
    private TextView tvGrade;
    private TextView tvAge;
    private TextView tvPrice;
    /**
     * Null until a bean arrives by intent or response; YueAty and EvaluateListAty receive whatever
     * it holds when tapped.
     */
    private AnchorInfo info;
    /**
     * Holds the game server names that getServerList produces.
     */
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
    private PicGridAdapter picAdapter;

    /**
     * The whole bean goes under "PARAMS", and getExtra takes the anchor id from it.
     */
    public static void actionStart(Context context, AnchorInfo info) {
        Intent intent = new Intent(context, AnchorInfoActivity.class);
        intent.putExtra("PARAMS", info);
        context.startActivity(intent);
    }

    /**
     * Only the id goes under "CONFIG", so the profile stays hidden until the request returns.
     */
    public static void actionStart(Context context, String anchorId) {
        Intent intent = new Intent(context, AnchorInfoActivity.class);
        intent.putExtra("CONFIG", anchorId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initUI looks up its views.
        setContentView(R.layout.aty_info_new);
        getExtra();
        // initUI runs before the branch below because both hideLayout and setDisplay write to the
        // views it finds.
        initUI(savedInstanceState);
        // With no bean there is nothing to show yet, so the block and booking button stay hidden
        // until requestSuccess calls showLayout. With a bean the cached data shows at once and is
        // then refreshed.
        if (info == null) {
            hideLayout();
            requestInfo();
        } else {
            setDisplay(info);
            requestInfo();
        }
    }

    private void hideLayout() {
        // INVISIBLE rather than GONE keeps their space, so the page does not shift when showLayout
        // reveals them.
        tvYue.setVisibility(View.INVISIBLE);
        layInfo.setVisibility(View.INVISIBLE);
    }

    private void showLayout() {
        // tvYue's visibility stands for both views, because hideLayout and showLayout always
        // change them together.
        if (tvYue.getVisibility() != View.VISIBLE) {
            tvYue.setVisibility(View.VISIBLE);
            layInfo.setVisibility(View.VISIBLE);
        }
    }

    private void getExtra() {
        // "PARAMS" takes priority over "CONFIG". If neither is present, anchorId stays null and
        // requestInfo only shows a toast.
        Serializable obj = this.getIntent().getSerializableExtra("PARAMS");
        if (obj != null) {
            // The cast assumes anything under "PARAMS" is an AnchorInfo, and any other
            // Serializable there throws ClassCastException. A null id in the bean behaves like a
            // missing one.
            info = (AnchorInfo) obj;
            anchorId = info.getId();
        } else {
            anchorId = getIntent().getStringExtra("CONFIG");
        }
    }

    private void initUI(Bundle savedInstanceState) {
        showTopRightImg();
        showTitle("主播信息");
        layInfo = findViewById(R.id.layInfo);
        // Profile views are looked up inside layInfo, so they must be its descendants in the
        // layout; tvYue is looked up on the whole window.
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
        View layPics = layInfo.findViewById(R.id.layPics);
        GridView picGrid = (GridView) layPics.findViewById(R.id.picGrid);
        picAdapter = new PicGridAdapter(this);
        picGrid.setAdapter(picAdapter);
        picAdapter.setLayDisplay(layPics);
        tvYue = (TextView) findViewById(R.id.tvYue);
        // The activity itself is the listener, and onClick tells the views apart by id.
        tvYue.setOnClickListener(this);

        // 社区
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the feed fragment itself, so adding one
            // only on a fresh start avoids a second copy in layContent.
            CommunityMainFragment fragment = new CommunityMainFragment();
            // The feed's own back button is hidden, leaving navigation to this screen.
            fragment.setBackButtonVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().add(R.id.layContent, fragment).commit();
        }
    }

    /**
     * A null info leaves every view as it was.
     */
    private void setDisplay(AnchorInfo info) {
        if (info != null) {
            MyBitmapUtil.getInstance(this).setBitmap2(imgAvatar, info.getAvatar());
            // Price is shown twice, e.g. a price of 50 gives "约她 (50/时)" here and "¥50/时" below.
            tvYue.setText("约她 (" + info.getPrice() + "/时)");
            if (TextUtils.isEmpty(info.getAge())) {
                // An empty age falls back to the fixed text "20".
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
            // The picture grid is refilled on every call, so a later response replaces the cached
            // photos.
            picAdapter.setData(info.getFilePaths());
            int num = TypeUtil.getValue(info.getEvaluateUserNum());
            // Rating, score and the tap-through to the evaluation list are enabled only when at
            // least one user has rated. Otherwise the placeholder shows and the area is not
            // clickable.
            if (num > 0) {
                // For example, 3 ratings show as (3人评价) next to the stars.
                tvNum.setText("(" + num + "人评价)");
                ratingBar.setRating(info.getScore());
                tvScore.setText(MathUtil.getStrValue(info.getScore().floatValue(), 1));
                layBar.setVisibility(View.VISIBLE);
                tvNoEvaluate.setVisibility(View.GONE);
                layEvaluate.setClickable(true);
                // The listener is attached only here. In the other branch any earlier listener
                // stays, but with clickable false, taps do not reach onClick.
                layEvaluate.setOnClickListener(this);
            } else {
                layBar.setVisibility(View.GONE);
                tvNoEvaluate.setVisibility(View.VISIBLE);
                layEvaluate.setClickable(false);
            }

            CyberBarInfo place = info.getCyberBar();
            // A place is shown only when it has a non-empty name. Its lat/lng feed the distance
            // text.
            if (place != null && !TextUtils.isEmpty(place.getName())) {
                tvPlace.setText(place.getName());
                LocationUtils.getInstance().setDistance(tvDistance, place.getLat(), place.getLng());
                v(layTvPlace);
                g(tvNoPlace);
            } else {
                g(layTvPlace);
                v(tvNoPlace);
            }

            // Server names are also replaced on every call, because the list is rebuilt from the
            // bean each time.
            areaAdapter.setData(getServerList(info));
        }
    }

    /**
     * Maps servers to their names in the same order. The server list must be non-null, because the
     * loop calls size() on it.
     */
    private List<String> getServerList(AnchorInfo info) {
        List<String> list = new ArrayList<>();
        // Taken straight from the bean and only read here.
        List<GameServerInfo> servers = info.getGameServerList();
        for (int i = 0; i < servers.size(); i++) {
            list.add(servers.get(i).getName());
        }
        return list;
    }

    @Override
    public void topRightClick(View v) {
        // Messages open only when isLoginWithJump returns true.
        if (LoginUtil.isLoginWithJump(this)) {
            MsgAty.actionStart(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only these two ids are handled; a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.tvYue:
                // Booking checks run in order: login, then the passed-anchor flag (which blocks
                // with a notice), then profile completeness. YueAty opens only when all of them
                // pass.
                if (!LoginUtil.isLoginWithJump(this)) {
                    return;
                }
                if (MySPUtil.isPassedAnchor(this)) {
                    toast(R.string.an_anchor_notice);
                    return;
                }
                if (UserInfoUtils.ifCompleteWithJump(this)) {
                    // When the screen is started by id, tvYue stays invisible and takes no taps
                    // until requestSuccess has stored info, so the booking screen gets loaded
                    // data.
                    YueAty.actionStart(this, info);
                }
                break;
            case R.id.layEvaluate:
                // This view is clickable only after setDisplay ran with a rating count above zero,
                // so info is non-null here.
                EvaluateListAty.actionStart(this, info);
                break;
        }
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        // The base class handling runs for every response first; the cast below relies on
        // requestInfo naming AnchorBean.class for this tag.
        super.requestSuccess(baseBean, config);
        // The tag must match the one used in requestInfo, or the response is ignored.
        if ("REQUEST".equals(baseBean.getRequestTag())) {
            // This replaces the intent bean, so later clicks pass the fresh data.
            info = ((AnchorBean)baseBean).getData();
            setDisplay(info);
            // Called after setDisplay so the block appears already filled; on later replies it
            // does nothing, since tvYue is already visible.
            showLayout();
        }
    }

    private void requestInfo() {
        // With an empty id no request is sent, and a screen started by id stays hidden.
        if (TextUtils.isEmpty(anchorId)) {
            toast("未获取到主播id");
        } else {
            // 请求接口
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", anchorId);
            requestDataWithoutLoading("REQUEST", "http://203.0.113.10:8080/BibiGoddessServer/api/anchor/getAnchorInfo",
                    RM.GET, AnchorBean.class, params);
        }
    }
}
