/*
 * Static helpers that open screens by building an explicit Intent and starting it from the given
 * Context. The user-info and anchor-info screens both get the SDK's logged-in CommUser under the
 * "user" extra. The user screen is also flagged as the caller's own, and the anchor screen gets
 * the AnchorInfo under "PARAMS".
 */
package com.cynemex.community;

import android.content.Context;
import android.content.Intent;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.ui.activities.PostFeedActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;

import cynemex.anchor.home.bean.AnchorInfo;
import cynemex.anchor.yueta.ui.AnchorInfoActivity;

public class CommSkipUtils {
    /**
     * 跳转到发表动态activity
     */
    public static void skipToPostFeedAty(Context context) {
        // 跳转到发表动态
        Intent it = new Intent(context, PostFeedActivity.class);
        context.startActivity(it);
    }

    /**
     * 跳转到用户详情的activity
     */
    public static void skipToUserInfoAty(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        // loginedUser is read when this runs, so a call before community login finishes passes
        // whatever the config holds at that moment.
        CommUser user = CommConfig.getConfig().loginedUser;
        intent.putExtra("user", user);
        intent.putExtra("isMine", true);
        context.startActivity(intent);
    }

    /**
     * 跳转到主播详情的activity
     */
    public static void skipToAnchorInfoAty(Context context, AnchorInfo anchor) {
        Intent intent = new Intent(context, AnchorInfoActivity.class);
        // The anchor screen gets the logged-in viewer as "user", not the anchor; the anchor itself
        // travels only in the "PARAMS" extra.
        CommUser user = CommConfig.getConfig().loginedUser;
        intent.putExtra("user", user);
        intent.putExtra("PARAMS", anchor);
        context.startActivity(intent);
    }
}
