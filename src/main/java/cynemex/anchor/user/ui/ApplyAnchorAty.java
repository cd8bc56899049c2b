/*
 * Collects and submits an application made of one ID card photo, four life photos, a city, a
 * regular internet cafe, game servers and a WeChat account. Each photo is picked through
 * SelectImageUtils and comes back in onActivityResult, where it is scaled, shown and uploaded at
 * once; the id the server returns is kept in uploadIds under its slot number. The slot being
 * filled is remembered in index between the click and the result, so index must be set before a
 * picker opens. The other fields come back from child screens under request code 59 and are told
 * apart by result code. requestSuccess tells a submit answer from an internet cafe list by request
 * tag.
 */
package cynemex.anchor.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.cynemex.base.BaseAty;
import com.cynemex.base.IConstants;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.uploadFile.FormFile;
import com.cynemex.base.uploadFile.HttpRequester;
import com.cynemex.base.utils.LogUtil;
import com.umeng.comm.ui.presenter.impl.ZoomBitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cynemex.anchor.common.bean.CityInfo;
import cynemex.anchor.common.bean.CyberBarInfo;
import cynemex.anchor.common.bean.CyberBarListBean;
import cynemex.anchor.common.bean.CyberBarListInfo;
import cynemex.anchor.common.utils.MyBarUtil;
import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.contact.utils.SelectImageUtils;
import cynemex.anchor.user.bean.PictureBean;
import cynemex.anchor.user.bean.UserBean;
import cynemex.anchor.yueta.ui.SelectPlaceAty;

/**
 * 申请陪玩师
 */
public class ApplyAnchorAty extends BaseAty {
    /** 选中的游戏区服 **/
    public static List<String> selectServerList = new ArrayList<>();
    /** 上传图片布局（4张生活照） **/
    private List<UploadImgHolder> imgList = new ArrayList<>();
    /** 常住网吧列表的对象 **/
    private CyberBarListInfo barList;

    /**
     * Id of the chosen internet cafe; set from a SelectPlace result and cleared when the city
     * changes, so submit then demands a new choice.
     */
    private String cyberbarId;
    /**
     * Set only from a SelectArea result and sent to the server unchanged.
     */
    private String gameServerIds;
    /**
     * Filled from EditAty type 1 and handed back to EditAty as its starting text, so editing
     * resumes from the last value.
     */
    private String wechatAccount;
    /**
     * Current city; internet cafe answers are matched against it, and the place picker won't open
     * while it is empty.
     */
    private String cityId;

    /**
     * tvFail is the failure label of the ID card slot; the four life photo labels live in imgList.
     */
    private TextView tvFail, tvCity,
            tvPlace, tvArea, tvWeixin;
    private ImageView imgCard;
    /**
     * layContent holds the form and laySuccess the view shown after a successful submit; only one
     * of them is visible at a time.
     */
    private View layContent, laySuccess,
            layCardNotice, layImgCard;
    /** 为当前操作的imageView的标识 **/
    private int index;

    /**
     * Server ids of uploaded pictures keyed by slot: 0 is the ID card, 1 to 4 the life photos. A
     * slot gains an entry only after a successful upload, and a failed re-upload leaves the older
     * id in place.
     */
    private HashMap<Integer, String> uploadIds = new HashMap<>();

    /**
     * Starts with a plain startActivity, so no result comes back to the caller.
     */
    public static void actionStart(BaseAty aty) {
        Intent intent = new Intent(aty, ApplyAnchorAty.class);
        aty.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_applyanchor);
        /** 清空游戏区服选择记录 **/
        selectServerList.clear();
        initUI();
    }

    private void initUI() {
        showTitle(R.string.an_apply_title);
        showTopRightImg(R.drawable.icn_help);
        layContent = findViewById(R.id.layContent);
        laySuccess = findViewById(R.id.laySuccess);
        // The form starts visible; requestSuccess swaps to the success view after a submit.
        layContent.setVisibility(View.VISIBLE);
        laySuccess.setVisibility(View.GONE);
        findViewById(R.id.tvSubmit).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvEnter).setOnClickListener(this);

        findViewById(R.id.layCard).setOnClickListener(this);
        findViewById(R.id.layCity).setOnClickListener(this);
        findViewById(R.id.layPlace).setOnClickListener(this);
        findViewById(R.id.layArea).setOnClickListener(this);
        findViewById(R.id.layWeixin).setOnClickListener(this);

        layCardNotice = findViewById(R.id.layCardNotice);
        layImgCard = findViewById(R.id.layImgCard);
        imgCard = (ImageView) findViewById(R.id.imgCard);

        tvFail = (TextView) findViewById(R.id.fail0);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvPlace = (TextView) findViewById(R.id.tvPlace);
        tvArea = (TextView) findViewById(R.id.tvArea);
        tvWeixin = (TextView) findViewById(R.id.tvWeixin);

        ImageView img1 = (ImageView) findViewById(R.id.img1);
        TextView tvFail1 = (TextView) findViewById(R.id.fail1);
        ImageView img2 = (ImageView) findViewById(R.id.img2);
        TextView tvFail2 = (TextView) findViewById(R.id.fail2);
        ImageView img3 = (ImageView) findViewById(R.id.img3);
        TextView tvFail3 = (TextView) findViewById(R.id.fail3);
        ImageView img4 = (ImageView) findViewById(R.id.img4);
        TextView tvFail4 = (TextView) findViewById(R.id.fail4);
        // Order matters here: list position i holds slot i + 1, which judgeIndex, setFail and
        // setImgDisplay all rely on.
        imgList.clear();
        imgList.add(new UploadImgHolder(img1, tvFail1));
        imgList.add(new UploadImgHolder(img2, tvFail2));
        imgList.add(new UploadImgHolder(img3, tvFail3));
        imgList.add(new UploadImgHolder(img4, tvFail4));
        findViewById(R.id.lay1).setOnClickListener(this);
        findViewById(R.id.lay2).setOnClickListener(this);
        findViewById(R.id.lay3).setOnClickListener(this);
        findViewById(R.id.lay4).setOnClickListener(this);
    }

    @Override
    public void topRightClick(View v) {
        // The help button opens the explanation page in WebAty.
        WebAty.actionStart(this, "http://203.0.113.51:8080/BibiGoddessServer/resources/html/bibi-help.htm", "说明");
    }

    @Override
    public void topLeftClick(View v) {
        // Back from the title bar goes to MainAty instead of just finishing this screen; the
        // success view's enter button does the same.
        skipToMe();
    }

    private void skipToMe() {
        MainAty.actionStart(this, 3);
    }

    /**
     * 获取上传图片的下标
     *
     * @param clickIndex 在哪个布局点击的下标
     */
    private void judgeIndex(int clickIndex) {
        // Clicking an empty slot fills the first empty slot instead, so photos go in order;
        // clicking a filled slot replaces that one. Example: slot 1 filled and 2 to 4 empty, a
        // click on lay4 gives index 2, a click on lay1 gives index 1.
        if (!imgList.get(clickIndex - 1).hasImg) {
            for (int i = 0; i < imgList.size(); i++) {
                if (!imgList.get(i).hasImg) {
                    index = i + 1;
                    return;
                }
            }
            LogUtil.e("---- 下标获取错误，请检查代码 ----");
            index = 1;
        } else {
            index = clickIndex;
        }
    }

    @Override
    public void onClick(View v) {
        if (ifPressed()) return;
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvSubmit:
                /** 提交 **/
                submit();
                break;
            // Opens EditAty as type 1 with request code 59; its SetWeixinCount result is handled
            // in onActivityResult.
            case R.id.layWeixin:
                /** 微信号 **/
                EditAty.actionStart(this, wechatAccount, 59, 1);
                break;
            case R.id.layArea:
                /** 申请陪玩和编辑个人资料的选区 **/
                SelectGameServerAty.actionStartWithApply(this, tvArea, false);
                break;
            // The internet cafe list depends on the city, so without one the city picker opens
            // first. If neither getBarList nor a matching list answer has filled barList, nothing
            // opens.
            case R.id.layPlace:
                /** 常驻网吧 **/
                if (TextUtils.isEmpty(cityId)) {
                    SelectCityAty.actionStart(this);
                    toast("请先选择城市");
                } else {
                    if (barList == null) {
                        LogUtil.e("--- 出现异常 ---");
                    } else {
                        SelectPlaceAty.actionStartWithApply(this, barList);
                    }
                }
                break;
            case R.id.layCity:
                /** 城市 **/
                SelectCityAty.actionStart(this);
                break;
            // Each life photo cell goes through judgeIndex before the picker opens, because
            // onActivityResult uses index to know which slot the image is for.
            case R.id.lay1:
                /** 生活照 **/
                judgeIndex(1);
                SelectImageUtils.selectedImage(this);
                break;
            case R.id.lay2:
                /** 生活照 **/
                judgeIndex(2);
                SelectImageUtils.selectedImage(this);
                break;
            case R.id.lay3:
                /** 生活照 **/
                judgeIndex(3);
                SelectImageUtils.selectedImage(this);
                break;
            case R.id.lay4:
                /** 生活照 **/
                judgeIndex(4);
                SelectImageUtils.selectedImage(this);
                break;
            // The ID card always uses slot 0.
            case R.id.layCard:
                /** 身份证 **/
                index = 0;
                SelectImageUtils.selectedImage(this);
                break;
            case R.id.tvEnter:
                skipToMe();
                break;
        }
    }

    /**
     * 申请陪玩师
     */
    private void submit() {
        // Checks run in order and stop at the first gap: ID card, then all four life photos, then
        // city, internet cafe, servers and WeChat account, each with its own toast.
        String cardId = uploadIds.get(0);
        if (TextUtils.isEmpty(cardId)) {
            toast("请上传身份证");
            return;
        }
        StringBuilder picIdBuilder = new StringBuilder();
        // Joins slots 1 to 4 with commas and no trailing comma; ids a, b, c and d give "a,b,c,d".
        // Any missing slot aborts the whole submit.
        for (int i = 1; i < 5; i++) {
            String id = uploadIds.get(i);
            if (TextUtils.isEmpty(id)) {
                toast("请上传4张生活照");
                return;
            }
            picIdBuilder.append(id);
            if (i == 4) continue;
            picIdBuilder.append(",");
        }
        String picIds = picIdBuilder.toString();
        if (TextUtils.isEmpty(cityId)) {
            toast("请选择城市");
        } else if (TextUtils.isEmpty(cyberbarId)) {
            toast("请选择常驻网吧");
        } else if (TextUtils.isEmpty(gameServerIds)) {
            toast("请选择我的区服");
        } else if (TextUtils.isEmpty(wechatAccount)) {
            toast("请填写微信号");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("picIds", picIds);
            map.put("cityId", cityId);
            map.put("cyberbarId", cyberbarId);
            map.put("gameServerIds", gameServerIds);
            map.put("wechatAccount", wechatAccount);
            // Tagged SUBMIT so requestSuccess can tell this answer apart; the reply is parsed as
            // UserBean.
            requestData("SUBMIT", "http://203.0.113.51:8080/BibiGoddessServer/api/userinfo/applyToAnchor",
                    RM.POST, UserBean.class, map, true);
        }
    }

    /**
     * 请求所选城市的网吧列表
     */
    private void requestCyberBar(String cityId) {
        // With no city there is nothing to ask for, so this stops with a toast and a log line.
        if (TextUtils.isEmpty(cityId)) {
            toast("未获取到所在的城市！");
            LogUtil.e("ApplyAnchorAty --- requestCyberBar中cityId为空！");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("cityId", cityId);
        // Only the first page of the list is requested.
        map.put("nowPage", "1");
        // This Intent never starts a screen; it rides in the Config so the answer can be tied to
        // the city it was asked for, even if the user has picked another city meanwhile.
        Intent intent = new Intent();
        // 在 requestSuccess 方法中需要用到
        intent.putExtra("cityId", cityId);
        // Loading display is switched off for this request, unlike the submit.
        requestData("CYBERBAR", "http://203.0.113.51:8080/BibiGoddessServer/api/cyberbar/getCyberBarList",
                RM.GET, CyberBarListBean.class, map,
                new Config().setShowLoading(false).setIntent(intent));
    }

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        // The base handling runs first; both tags are then checked one after the other.
        super.requestSuccess(baseBean, config);
        if ("SUBMIT".equals(baseBean.getRequestTag())) {
            laySuccess.setVisibility(View.VISIBLE);
            layContent.setVisibility(View.GONE);
            // Any failure while storing the returned user is swallowed, so the success view stays
            // even when the data can't be saved.
            try {
                MySPUtil.setUserInfo(((UserBean) baseBean).getData());
            } catch (Exception ignore) {
                // nothing to do
            }
        }
        if ("CYBERBAR".equals(baseBean.getRequestTag())) {
            try {
                // Reads back the city this request was made for, which may differ from the current
                // one.
                String cityId = config.getIntent().getStringExtra("cityId");
                if (TextUtils.isEmpty(cityId)) {
                    LogUtil.e("ApplyAnchorAty --- requestSuccess中获取到的id为空！");
                } else {
                    List<CyberBarInfo> list = ((CyberBarListBean) baseBean).getData();
                    // An answer for a city picked before the current one is only cached.
                    if (cityId.equals(this.cityId)) {
                        // The fresh list replaces whatever cached barList was set when the city
                        // was picked.
                        barList = new CyberBarListInfo(list);
                    }
                    /** 缓存网吧列表 **/
                    MainAty.saveBarList(this, cityId, list);
                }
            } catch (Exception e) {
                // Covers a missing Config or Intent as well as a failed cast; the form is left as
                // it was.
                LogUtil.e("ApplyAnchorAty --- requestSuccess中获取cityId出现异常！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Camera result: only RESULT_OK is accepted, and the photo path comes from
            // SelectImageUtils rather than from data.
            case 1:
                /** 获取拍照的反馈 **/
                if (resultCode != RESULT_OK) return;
                try {
                    LogUtil.d("------拍照的反馈------");
                    String path = SelectImageUtils.getImagePathName();
                    if (TextUtils.isEmpty(path)) {
                        LogUtil.w("onActivityResult --- path为空！");
                        return;
                    }
                    // The path getSmallBitmap returns replaces the original, so display and upload
                    // both use its output.
                    path = ZoomBitmap.getSmallBitmap(path, 460);
                    // Uses the index set before the picker opened, so the slot chosen by
                    // judgeIndex or layCard is the one filled.
                    setImgDisplay(index, path);
                    uploadImg(index, path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Album result: resultCode is not checked here; only a null data stops it.
            case 2:
                /** 获取相册的反馈 **/
                LogUtil.d("------相册反馈------");
                if (data == null) return;
                try {
                    Uri uri = data.getData();
                    String path;
                    // Up to API 18 the Uri is resolved with getAbsoluteImagePath, later versions
                    // go through getPath.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        path = SelectImageUtils.getAbsoluteImagePath(this, data.getData());
                    } else {
                        path = SelectImageUtils.getPath(ApplyAnchorAty.this, uri);
                    }
                    if (path == null) {
                        LogUtils.w("onActivityResult --- 获取不到path！");
                        return;
                    }
                    path = ZoomBitmap.getSmallBitmap(path, 720);
                    setImgDisplay(index, path);
                    uploadImg(index, path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // All child screens share request code 59; the result code says which field came back,
            // such as SetWeixinCount from EditAty type 1.
            case 59:
                try {
                    if (resultCode == IConstants.SelectCity) {
                        /** 城市 **/
                        CityInfo info = (CityInfo) data.getSerializableExtra("PARAMS");
                        tvCity.setText(info.getName());
                        String newCityId = info.getId();
                        // A first choice (cityId still null) resets nothing. Moving from city A to
                        // B after a cafe was chosen clears cyberbarId and its label, since that
                        // cafe belongs to A.
                        if (cityId != null) {
                            /** 城市与旧id不相同 **/
                            if (!cityId.equals(newCityId)) {
                                /** 已选过网吧时才需要重置 **/
                                if (!TextUtils.isEmpty(cyberbarId)) {
                                    /** 置空网吧id **/
                                    cyberbarId = null;
                                    tvPlace.setText("必选");
                                    toast("修改了城市，请重新选择常驻网吧");
                                }
                            }
                        }
                        // cityId must be updated before requestCyberBar, or requestSuccess would
                        // find the answer's city different from the current one and not set
                        // barList.
                        cityId = info.getId();
                        // A cached list is used at once and the request that follows refreshes it;
                        // the cache may give null.
                        barList = getBarList(cityId);
                        requestCyberBar(cityId);
                    } else if (resultCode == IConstants.SelectPlace) {
                        /** 网吧 **/
                        CyberBarInfo barInfo = (CyberBarInfo) data.getSerializableExtra("PARAMS");
                        cyberbarId = barInfo.getId();
                        tvPlace.setText(barInfo.getName());
                    } else if (resultCode == IConstants.SelectArea) {
                        /** 游戏区服 **/
                        gameServerIds = data.getStringExtra("PARAMS");
                    } else if (resultCode == IConstants.SetWeixinCount) {
                        /** 微信号 **/
                        wechatAccount = data.getStringExtra("PARAMS");
                        tvWeixin.setText(wechatAccount);
                    }
                } catch (Exception e) {
                    // An exception ends the branch where it happened; fields set before it keep
                    // their new values.
                    LogUtil.e("----- 出现异常！ -----");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取网吧列表的对象，可能从缓存中获取
     */
    private CyberBarListInfo getBarList(String cityId) {
        // Looks in the cache held by MainAty first and falls back to MyBarUtil.getListObj when
        // that has nothing for the city.
        List<CyberBarInfo> list = MainAty.getBarList(cityId);
        if (list != null) {
            return new CyberBarListInfo(list);
        } else {
            return MyBarUtil.getListObj(this, cityId);
        }
    }

    /**
     * 显示上传失败的文字
     *
     * @param uploadIndex 标识上传位置的下标
     * @param isFail      上传是否成功
     */
    private void setFail(int uploadIndex, boolean isFail) {
        int vis = isFail ? View.VISIBLE : View.GONE;
        // Slot 0 is the ID card label, slots 1 to 4 map to imgList positions 0 to 3, and any other
        // value is ignored.
        if (uploadIndex == 0) {
            tvFail.setVisibility(vis);
        } else if (uploadIndex > 0 && uploadIndex <= 4) {
            imgList.get(uploadIndex - 1).tvFail.setVisibility(vis);
        }
    }

    /**
     * 上传图片
     *
     * @param uploadIndex 上传的下标
     * @param pathName    上传图片对应的路径
     */
    private void uploadImg(final int uploadIndex, String pathName) {
        // uploadIndex is final and captured by the listener, so the answer lands in the slot
        // chosen at upload time even if index has changed since.
        HttpRequester.OnRequestListener listener = new HttpRequester.OnRequestListener() {
            @Override
            public void onProgressing(int size, int allSize) {
                LogUtil.e("ApplyAnchorAty ---- 已上传:" + size + "/总量:" + allSize);
            }

            @Override
            public void onFinish(String response) {
                LogUtil.e("response=" + response);
                // An empty reply and an unreadable one both mark the slot failed without touching
                // uploadIds.
                if (TextUtils.isEmpty(response)) {
                    toast("上传失败！");
                    setFail(uploadIndex, true);
                } else {
                    try {
                        PictureBean bean = JSON.parseObject(response, PictureBean.class);
                        // A reply without data throws here and is handled as a failure.
                        String id = bean.getData().getId();
                        // A later successful upload to the same slot overwrites this id.
                        uploadIds.put(uploadIndex, id);
                        setFail(uploadIndex, false);
                    } catch (Exception e) {
                        LogUtil.e("出现异常！");
                        setFail(uploadIndex, true);
                    }
                }
            }
        };
        File file = new File(pathName);
        // The file is sent under the form field name "pic".
        FormFile uploadFile = new FormFile(pathName, file, "pic", null, null);
        FormFile[] files = null;
        if (uploadFile != null) files = new FormFile[]{uploadFile};
        // Slot 0 is sent as picType idCard, slots 1 to 4 as life.
        String picType = uploadIndex == 0 ? "idCard" : "life";
        Map<String, String> params = new HashMap<>();
        params.put("picType", picType);
        uploadFiles("http://203.0.113.51:8080/BibiGoddessServer/api/userinfo/uploadPic", params, files, listener);
    }

    /**
     * 设置图片显示
     *
     * @param uploadIndex 标识上传位置的下标
     * @param pathName    上传图片对应的路径
     */
    private void setImgDisplay(int uploadIndex, String pathName) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(pathName);
            // The card slot swaps its notice layout for the picked image.
            if (uploadIndex == 0) {
                imgCard.setImageBitmap(bitmap);
                layCardNotice.setVisibility(View.GONE);
                layImgCard.setVisibility(View.VISIBLE);
                // Hides any earlier failure label until the new upload reports.
                setFail(uploadIndex, false);
            } else {
                int listIndex = uploadIndex - 1;
                imgList.get(listIndex).img.setImageBitmap(bitmap);
                // hasImg is set before any upload result, so judgeIndex treats this slot as filled
                // even if its upload fails.
                imgList.get(listIndex).hasImg = true;
                setFail(uploadIndex, false);
                /** 下一个还没有图片的位置显示添加图标 **/
                if (uploadIndex != 4) {
                    if (!imgList.get(uploadIndex).hasImg) {
                        imgList.get(uploadIndex).img.setImageResource(R.drawable.login_btn_add_to_pto);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("setImgDisplay --- 出现异常！");
        }
    }
}
