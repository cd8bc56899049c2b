/*
 * Collects the profile after login: avatar, nickname, sex and birthday, prefilled from MySPUtil.
 * The avatar and the other fields travel on two separate uploads. A photo is taken or picked,
 * cropped, written to a file and uploaded at once, while name, sex and birthday are posted only
 * when submit is pressed. isNameUploading and isImgUploading track both requests. dealWithLoading
 * hides the spinner only when both are idle, and dealWithResult closes the screen once a name is
 * saved and no avatar upload is pending. Results from the camera, gallery, cropper and EditAty all
 * return through onActivityResult.
 */
package cynemex.anchor.user.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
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
import com.cynemex.base.utils.MyBitmapUtil;
import com.cynemex.community.CommunityUtils;
import com.umeng.comm.ui.presenter.impl.ZoomBitmap;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import cynemex.anchor.common.ui.CustomerDatePicker;
import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.common.utils.MyTimeUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.utils.SelectImageUtils;
import cynemex.anchor.user.bean.UserBean;
import cynemex.anchor.user.bean.UserInfo;

public class PhotoAty extends BaseAty {
    private TextView tvName;
    private TextView tvBirthday;
    private View tvMale, tvFemale;
    private ImageView imgAvatar;

    /**
     * Defaults to male; initUI overrides this from the stored sex.
     */
    private boolean isMale = true;
    /**
     * hasName is also set true in initUI when a stored nickname exists, which lets dealWithResult
     * finish after an avatar upload alone.
     */
    private boolean hasImg, hasName;
    private boolean isNameUploading, isImgUploading;

    public static void actionStart(Context context) {
        actionStart(context, false);
    }

    /**
     * hasNext only changes the submit button's label, to next or complete.
     */
    public static void actionStart(Context context, boolean hasNext) {
        Intent intent = new Intent(context, PhotoAty.class);
        intent.putExtra("PARAMS", hasNext);
        context.startActivity(intent);
    }

    private boolean hasNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_photo);
        initUI();

    }

    /**
     * Path of the newest avatar file; upload replies are ignored unless it still equals the path
     * they were started with.
     */
    private String pathName;

    private void initUI() {
        hideTopLeft();

        hasNext = getIntent().getBooleanExtra("PARAMS", false);

        showTitle(R.string.an_photo_title);
        imgAvatar = (ImageView) findViewById(R.id.imgAvatar);
        View layName = findViewById(R.id.layName);
        ((TextView) layName.findViewById(R.id.tvItem)).setText(R.string.an_photo_nickname);
        tvName = (TextView) layName.findViewById(R.id.tvValue);

        View layBirthday = findViewById(R.id.layBirthday);
        ((TextView) layBirthday.findViewById(R.id.tvItem)).setText(R.string.an_photo_birthday);
        tvBirthday = (TextView) layBirthday.findViewById(R.id.tvValue);
        tvBirthday.setSelected(true);

        tvMale = findViewById(R.id.tvMale);
        tvFemale = findViewById(R.id.tvFemale);

        imgAvatar.setOnClickListener(this);
        layName.setOnClickListener(this);
        layBirthday.setOnClickListener(this);
        tvMale.setOnClickListener(this);
        tvFemale.setOnClickListener(this);

        TextView btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        int btnStr = hasNext ? R.string.photo_next : R.string.photo_complete;
        btnSubmit.setText(btnStr);

        // A stored sex of "0" means female; any other value means male.
        isMale = !MySPUtil.getSex().equals("0");
        setIsMale(isMale);

        String nickName = MySPUtil.getNickName();
        // tvName's selected state marks a real nickname as opposed to the "必填" placeholder;
        // uploadNameAndGender relies on that flag, not the text.
        if (!TextUtils.isEmpty(nickName)) {
            tvName.setSelected(true);
            hasName = true;
            tvName.setText(nickName);
        } else {
            tvName.setSelected(false);
            tvName.setText("必填");
        }

        String userPic = MySPUtil.getAvatar();
        if (!TextUtils.isEmpty(userPic)) {
            hasImg = true;
            pathName = userPic;
            MyBitmapUtil.getInstance(this).setBitmap2(imgAvatar, userPic);
        }
        //获取日期时间戳
        born = MySPUtil.getBirthday();
        String strBorn = MyTimeUtil.getBirthday(born);
        tvBirthday.setText(strBorn);
    }

    @Override
    public void onClick(View v) {
        // The whole switch is skipped while ifPressed reports true.
        if (!super.ifPressed())
            switch (v.getId()) {
                case R.id.btnSubmit:
                    uploadNameAndGender();
                    break;
                case R.id.tvMale:
                    setIsMale(true);
                    break;
                case R.id.tvFemale:
                    setIsMale(false);
                    break;
                case R.id.imgAvatar:
                    SelectImageUtils.selectedImageNew(this);
                    break;
                case R.id.layName:
                    // Passes the current name only if it is a real value, never the placeholder;
                    // the edited name comes back in case 59 of onActivityResult under "PARAMS".
                    EditAty.actionStart(this, tvName.isSelected() ? tvName.getText().toString().trim() : "", 59, 0);
                    break;
                case R.id.layBirthday:
                    showPicker();
                    break;
            }
    }

    private void setIsMale(boolean isMale) {
        this.isMale = isMale;
        tvMale.setSelected(isMale);
        tvFemale.setSelected(!isMale);
    }

    /**
     * Refuses to send while the name is the placeholder or blank. Otherwise it posts nickname, sex
     * ("1" male, "0" female), birthday millis and identity under the "REQUEST" tag, and marks the
     * name upload as in flight.
     */
    private void uploadNameAndGender() {
        if (!tvName.isSelected()) {
            toast("请输入昵称");
        } else {
            String name = tvName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                toast("请输入昵称");
            } else {
                isNameUploading = true;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("nickName", name);
                map.put("sex", isMale ? "1" : "0");
                map.put("birthday", String.valueOf(born));
                map.put("playerOrAnchor", MySPUtil.getIdentify());//身份标识；1-玩家；2-主播
                requestData("REQUEST", "http://203.0.113.10:8080/AppServer/api/userinfo/setInfo", RM.POST, UserBean.class, map, true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the returned info and clears the name flag. It then calls dealWithResult, which may
     * call finish; finish does not stop this method, so the community login with info still runs
     * afterwards.
     */
    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        if ("REQUEST".equals(baseBean.getRequestTag())) {
            UserBean bean = (UserBean) baseBean;
            UserInfo info = bean.getData();
            MySPUtil.setUserInfo(info);
            isNameUploading = false;
            hasName = true;
            dealWithResult();
            CommunityUtils.login(this,info);
        }
    }

    /**
     * Any failed request clears the name-upload flag, so the spinner hides if no avatar upload is
     * running.
     */
    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        dealWithFailResult(baseBean, config);
        isNameUploading = false;
        dealWithLoading();
    }

    /**
     * The file is built from the pathName field, and the path argument is kept so that the reply
     * can be checked against pathName. hasImg stays false until a matching upload succeeds.
     */
    private void uploadImg(final String path) {

        if (TextUtils.isEmpty(path)) {
            LogUtil.e("uploadImg --- path为空！");
        } else {
            isImgUploading = true;
            hasImg = false;

            File file = new File(pathName);
            FormFile formFile = new FormFile(pathName, file, "avatar", null, null);

            HttpRequester.OnRequestListener onRequestListener = new HttpRequester.OnRequestListener() {

                @Override
                public void onProgressing(int readLength, int allLength) {
                    LogUtil.d("已上传:" + readLength + "/总量:" + allLength);
                }

                @Override
                public void onFinish(String response) {

                    LogUtil.e("response=" + response);
                    isImgUploading = false;
                    // Stale-reply guard: if avatar A is uploading and avatar B is cropped
                    // meanwhile, pathName is B when A's reply arrives, so A's result is dropped
                    // and only the spinner state is updated.
                    if (TextUtils.isEmpty(pathName) || !pathName.equals(path)) {//防止覆盖最后设置的头像
                        LogUtil.d("uploadImg --- 非最后设置的头像！");
                        dealWithLoading();

                    } else {
                        if (!TextUtils.isEmpty(response)) {
                            UserBean bean = JSON.parseObject(response, UserBean.class);
                            if (bean != null) {
                                // Only a parsed reply with status "1" counts as success; an empty,
                                // unparseable or other-status reply just updates the spinner.
                                if (bean.getStatus() != null && "1".equals(bean.getStatus())) {
                                    if (TextUtils.isEmpty(pathName) || !pathName.equals(path)) {//防止覆盖最后设置的头像
                                        LogUtil.d("uploadImg --- 非最后设置的头像！");
                                        dealWithLoading();
                                    } else {
                                        //将更新后的UserInfo存入文件存储
                                        MySPUtil.setUserInfo(bean.getData());
                                        hasImg = true;
                                        dealWithResult();
                                    }
                                } else {
                                    LogUtil.e("uploadImg --- 上传失败！");
                                    dealWithLoading();
                                }
                            } else {
                                LogUtil.e("uploadImg --- 返回的JSON不能转换为UserBean对象");
                                dealWithLoading();
                            }
                        } else {
                            LogUtil.e("uploadImg --- response为空！");
                            dealWithLoading();
                        }

                    }
                }
            };

            // The multipart body carries the single avatar file under "avatar", with the identity
            // as a form field.
            FormFile[] fileParams = null;
            if (formFile != null) {
                fileParams = new FormFile[]{formFile};
            }
            Map<String, String> params = new HashMap<>();
            params.put("playerOrAnchor", MySPUtil.getIdentify());//身份标识；1-玩家；2-主播
            uploadFiles("http://203.0.113.10:8080/AppServer/api/userinfo/avatar", params, fileParams, onRequestListener);
        }
    }

    /**
     * Hides the spinner if both uploads are idle, then finishes when a name exists and no avatar
     * upload is running. If the name is saved while the avatar is still uploading, the avatar's
     * success path later calls this again and finishes.
     */
    private void dealWithResult() {
        dealWithLoading();
        if (hasName && !isImgUploading) {

            CommunityUtils.login(this);

            finish();
        }
    }

    /**
     * Hides the loading view only when neither the name nor the avatar upload is in flight.
     */
    private void dealWithLoading() {
        if (!(isNameUploading || isImgUploading)) {
            hideLoading();
        }


    }

    private long born;


    /**
     * 通过Act请求选择图的返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://拍摄
                // The camera writes to a file known to SelectImageUtils, so only the result code
                // is checked before cropping.
                if (resultCode == RESULT_OK) {
                    SelectImageUtils.cropImage(PhotoAty.this);//裁剪图片
                }
                break;
            case 2://相册
                LogUtil.d("------相册反馈------");
                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        String path = null;
                        // Turns the gallery Uri into a file path by one of two helpers chosen by
                        // SDK level; a null path leaves the switch without cropping.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            path = SelectImageUtils.getAbsoluteImagePath(PhotoAty.this, data.getData());
                        } else {
                            path = SelectImageUtils.getPath(PhotoAty.this, uri);
                        }

                        if (path == null) {
                            LogUtils.w("onActivityResult --- 获取不到path！");
                            break;
                        }
                        File file = new File(path);
                        SelectImageUtils.doCropPhoto(PhotoAty.this, file);//裁剪图片
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // The cropped Bitmap arrives in the "data" extra. It is written to a file, shown, and
            // uploaded. pathName is set before uploadImg so the reply can match it.
            case 5003://系统裁剪返回
                if (data != null) {
                    LogUtil.d("------裁剪图片反馈------");
                    try {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap bitmap = (Bitmap) extras.get("data");
                            pathName = ZoomBitmap.bitmap2FilePath(bitmap, SelectImageUtils.getImageName());
                            imgAvatar.setImageBitmap(BitmapFactory.decodeFile(pathName));
                            uploadImg(pathName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 59:
                // Only a confirmed edit changes the name; it also marks tvName as a real value for
                // uploadNameAndGender.
                if (resultCode == IConstants.Confirm) {
                    try {
                        tvName.setSelected(true);
                        String value = data.getStringExtra("PARAMS");
                        tvName.setText(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Opens the date dialog at the current birthday and caps it at today, so no future date can be
     * chosen. The chosen date is stored with the current time of day, since only year, month and
     * day are set on a fresh Calendar. The month is zero-based, as DatePicker delivers it.
     */
    private void showPicker() {
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(Long.valueOf(born));
        final CustomerDatePicker dialog = new CustomerDatePicker(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DAY_OF_MONTH, day);

                born = cal.getTimeInMillis();
                String strBorn = MyTimeUtil.getBirthday(born);
                tvBirthday.setText(strBorn);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.setTitle("请选择生日");
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }
}
