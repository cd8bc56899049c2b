/*
 * Decides whether the user's profile counts as complete. In the shown code that means only a
 * non-empty nickname. It can also send the user to PhotoAty when the profile is incomplete.
 */
package cynemex.anchor.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cynemex.base.utils.ToastUtil;

import cynemex.anchor.user.bean.UserInfo;
import cynemex.anchor.user.ui.PhotoAty;

/**
 * <p/>
 * 用户信息工具类
 */
public class UserInfoUtils {

    /**
     * 检查是否完善资料
     *
     * @param info
     * @return
     */
    public static boolean ifComplete(UserInfo info) {
        // info must not be null; only the nickname is checked.
        return !TextUtils.isEmpty(info.getNickName());
    }

    public static boolean ifComplete(String avatarPath, String nickName) {
        return !TextUtils.isEmpty(nickName);
    }

    /**
     * 检查资料是否完善
     * 若未完善 -- 跳转到完善界面
     */
    public static boolean ifCompleteWithJump(Context context) {
        // Uses the stored strings at indexes 0 and 1 as avatar path and nickname, so the array
        // needs at least two entries.
        String[] infos = MySPUtil.getStrInfo();
        boolean ifComplete = UserInfoUtils.ifComplete(infos[0], infos[1]);
        // Shows a toast and opens PhotoAty, but still returns false so the caller can stop its own
        // action.
        if (!ifComplete) {
            ToastUtil.getInstance().toast("请先完善资料");
            PhotoAty.actionStart(context);
        }
        return ifComplete;
    }
}
