/*
 * Lets the signed-in user view and edit their own profile: sex, birthday, nickname, WeChat
 * account, signature, internet bar, game servers, avatar and life pictures. MyCenterHolder draws
 * the profile header, and clicks on it come back to onClick. onClick opens a dialog or another
 * screen, and their results come back through onActivityResult. Each field change is a POST built
 * by a requestChangeX method. requestSuccess matches the reply by its tag, updates the holder and
 * saves the returned UserInfo through MySPUtil. Image changes skip requestData and go as multipart
 * uploads through uploadFiles, with the fields index, img and picId carrying state from the picker
 * to the upload.
 */
package cynemex.anchor.me.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.cynemex.base.BaseAty;
import com.cynemex.base.BaseRefreshOnlyAty;
import com.cynemex.base.IConstants;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.uploadFile.FormFile;
import com.cynemex.base.uploadFile.HttpRequester;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.community.CommunityUtils;
import com.umeng.comm.ui.presenter.impl.ZoomBitmap;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import cynemex.anchor.common.bean.CyberBarInfo;
import cynemex.anchor.common.ui.CustomerDatePicker;
import cynemex.anchor.common.ui.EmptyAdapter;
import cynemex.anchor.common.ui.PicGridAdapter;
import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.utils.SelectImageUtils;
import cynemex.anchor.msg.ui.MsgAty;
import cynemex.anchor.user.bean.PictureInfo;
import cynemex.anchor.user.bean.UserBean;
import cynemex.anchor.user.bean.UserInfo;
import cynemex.anchor.user.ui.EditAty;
import cynemex.anchor.user.ui.SelectGameServerAty;
import cynemex.anchor.yueta.ui.SelectPlaceAty;

/**
 * 个人中心
 */
public class MyCenterAty extends BaseRefreshOnlyAty {

    /**
     * Starts this screen from any BaseAty with a plain intent that carries no extras.
     */
    public static void actionStart(BaseAty aty) {
        Intent intent = new Intent(aty, MyCenterAty.class);
        aty.startActivity(intent);
    }

    /**
     * Binds the header views; it is created in initUI, so initUI must run before setDisplay or
     * setClick is used.
     */
    MyCenterHolder holder;
    /**
     * Cached profile, first read from MySPUtil and then replaced by the server's copy after each
     * successful update.
     */
    UserInfo info;
    /**
     * Read once in onCreate, so a change of role while the screen is open is not picked up until
     * it is recreated.
     */
    boolean isAnchor;
    /**
     * Header view inflated from lay_mycenter that holds every editable row of the profile.
     */
    View layInfo;
    View layAnchorMore;

    /**
     * Grid cell whose picture is being replaced; it is set only by lis and is null until a grid
     * item is chosen.
     */
    private ImageView img;
    /**
     * 0 means the avatar is being changed; otherwise it is the grid position plus one.
     * onActivityResult uses it to choose between cropping the image and uploading it straight
     * away.
     */
    private int index;
    /**
     * Server id of the life picture being replaced; changePics refuses to upload while it is
     * empty.
     */
    private String picId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mycenter);

        // Both values come from local storage rather than the network, so the screen shows what
        // was last saved.
        isAnchor = MySPUtil.isAnchor();
        info = MySPUtil.getUserInfo();
        initUI();
        // Passes lis in so that picture-grid selections inside the holder come back to this
        // activity.
        holder.setDisplay(this, isAnchor, info, lis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initUI() {
        showTitle("个人资料");
        initRefreshLayout();

        layInfo = LayoutInflater.from(this).inflate(R.layout.lay_mycenter, null);
        // The profile is shown as a list header above an EmptyAdapter, which puts it inside the
        // refreshable list layout.
        mListView.addHeaderView(layInfo);
        EmptyAdapter adapter = new EmptyAdapter(this);
        mListView.setAdapter(adapter);

        holder = new MyCenterHolder(layInfo);
        holder.setClick(this);

    }

    @Override
    public void topRightClick(View v) {
        // Opens messages only when logged in; isLoginWithJump handles the case where the user is
        // not.
        if (LoginUtil.isLoginWithJump(this)) {
            MsgAty.actionStart(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while ifPressed() returns true, so one tap does not open two screens
        // or dialogs.
        if (!ifPressed()) {
            switch (v.getId()) {
                case R.id.tvMale:
                    changSex(true);
                    break;
                case R.id.tvFemale:
                    changSex(false);
                    break;
                case R.id.layWeixin:
                    // 59 is the request code handled in onActivityResult. The last argument picks
                    // the field: 0 for nickname, 1 for WeChat, 2 for signature.
                    EditAty.actionStart(this, holder.getWeixinCount(), 59, 1);
                    break;
                case R.id.layArea:
                    SelectGameServerAty.actionStartWithApply(this, holder.tvArea,true);
                    break;
                case R.id.layPlace:
                    SelectPlaceAty.actionStartWithApply(this, holder.getBarList(this));
                    break;
                case R.id.layCity:
                    toast("修改城市，请联系客服");
                    break;
                case R.id.layAvatar:
                    // Marks the request as an avatar change so that the chosen image is cropped
                    // and sent to uploadImg, not changePics.
                    index = 0;
                    SelectImageUtils.selectedImageNew(MyCenterAty.this);
                    break;
                case R.id.layNickname:
                    EditAty.actionStart(this, holder.getNickName(), 59, 0);
                    break;
                case R.id.layBirth:
                    showPicker();
                    break;
                case R.id.layName:
                    toast("修改真实姓名，请联系客服");
                    break;
                case R.id.layIntro:
                    EditAty.actionStart(this, holder.getSignature(), 59, 2);
                    break;
            }
        }
    }

    /**
     * Asks to change sex only when the chosen value differs from the one shown. "1" is male and
     * "0" is female, matching the value sent to the server.
     */
    private void changSex(boolean isMale) {
        String sex = isMale ? "1" : "0";
        if (!holder.getSex().equals(sex)) {
            // Apply state "2" blocks the change with one message and "1" with another; any other
            // state goes on to a confirmation dialog.
            if (MySPUtil.getApplyState().equals("2")) {
                toast("主播不能修改性别");
            } else if (MySPUtil.getApplyState().equals("1")) {
                toast("您正在申请主播，不能修改性别");
            } else {
                // The request is sent only after the user confirms in the dialog, which is
                // dismissed first.
                AlertUtils.showSelectDialog(this, R.string.an_change_sex, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertUtils.dismissDailog();
                        requestChangeSex(sex);
                    }
                });
            }

        }
    }

    /**
     * Every requestChangeX posts one field plus playerOrAnchor and uses a unique tag so
     * requestSuccess can tell the replies apart.
     */
    private void requestChangeSex(String sex) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sex", sex);
        // Always sent as "0" here, while birthday and nickname use "1" only when the apply state
        // is "2", and WeChat, signature, bar and servers always use "1".
        map.put("playerOrAnchor", "0");
        requestData("UPDATE_SEX", "http://203.0.113.10:8080/BibiGoddessServer/api/userinfo/setInfo", RM.POST, UserBean.class, map);
    }

    private void requestChangeBorn(long birthday) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("birthday", String.valueOf(birthday));
        map.put("playerOrAnchor",MySPUtil.getApplyState().equals("2")?"1":"0");
        requestData("UPDATE_BIRTH", "http://203.0.113.10:8080/BibiGoddessServer/api/userinfo/setInfo", RM.POST, UserBean.class, map);
    }

    private void requestChangeNickName(String nickName) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nickName", nickName);
        map.put("playerOrAnchor",MySPUtil.getApplyState().equals("2")?"1":"0");
        requestData("UPDATE_NICKNAME", "http://203.0.113.10:8080/BibiGoddessServer/api/userinfo/setInfo", RM.POST, UserBean.class, map);
    }

    private void requestChangeWeixin(String wechatAccount) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("wechatAccount", wechatAccount);
        map.put("playerOrAnchor", "1");
        requestData("UPDATE_WECHAT", "http://203.0.113.10:8080/BibiGoddessServer/api/userinfo/setInfo", RM.POST, UserBean.class, map);
    }

    private void requestChangeIntro(String intro) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("signature", intro);
        map.put("playerOrAnchor", "1");
        requestData("UPDATE_INTRO", "http://203.0.113.10:8080/BibiGoddessServer/api/userinfo/setInfo", RM.POST, UserBean.class, map);
    }

    /**
     * The only field update sent to the cyberbar endpoint instead of setInfo; it takes the bar id
     * from the picked CyberBarInfo.
     */
    private void requestChangeBar(String cyberbarId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cyberbarId", cyberbarId);
        map.put("playerOrAnchor", "1");
        requestData("UPDATE_BAR", "http://203.0.113.10:8080/BibiGoddessServer/api/userinfo/cyberbar", RM.POST, UserBean.class, map);
    }

    private void requestChangeServer(String gameServerIds) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("gameServers", gameServerIds);
        map.put("playerOrAnchor", "1");
        requestData("UPDATE_SERVER", "http://203.0.113.10:8080/BibiGoddessServer/api/userinfo/setInfo", RM.POST, UserBean.class, map);
    }

    /**
     * Runs the base handling first, then matches the tag. Each branch takes the UserInfo from the
     * UserBean reply, refreshes the matching holder row and saves the profile locally.
     */
    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        if ("UPDATE_SEX".equals(baseBean.getRequestTag())) {
            info = ((UserBean) baseBean).getData();
            holder.setSexDisplay(info.getSex());
            MySPUtil.setUserInfo(info);
        } else if ("UPDATE_BIRTH".equals(baseBean.getRequestTag())) {
            info = ((UserBean) baseBean).getData();
            holder.setBornDisplay(info.getBirthday());
            MySPUtil.setUserInfo(info);
        } else if ("UPDATE_NICKNAME".equals(baseBean.getRequestTag())) {
            info = ((UserBean) baseBean).getData();
            holder.setNickNameDisplay(info.getNickName());
            MySPUtil.setUserInfo(info);
            // A nickname change is also passed on to the community module.
            CommunityUtils.updateInfo();
        } else if ("UPDATE_WECHAT".equals(baseBean.getRequestTag())) {
            info = ((UserBean) baseBean).getData();
            holder.setWeixinCount(info.getWechatAccount());
            MySPUtil.setUserInfo(info);
        } else if ("UPDATE_INTRO".equals(baseBean.getRequestTag())) {
            info = ((UserBean) baseBean).getData();
            holder.setSignature(info.getSignature());
            MySPUtil.setUserInfo(info);
        } else if ("UPDATE_BAR".equals(baseBean.getRequestTag())) {
            info = ((UserBean) baseBean).getData();
            holder.setCyberBar(info.getCyberBarName());
            MySPUtil.setUserInfo(info);
        } else if ("UPDATE_SERVER".equals(baseBean.getRequestTag())) {
            info = ((UserBean) baseBean).getData();
            // Game servers are only saved locally; no holder row is refreshed here.
            MySPUtil.setUserInfo(info);
        }
    }

    /**
     * Called by the picture grid. It records which cell and picture id are being replaced, then
     * opens image selection.
     */
    public PicGridAdapter.MySelectListener lis = new PicGridAdapter.MySelectListener() {
        @Override
        public void onSelectItem(PictureInfo item, int position, ImageView imgItem) {
            // Offset by one so a grid position of 0 is not mistaken for the avatar case (index 0).
            index = position + 1;
            img = imgItem;
            picId = item.getId();

            SelectImageUtils.selectedImage(MyCenterAty.this);
        }
    };


    /**
     * Handles four request codes. Code 1 takes its image path from SelectImageUtils, code 2 reads
     * a content Uri from the intent, code 5003 returns the cropped avatar bitmap, and code 59
     * returns edited text or selections.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // For the avatar, code 1 goes to cropping, and the crop result comes back as
                    // 5003; grid pictures skip cropping.
                    if (index == 0) {
                        SelectImageUtils.cropImage(this);
                    } else {
                        try {
                            if (img != null) {
                                // Code 1 does not use the intent's data; the path is the one
                                // SelectImageUtils saved when the image selection started.
                                String path = SelectImageUtils.getImagePathName();
                                if (TextUtils.isEmpty(path)) {
                                    LogUtil.w("onActivityResult --- path为空！");
                                } else {
                                    // path is replaced by the one returned from
                                    // ZoomBitmap.getSmallBitmap for 720, and that file is both
                                    // shown in the cell and uploaded.
                                    path = ZoomBitmap.getSmallBitmap(path, 720);
                                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    img.setImageBitmap(bitmap);
                                    changePics(path);
                                }
                            } else {
                                LogUtil.e("onActivityResult ---- img为空！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("onActivityResult ---- 出现异常！");
                        }
                    }
                }
                break;
            case 2:
                LogUtil.d("------相册反馈------");
                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        String path;
                        // API 18 (JELLY_BEAN_MR2) and below resolve the Uri with
                        // getAbsoluteImagePath; newer versions use getPath, which takes the Uri
                        // variable.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            path = SelectImageUtils.getAbsoluteImagePath(this, data.getData());
                        } else {
                            path = SelectImageUtils.getPath(this, uri);
                        }
                        if (path != null) {
                            // As with code 1, the avatar goes to cropping (doCropPhoto with the
                            // file) and grid pictures are scaled and uploaded at once.
                            if (index == 0) {
                                File file = new File(path);
                                SelectImageUtils.doCropPhoto(this, file);
                            } else {
                                if (img != null) {
                                    path = ZoomBitmap.getSmallBitmap(path, 720);
                                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    img.setImageBitmap(bitmap);
                                    changePics(path);
                                } else {
                                    LogUtils.e("onActivityResult --- img为空！");
                                }
                            }
                        } else {
                            LogUtils.w("onActivityResult --- 获取不到path！");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5003:
                if (data != null) {
                    LogUtil.d("------裁剪图片反馈------");
                    try {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // The crop returns its bitmap in the "data" extra. It is written to a
                            // file under SelectImageUtils' image name, shown from that file and
                            // then uploaded.
                            Bitmap bitmap = (Bitmap) extras.get("data");
                            String pathName = ZoomBitmap.bitmap2FilePath(bitmap, SelectImageUtils.getImageName());
                            holder.imgAvatar.setImageBitmap(BitmapFactory.decodeFile(pathName));
                            uploadImg(pathName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 59:
                try {
                    // The result code tells which field came back; each one carries its value in
                    // the "PARAMS" extra. If data is null or an extra has the wrong type, the
                    // exception is caught and only logged, and no request is sent.
                    if (resultCode == IConstants.Confirm) {
                        String nickName = data.getStringExtra("PARAMS");
                        requestChangeNickName(nickName);
                    } else if (resultCode == IConstants.SetWeixinCount) {
                        String weixinCount = data.getStringExtra("PARAMS");
                        requestChangeWeixin(weixinCount);
                    } else if (resultCode == IConstants.SetNote) {
                        String intro = data.getStringExtra("PARAMS");
                        requestChangeIntro(intro);
                    } else if (resultCode == IConstants.SelectPlace) {
                        // The place result is a serialized CyberBarInfo, not a string, and only
                        // its id is sent.
                        CyberBarInfo barInfo = (CyberBarInfo) data.getSerializableExtra("PARAMS");
                        requestChangeBar(barInfo.getId());
                    } else if (resultCode == IConstants.SelectArea) {
                        String gameServerIds = data.getStringExtra("PARAMS");
                        requestChangeServer(gameServerIds);
                    }
                } catch (Exception e) {
                    LogUtil.e("MyCenterAty --- onActivityResult出现异常！");
                }

                break;
        }
    }

    /**
     * Uploads the file as the "avatar" form part, with playerOrAnchor taken from
     * MySPUtil.getIdentify(). The listener saves the returned profile and notifies the community
     * module.
     */
    private void uploadImg(String pathName) {
        File file = new File(pathName);
        FormFile uploadFile = new FormFile(pathName, file, "avatar", null, null);
        HttpRequester.OnRequestListener listener = new HttpRequester.OnRequestListener() {
            @Override
            public void onProgressing(int size, int allSize) {
                LogUtil.d("MyCenterAty ---- 已上传:" + size + "/总量:" + allSize);
            }

            @Override
            public void onFinish(String response) {
                LogUtil.d("response=" + response);
                // An empty reply or one that fails to parse both end quietly with hideLoading and
                // show no message.
                if (TextUtils.isEmpty(response)) {
                    hideLoading();
                } else {
                    UserBean fromJson;
                    try {
                        fromJson = JSON.parseObject(response, UserBean.class);
                    } catch (Exception e) {
                        fromJson = null;
                    }
                    if (fromJson == null) {
                        hideLoading();
                    } else {

                        UserInfo userInfo = fromJson.getData();
                        // A reply that parses but has no data shows a toast, and the cached
                        // profile is left as it was.
                        if (userInfo == null) {
                            ToastUtil.getInstance().toast("解析的数据为空");
                        } else {
                            MySPUtil.setUserInfo(userInfo);
                            toast(R.string.submit_success);
                            CommunityUtils.updateAvatar();
                        }
                        hideLoading();
                    }
                }
            }
        };
        FormFile[] files = null;
        if (uploadFile != null) {
            files = new FormFile[]{uploadFile};
        }
        Map<String, String> params = new HashMap<>();
        params.put("playerOrAnchor", MySPUtil.getIdentify());
        uploadFiles("http://203.0.113.10:8080/BibiGoddessServer/api/userinfo/avatar", params, files, listener);
    }

    /**
     * Opens a date picker preset to the stored birthday, which cannot be later than today. The
     * chosen date is sent as epoch milliseconds.
     */
    private void showPicker() {
        Calendar calendar = Calendar.getInstance();
        // holder.getBorn() must return a decimal millisecond string; Long.valueOf throws on
        // anything else, including an empty string.
        calendar.setTimeInMillis(Long.valueOf(holder.getBorn()));
        CustomerDatePicker picker = new CustomerDatePicker(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only year, month and day are set, so the time of day is the current one. For
                // example, choosing 10 March 1995 (monthOfYear 2, since months count from 0) at
                // 14:20 sends the millis for 10 March 1995, 14:20 local time.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DATE, dayOfMonth);
                Long born = cal.getTimeInMillis();
                requestChangeBorn(born);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // 只能选择当前时间之前的日期
        picker.getDatePicker().setMaxDate(System.currentTimeMillis());
        picker.setTitle("请选择生日");
        picker.show();
        // The dismiss listener has no body, so closing the picker without choosing a date sends
        // nothing.
        picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }


    /**
     * Replaces the life picture identified by picId with the file at pathName, sent as the "pic"
     * part. The cell already shows the new image before the upload finishes.
     */
    private void changePics(String pathName) {
        // Without a picId there is nothing to replace, so the upload is skipped and only an error
        // is logged.
        if (TextUtils.isEmpty(picId)) {
            LogUtil.e("MyCenterAty ---- picId为空！");
        } else {
            HttpRequester.OnRequestListener listener = new HttpRequester.OnRequestListener() {
                @Override
                public void onProgressing(int size, int allSize) {
                    LogUtil.e("MyCenterAty ---- 已上传:" + size + "/总量:" + allSize);
                }

                @Override
                public void onFinish(String response) {
                    LogUtil.d("response=" + response);
                    if (TextUtils.isEmpty(response)) {
                        hideLoading();
                        toast("上传失败！");
                    } else {
                        try {
                            UserBean bean = JSON.parseObject(response, UserBean.class);
                            int errCode = bean.getErrCode();
                            // Counts as success only when errCode is 0 and status is "1"; any
                            // other reply, or a reply that fails to parse, shows a failure toast
                            // and leaves the saved profile as it was.
                            if (errCode == 0 && "1".equals(bean.getStatus())) {
                                UserInfo info = bean.getData();
                                MySPUtil.setUserInfo(info);
                                toast("修改成功");
                            } else {
                                toast("上传失败！");
                            }
                        } catch (Exception e) {
                            toast("出现异常！");
                        }
                        hideLoading();
                    }
                }
            };
            File file = new File(pathName);
            FormFile uploadFile = new FormFile(pathName, file, "pic", null, null);
            FormFile[] files = null;
            if (uploadFile != null) {
                files = new FormFile[]{uploadFile};
            }
            Map<String, String> params = new HashMap<>();
            params.put("picId", picId);
            uploadFiles("http://203.0.113.10:8080/BibiGoddessServer/api/anchor/uploadLifePic", params, files, listener);
            // The loading indicator is shown after the upload is started, and onFinish hides it on
            // every path that has a non-empty reply or an empty one.
            showLoading();
        }
    }

}
