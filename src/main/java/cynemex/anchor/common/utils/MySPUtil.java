/*
 * Keeps app state in Android SharedPreferences through static helpers. Profile fields go into the
 * preferences object returned by SPUtil. City and game-server data, per-city bar lists, the WSQ
 * token and the switches and accounts each go into the private preference file named by one of the
 * constants below. Every writer calls commit(), so each save is written synchronously before the
 * method returns. The user's role is not stored here but read from SPUtil's FRG index, so
 * getIdentify, isAnchor and isPassedAnchor always agree. clearUserInfo ties the parts together: it
 * clears the SPUtil token, overwrites the profile with an empty UserInfo and blanks the WSQ token.
 */
package cynemex.anchor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cynemex.base.FRG;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.base.utils.TypeUtil;

import java.util.List;

import cynemex.anchor.contact.app.MyApplication;
import cynemex.anchor.user.bean.PictureInfo;
import cynemex.anchor.user.bean.UserInfo;

/**
 * 本地配置
 */

public class MySPUtil {

    /**
     * Names of the private preference files: BARLIST holds one JSON bar list under each city id
     * key, CONFIG holds city and game-server data, WSQ holds the token written by saveWsqToken,
     * and SETTINGS holds the push switch and withdrawal accounts.
     */
    private final static String BARLIST = "BARLIST";
    private final static String CONFIG = "CONFIG";
    private final static String WSQ = "WSQ";
    private final static String SETTINGS = "SETTINGS";


    /**
     * The token is stored first and then the profile; a null userInfo still leaves the token
     * saved, because setUserInfo only logs and returns.
     */
    public static void saveUserInfo(String tokenId, UserInfo userInfo) {
        SPUtil.getInstance().setToken(tokenId);
        setUserInfo(userInfo);
    }

    public static void clearUserInfo() {
        SPUtil.getInstance().clearToken();
        // Overwrites every profile key with the values of a fresh UserInfo instead of removing the
        // keys, so later reads get those stored values rather than the defaults in getUserInfo.
        setUserInfo(new UserInfo());

        // clearWsqToken supplies the application context itself, so the WSQ file is blanked even
        // though no Context is passed in here.
        clearWsqToken();
    }


    /**
     * Writes all profile fields through one editor, so they are committed together; a null
     * argument leaves the stored profile untouched. Each value passes through TypeUtil.getValue,
     * with explicit fallbacks of -1 for cityId and "0" for applyState.
     */
    public static void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            LogUtil.e("MySPUtil --- 传入的UserInfo为空！");
            return;
        }
        SharedPreferences sp = SPUtil.getInstance().getSP();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userId", TypeUtil.getValue(userInfo.getUserId()));
        editor.putString("avatar", TypeUtil.getValue(userInfo.getAvatar()));
        editor.putString("mobile", TypeUtil.getValue(userInfo.getMobile()));
        editor.putString("nickName", TypeUtil.getValue(userInfo.getNickName()));
        editor.putString("name", TypeUtil.getValue(userInfo.getName()));
        editor.putString("age", TypeUtil.getValue(userInfo.getAge()));
        editor.putString("sex", TypeUtil.getValue(userInfo.getSex()));
        editor.putLong("birthday", TypeUtil.getValue(userInfo.getBirthday()));
        editor.putInt("cityId", TypeUtil.getValue(userInfo.getCityId(), -1));
        editor.putString("cityName", TypeUtil.getValue(userInfo.getCityName()));
        editor.putString("cyberBarId", TypeUtil.getValue(userInfo.getCyberBarId()));
        editor.putString("cyberBarName", TypeUtil.getValue(userInfo.getCyberBarName()));
        editor.putInt("gameServerNum", TypeUtil.getValue(userInfo.getGameServerNum()));
        editor.putString("wechatAccount", TypeUtil.getValue(userInfo.getWechatAccount()));
        editor.putString("signature", TypeUtil.getValue(userInfo.getSignature()));
        editor.putString("applyState", TypeUtil.getValue(userInfo.getApplyState(), "0"));
        //这里有可能userInfo对象中的filePaths为空
        String filePathsStr = userInfo.getFilePaths() == null ? "[]" : JSON.toJSONString(userInfo.getFilePaths());
        editor.putString("filePaths", filePathsStr);
        // commit() writes synchronously; its boolean result is ignored.
        editor.commit();
    }

    /**
     * Builds a new UserInfo from the keys setUserInfo writes; a missing key falls back to a
     * default, notably sex "1", cityId -1, applyState "0" and birthday 0. The returned object is
     * never null.
     */
    public static UserInfo getUserInfo() {
        SharedPreferences sp = SPUtil.getInstance().getSP();
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(sp.getString("userId", ""));
        userInfo.setAvatar(sp.getString("avatar", ""));
        userInfo.setMobile(sp.getString("mobile", ""));
        userInfo.setNickName(sp.getString("nickName", ""));
        userInfo.setName(sp.getString("name", ""));
        userInfo.setAge(sp.getString("age", ""));
        userInfo.setSex(sp.getString("sex", "1"));
        userInfo.setBirthday(sp.getLong("birthday", 0));
        userInfo.setCityId(sp.getInt("cityId", -1));
        userInfo.setCityName(sp.getString("cityName", ""));
        userInfo.setCyberBarId(sp.getString("cyberBarId", ""));
        userInfo.setCyberBarName(sp.getString("cyberBarName", ""));
        userInfo.setGameServerNum(sp.getInt("gameServerNum", 0));
        userInfo.setWechatAccount(sp.getString("wechatAccount", ""));
        userInfo.setSignature(sp.getString("signature", ""));
        userInfo.setApplyState(sp.getString("applyState", "0"));

        String strFilePaths = sp.getString("filePaths", "[]");
        // Parsed with fastjson; through the "[]" default, a profile that never saved pictures gets
        // an empty list.
        List<PictureInfo> filePaths = JSONArray.parseArray(strFilePaths, PictureInfo.class);
        userInfo.setFilePaths(filePaths);

        return userInfo;
    }

    /**
     * Returns a two-element array in fixed order: index 0 is the avatar and index 1 the nickName,
     * each "" when unset.
     */
    public static String[] getStrInfo() {
        SharedPreferences sp = SPUtil.getInstance().getSP();
        String avatar = sp.getString("avatar", "");
        String nickName = sp.getString("nickName", "");
        String[] info = new String[]{avatar, nickName};
        return info;
    }

    public static String getApplyState() {
        SharedPreferences sp = SPUtil.getInstance().getSP();
        return sp.getString("applyState", "0");
    }

    /**
     * Decided only by SPUtil's FRG index, the same test isAnchor uses.
     */
    public static boolean isPassedAnchor(Context context) {
        return SPUtil.getInstance().getFrgIndex() == FRG.Anchor;
    }

    public static String getSex() {
        SharedPreferences sp = SPUtil.getInstance().getSP();
        return sp.getString("sex", "1");
    }

    public static String getNickName() {
        SharedPreferences sp = SPUtil.getInstance().getSP();
        return sp.getString("nickName", "");
    }


    public static String getAvatar() {
        SharedPreferences sp = SPUtil.getInstance().getSP();
        return sp.getString("avatar", "");
    }


    public static long getBirthday() {
        SharedPreferences sp = SPUtil.getInstance().getSP();
        long born = sp.getLong("birthday", 0L);
        // A stored 0, which is also what a missing key yields, is treated as unset and replaced by
        // a fixed non-zero fallback, so callers never receive 0.
        if (born == 0L) {
            born =     631180435456L;

        }
        return born;
    }

    public static String getMobile() {
        SharedPreferences sp = SPUtil.getInstance().getSP();
        return sp.getString("mobile", "");
    }

    /**
     * setUserInfo does not write proof, driStatus or passStatus; each of these getters returns "0"
     * when its key is absent.
     */
    public static String getProof() {
        SharedPreferences sp = SPUtil.getInstance().getSP();
        return sp.getString("proof", "0");
    }

    public static String getDriStatus() {
        SharedPreferences sp = SPUtil.getInstance().getSP();
        return sp.getString("driStatus", "0");
    }

    public static String getPassStatus() {
        SharedPreferences sp = SPUtil.getInstance().getSP();
        return sp.getString("passStatus", "0");
    }

    // 身份以SPUtil中保存的FRG为依据
    public static String getIdentify() {
        // FRG.Anchor maps to "1"; any other result, null included, maps to "0".
        FRG frg = SPUtil.getInstance().getFrgIndex();
        if (frg == FRG.Anchor) {
            return "1";
        } else {
            return "0";
        }
    }

    public static void setIdentify(FRG frg) {
        // Writes only SPUtil's FRG index, which getIdentify, isAnchor and isPassedAnchor read
        // back.
        SPUtil.getInstance().setFrgIndex(frg);
    }

    public static boolean isAnchor() {
        FRG frg = SPUtil.getInstance().getFrgIndex();
        if (frg == FRG.Anchor) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 保存服务器地区列表
     *
     * @param jsonCityList
     */
    public static void saveCityList(Context context, String jsonCityList) {
        // The selected city is written here with getSharedPreferences under the CONFIG name,
        // whereas setUserInfo writes the profile cityId as an int through SPUtil. Each reader must
        // use the matching file and type.
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("cityList", jsonCityList);
        editor.commit();
    }

    public static String getCityList(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return sp.getString("cityList", "");
    }

    /**
     * 游戏大区
     */

    public static void saveGameServer(Context context, String jsonStr) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("gameServer", jsonStr);
        editor.commit();
    }

    public static String getGameServer(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return sp.getString("gameServer", "");
    }

    /**
     * 保存选择的服务器地区
     *
     * @param context
     */

    public static void saveSelectCity(Context context, String cityId, String cityName) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Both values are stored as strings; getSelectCity and getSelectCityId read them back from
        // the same CONFIG file.
        editor.putString("cityId", cityId);
        editor.putString("cityName", cityName);
        editor.commit();
    }

    public static String[] getSelectCity(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        String cityId = sp.getString("cityId", "");
        String cityName = sp.getString("cityName", "");
        // Order is fixed: index 0 is the id and index 1 the name, both "" when nothing was
        // selected.
        String[] data = new String[]{cityId, cityName};
        return data;
    }


    /**
     * 只获取Id
     *
     * @param context
     * @return
     */
    public static String getSelectCityId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return sp.getString("cityId", "");
    }


    /**
     * 保存游戏服务器Id
     *
     * @param context
     */

    public static void saveGameServerIds(Context context, String gameServerIds) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as one comma-joined string, which MyServerUtil builds before saving and splits
        // back into a list after reading.
        editor.putString("gameServerIds", gameServerIds);
        editor.commit();
    }

    public static String getGameServerIds(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return sp.getString("gameServerIds", "");
    }


    /**
     * 电竞酒吧,按不同大区保存, 以大区Id作为Key保存
     *
     * @param context
     * @param cityId
     * @param jsonBarList
     */
    public static void saveCyberBarList(Context context, String cityId, String jsonBarList) {
        SharedPreferences sp = context.getSharedPreferences(BARLIST, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The city id itself is the key, so saving again for the same city replaces its earlier
        // list, while lists for different cities sit side by side in BARLIST.
        editor.putString(cityId, jsonBarList);
        editor.commit();
    }

    public static String getCyberBarList(Context context, String cityId) {
        SharedPreferences sp = context.getSharedPreferences(BARLIST, Context.MODE_PRIVATE);
        // Returns "" for a city whose list was never saved.
        return sp.getString(cityId, "");
    }


    public static void saveWsqToken(Context context, String wsqToken) {
        SharedPreferences sp = context.getSharedPreferences(WSQ, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("wsqToken", wsqToken);
        editor.commit();
    }

    public static void clearWsqToken() {
        // Blanks the token by writing "" rather than removing the key.
        saveWsqToken(MyApplication.getAppContext(), "");
    }


    /**
     * 保存一些开关设置类的信息
     *
     * @param context
     * @param isOpen
     */
    public static void setPushOpen(Context context, boolean isOpen) {
        SharedPreferences sp = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("pushOpen", isOpen);
        editor.commit();
    }

    /**
     * 消息推送开关
     *
     * @param context
     * @return
     */
    public static boolean getPushOpen(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Defaults to true, so push counts as on until setPushOpen(false) has been committed.
        return sp.getBoolean("pushOpen", true);
    }


    /**
     * 银行卡账户
     * @param context
     * @param cardNo
     */
    public static void setCardNo(Context context, String cardNo) {
        SharedPreferences sp = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The card number is stored exactly as given; getCardNo returns "" until it is set.
        editor.putString("cardNo", cardNo);
        editor.commit();
    }

    public static String getCardNo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return sp.getString("cardNo", "");
    }

    /**
     * 保存支付宝取现账户
     *
     * @param context
     * @param aliPayNo
     */

    public static void setAliPayNo(Context context, String aliPayNo) {
        SharedPreferences sp = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The account is stored exactly as given; getAliPayNo returns "" until it is set.
        editor.putString("aliPayNo", aliPayNo);
        editor.commit();
    }

    public static String getAliPayNo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return sp.getString("aliPayNo", "");
    }
}
