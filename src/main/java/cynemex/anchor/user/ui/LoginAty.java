/*
 * Drives phone-number login with an SMS verification code. btnGet checks the number and asks the
 * server for a code, and btnLogin checks the number, the code and the push registration ID before
 * posting the login form. requestSuccess tells the two replies apart by request tag. A "REQUEST"
 * reply starts a 31-second TimeCount, whose ticks set isBuffering to block new code requests. A
 * "LOGIN" reply stores the token and user info, records the player or anchor identity, then routes
 * to the profile screen or community login and closes this screen.
 */
package cynemex.anchor.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.model.LatLng;
import com.cynemex.base.BaseAty;
import com.cynemex.base.FRG;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.PackageUtils;
import com.cynemex.base.utils.PhoneUtils;
import com.cynemex.community.CommunityUtils;

import java.util.HashMap;

import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.common.utils.UserInfoUtils;
import cynemex.anchor.contact.R;
import cynemex.anchor.user.bean.LoginBean;
import cynemex.anchor.user.bean.LoginInfo;
import cynemex.anchor.user.bean.UserInfo;

public class LoginAty extends BaseAty {

    /**
     * Plain start with no extras; the screen reads nothing from its Intent.
     */
    public static void actionStart(BaseAty context) {

        Intent intent = new Intent(context, LoginAty.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login);
        initUI();
    }


    private TextView btnGet;
    private EditText edPhone;
    private EditText edCode;
    private UserInfo info;

    private void initUI() {

        btnGet = (TextView) findViewById(R.id.btnGet);
        edPhone = (EditText) findViewById(R.id.edPhone);
        edCode = (EditText) findViewById(R.id.edCode);
    }

    /**
     * Runs the base handling first, then branches on the tag passed to requestData, so the tag
     * strings here must match those used in btnGet and btnLogin.
     */
    @Override
    public void requestSuccess(RequestBean bean, Config config) {
        super.requestSuccess(bean, config);
        if (bean.getRequestTag().equals("REQUEST")) {
            toast(R.string.login_code_hassend);
            // Cancels any running countdown before starting a new one, so two timers never write
            // to btnGet at once.
            if (time != null) {
                time.cancel();
            }
            // 31000 ms total, ticking every 1000 ms; onTick shows whole seconds by integer
            // division, so 30500 ms left shows as 30.
            time = new TimeCount(31000, 1000);
            time.start();
        } else if (bean.getRequestTag().equals("LOGIN")) {
            toast(R.string.login_success);
            LoginBean loginBean = (LoginBean) bean;
            LoginInfo data = loginBean.getData();
            info = data.getMyInfo();
            // The token and info are saved before the identity is chosen; a null info is still
            // passed to saveUserInfo.
            MySPUtil.saveUserInfo(data.getToken(),info);
            // Only applyState "2" makes the identity Anchor; a null info or any other state falls
            // back to Player.
            if(info != null && info.getApplyState().equals("2")){
                //2---恭喜您已成为主播
                MySPUtil.setIdentify(FRG.Anchor);
            }else{
                MySPUtil.setIdentify(FRG.Player);
            }
            skipToWhere(info);
            finish();
        }
    }

    /**
     * Picks the next step. A null info only logs and leads nowhere, though login still finishes
     * this screen. An incomplete profile opens PhotoAty with hasNext false. A complete one goes
     * straight to community login.
     */
    private void skipToWhere(UserInfo info) {

        if(info==null){
            LogUtil.e("LoginAty --- 出现异常！用户信息为空！");
        }else if(!UserInfoUtils.ifComplete(info)){
            PhotoAty.actionStart(this,false);
        }else{
            CommunityUtils.login(this,info);
        }
    }

    public void btnTerms(View v) {
        WebAty.actionStart(this, "http://203.0.113.10:8080/AppServer/resources/html/userAgreement.htm ", R.string.an_login_terms_title);
    }


    /**
     * Set only by TimeCount: true on every tick, false on finish.
     */
    private boolean isBuffering; //是否正在倒计时

    /**
     * Sends the code request only when no countdown is running and the number passes
     * isPhoneValide; the countdown itself starts only after the server replies.
     */
    public void btnGet(View v) {

        if (!isBuffering && isPhoneValide()) {

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("mobile", edPhone.getText().toString());
            requestData("REQUEST", "http://203.0.113.10:8080/AppServer/api/common/identify", RM.GET, RequestBean.class, map);
        }
    }

    /**
     * Needs ifPressed from BaseAty to be false and every check in isValide to pass; the reply
     * carries the "LOGIN" tag and is parsed as LoginBean.
     */
    public void btnLogin(View v) {
        if (!ifPressed() && isValide()) {

            HashMap<String, String> map = new HashMap<String, String>();
            // Location is optional: lat and lng are left out of the form when no fix is known.
            LatLng latLng = LocationUtils.getInstance().getMyLocation(null);
            if (latLng != null) {
                map.put("lat", String.valueOf(latLng.latitude));
                map.put("lng", String.valueOf(latLng.longitude));
            }
            map.put("mobile", edPhone.getText().toString());
            map.put("registrationId", JPushInterface.getRegistrationID(this));
            map.put("identifyCode", edCode.getText().toString());
            map.put("os", "1");//客户端类型；1-android；2-iOS
            map.put("devToken", getDiviceId());//设备代码
            map.put("osVersion", getOsVersion());//客户端系统版本
            map.put("appVer", PackageUtils.getVersionName(this));//终端软件版本号
            // Sends the identity stored before this login; the reply then overwrites it in
            // requestSuccess.
            map.put("playerOrAnchor", MySPUtil.getIdentify());//身份标识；1-玩家；2-主播
            requestData("LOGIN", "http://203.0.113.10:8080/AppServer/api/common/login", RM.POST, LoginBean.class, map, true);
        }
    }

    /**
     * Reads the telephony device ID, which is sent as devToken.
     */
    private String getDiviceId() {
        //deviceId
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        return deviceId;
    }

    private String getOsVersion() {
        // Joins the device model and OS release as "MODEL -- RELEASE".
        String osVersion = Build.MODEL + " -- " + Build.VERSION.RELEASE;
        return osVersion;
    }

    /**
     * Checks in order: phone empty, phone format, code empty, then push registration ID. The first
     * failure shows its toast and returns false. An empty registration ID asks the user to restart
     * the app rather than log in without one.
     */
    private boolean isValide() {
        boolean flag = false;
        if (TextUtils.isEmpty(edPhone.getText().toString())) {
            toast(R.string.login_please_input_phone);
        } else if (!PhoneUtils.isMobileNO(edPhone.getText().toString())) {
            toast(R.string.login_error_phone);
        } else if (TextUtils.isEmpty(edCode.getText().toString())) {
            toast(R.string.login_please_input_code);
        } else {
            String registrationId = JPushInterface.getRegistrationID(this);
            LogUtil.e("registrationId = " + registrationId);
            if (TextUtils.isEmpty(registrationId)) {
                toast(R.string.login_restart_app);
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Same phone checks as isValide without the code and push ID, for the code request, which
     * needs only a number.
     */
    private boolean isPhoneValide() {
        boolean flag = false;
        if (TextUtils.isEmpty(edPhone.getText().toString())) {
            toast(R.string.login_please_input_phone);
        } else if (!PhoneUtils.isMobileNO(edPhone.getText().toString())) {
            toast(R.string.login_error_phone);
        } else {
            flag = true;
        }
        return flag;
    }

    private TimeCount time;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Cancels the countdown so its callbacks stop touching btnGet after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (time != null) {
            time.cancel();
        }
    }

    //自定义名称内部类一个集成自CountDownTimer的类
    class TimeCount extends CountDownTimer {
        /**
         * The total time and tick interval go straight to CountDownTimer; requestSuccess uses
         * 31000 and 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Re-enables code requests and puts back the normal button text and state.
            isBuffering = false;
            btnGet.setSelected(false);
            btnGet.setText(R.string.login_getcode);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Keeps isBuffering true and the button selected while time remains.
            isBuffering = true;
            btnGet.setSelected(true);
            btnGet.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }


}
