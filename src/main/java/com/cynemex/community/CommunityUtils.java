/*
 * Wraps the Umeng community SDK in static calls that share one CommunitySDK instance and report
 * results as EventBus events instead of returning them. Each call that takes a listener has it log
 * the result and pass it to dealWithResponse with an EV tag. That method posts SuccessEvent for
 * code 200 or 0 and FailEvent otherwise, so subscribers tell operations apart by tag. mCommSDK
 * must be set by init or getInstance before the other methods run. A login that returns a user
 * with a non-empty id chains updateInfo and updateAvatar to push the locally stored nickname and
 * avatar.
 */
package com.cynemex.community;

import android.content.Context;
import android.text.TextUtils;

import com.cynemex.base.utils.LogUtil;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.nets.responses.FeedCommentResponse;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.nets.responses.LikesResponse;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.nets.responses.UnreadFeedCountResponse;
import com.umeng.comm.core.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.app.MyApplication;
import cynemex.anchor.user.bean.UserInfo;

public class CommunityUtils {
    /**
     * Shared by every method below; all except getInstance use it directly without a null check,
     * so init or getInstance has to run first.
     */
    private static CommunitySDK mCommSDK;

    /**
     * The settings are made on the config object of the SDK instance just stored. Calling init
     * again replaces mCommSDK with whatever the factory returns and reapplies the same three
     * settings.
     */
    public static void init(Context appContext) {
        mCommSDK = CommunityFactory.getCommSDK(appContext);
        CommConfig config = mCommSDK.getConfig();

        /* 设置每页拉取的数量 */
        config.setFetchCount(10);
        /* 不对用户昵称的长度做限制 */
        config.mUserNameLenRule = CommUser.USERNAME_LEN_RULE.NO_RESTRICT;
        /* 允许不同用户设置相同的昵称 */
        config.mRule = CommUser.USERNAME_RULE.NO_RESTRICT;
    }

    public static CommunitySDK getInstance() {
        // Only this accessor sets up the SDK lazily, using the application context from
        // MyApplication.
        if (mCommSDK == null) init(MyApplication.getAppContext());

        return mCommSDK;
    }

    /**
     * Maps the app's UserInfo to a community user keyed by the app's own user id, with source
     * SELF_ACCOUNT.
     */
    public static CommUser getCommUser(UserInfo userInfo) {
        CommUser commUser = new CommUser();
        commUser.name = userInfo.getNickName();
        commUser.id = userInfo.getUserId();
        commUser.source = Source.SELF_ACCOUNT;
        // Only the exact string "1" maps to MALE. Any other value, such as "0", "2" or "", maps to
        // FEMALE, and a null sex throws because equals is called on it.
        commUser.gender = userInfo.getSex().equals("1")  ?  CommUser.Gender.MALE : CommUser.Gender.FEMALE;
        printCommUser(commUser);
        return commUser;
    }

    public static boolean isLogined(Context context) {
        return CommonUtils.isLogin(context);
    }

    public static void login(Context context, UserInfo userInfo) {
        // The login result arrives on the listener, not as a return value. Subscribers see it as
        // an EV.login event.
        mCommSDK.loginToUmengServer(context, getCommUser(userInfo), new LoginListener() {

            @Override
            public void onStart() {
                LogUtil.v("CommunityUtils --- login()方法中onStart触发");
            }

            @Override
            public void onComplete(int stCode, CommUser commUser) {
                printCommUser(commUser);
                LogUtil.v("login result is " + stCode);
                // The status code decides success here: 200 or 0 posts SuccessEvent with the
                // returned user, anything else posts FailEvent carrying the code.
                dealWithResponse(EV.login, stCode, commUser);

                // The profile pushes depend only on the returned user having a non-empty id, not
                // on stCode, so they can run even after a FailEvent was posted.
                if (commUser != null && commUser.id != null && !TextUtils.isEmpty(commUser.id)) {
                    // 更新昵称
                    updateInfo();
                    // 更新头像
                    updateAvatar();
                }
            }
        });
    }

    public static void login(Context context) {
        // Logs in with the user saved in MySPUtil instead of one passed by the caller.
        login(context, MySPUtil.getUserInfo());
    }

    /**
     * Sends only the stored nickname. Its result is tagged updateInfo, which keeps it apart from
     * updateUserProfile events even though both use the same SDK call.
     */
    public static void updateInfo() {
        CommUser commUser = new CommUser();
        commUser.name = MySPUtil.getNickName();
        mCommSDK.updateUserProfile(commUser, new Listeners.CommListener() {

            @Override
            public void onStart() {
                LogUtil.v("CommunityUtils --- updateInfo()方法中onStart触发");
            }

            @Override
            public void onComplete(Response response) {
                LogUtil.v("updateInfo response: " + response);
                dealWithResponse(EV.updateInfo, response);
            }
        });
    }

    /**
     * An empty or null stored avatar skips the upload entirely, so no event is posted for this
     * step.
     */
    public static void updateAvatar() {
        String avatarUrl = MySPUtil.getAvatar();
        if (!TextUtils.isEmpty(avatarUrl)) {
            mCommSDK.updateUserProtrait(MySPUtil.getAvatar(),
                    new Listeners.SimpleFetchListener<PortraitUploadResponse>() {

                        @Override
                        public void onComplete(PortraitUploadResponse response) {
                            LogUtil.v("updateAvatar response: " + response);
                            // Tagged updateAvatar, distinct from updateUserAvatar, so listeners
                            // for manual avatar changes don't fire on the post-login sync.
                            dealWithResponse(EV.updateAvatar, response);
                        }
                    });
        }
    }
    
    /**
     * Calls the SDK only when CommonUtils reports a login. Otherwise nothing is posted, so a
     * subscriber waiting for EV.logout gets no event.
     */
    public static void logout(Context context) {
        boolean isLogin = isLogined(context);
        LogUtil.e("-----------isLogined=" + isLogin);
        if(isLogin) {
            mCommSDK.logout(context, new LoginListener() {
                @Override
                public void onStart() {
                    LogUtil.v("CommunityUtils --- logout()方法中onStart触发");
                }

                @Override
                public void onComplete(int stCode, CommUser commUser) {
                    LogUtil.v("logout result is " + stCode);
                    dealWithResponse(EV.logout, stCode, commUser);
                }
            });
        }
    }

    /**
     * Null-safe debug dump, used both on the user built for login and on the user the server
     * returns.
     */
    private static void printCommUser(CommUser commUser) {
        if (commUser != null) {
            LogUtil.d("———————————————————————————————");
            LogUtil.d("用户id: " + commUser.id);
            LogUtil.d(commUser.toString());
            LogUtil.d("———————————————————————————————");
        }
    }

    /** 不传范围 */
    public static void searchFeedNearby(float longitude, float latitude) {
        // The call passes no radius; longitude is passed first, then latitude, as this method
        // receives them.
        mCommSDK.searchFeedNearby(longitude, latitude, new Listeners.FetchListener<FeedsResponse>() {
            @Override
            public void onStart() {
                LogUtil.v("CommunityUtils --- searchFeedNearby()方法中onStart触发");
            }

            @Override
            public void onComplete(FeedsResponse response) {
                LogUtil.v("searchFeedNearby response: " + response);
                dealWithResponse(EV.searchFeedNearby, response);
            }
        });
    }

    public static void postFeed(FeedItem newFeed) {
        // The SDK's FeedItemResponse, including its errCode, becomes the result object of the
        // EV.postFeed event.
        mCommSDK.postFeed(newFeed, new Listeners.SimpleFetchListener<FeedItemResponse>() {
            @Override
            public void onComplete(FeedItemResponse response) {
                LogUtil.v("postFeed response: " + response);
                dealWithResponse(EV.postFeed, response);
            }
        });
    }


    public static void deleteFeed(String feedId) {
        // Deletion reports only a plain Response; success is judged from its errCode like every
        // other call.
        mCommSDK.deleteFeed(feedId, new Listeners.CommListener() {
            @Override
            public void onStart() {
                LogUtil.v("CommunityUtils --- deleteFeed()方法中onStart触发");
            }

            @Override
            public void onComplete(Response response) {
                LogUtil.v("deleteFeed response: " + response);
                dealWithResponse(EV.deleteFeed, response);
            }
        });
    }


    public static void fetchFeed(String feedId) {
        // Tag EV.fetchFeed; the whole FeedItemResponse is the event payload, and subscribers
        // unpack the feed from it.
        mCommSDK.fetchFeedWithId(feedId, new Listeners.FetchListener<FeedItemResponse>() {
            @Override
            public void onStart() {
                LogUtil.v("CommunityUtils --- fetchFeed()方法中onStart触发");
            }

            @Override
            public void onComplete(FeedItemResponse response) {
                LogUtil.v("fetchFeed response: " + response);
                dealWithResponse(EV.fetchFeed, response);
            }
        });
    }


    public static void fetchFeedLikes(String feedId) {
        mCommSDK.fetchFeedLikes(feedId, new Listeners.SimpleFetchListener<LikesResponse>() {
            @Override
            public void onComplete(LikesResponse response) {
                LogUtil.v("fetchFeedLikes response: " + response);
                dealWithResponse(EV.fetchFeedLikes, response);
            }
        });
    }


    public static void fetchFeedComments(String feedId) {
        mCommSDK.fetchFeedComments(feedId, new Listeners.SimpleFetchListener<CommentResponse>() {
            @Override
            public void onComplete(CommentResponse response) {
                LogUtil.v("fetchFeedComments response: " + response);
                dealWithResponse(EV.fetchFeedComments, response);
            }
        });
    }


    public static void fetchUserTimeLine(String userId) {
        // The userId is passed straight through; results go out under EV.fetchUserTimeLine.
        mCommSDK.fetchUserTimeLine(userId, new Listeners.FetchListener<FeedsResponse>() {
            @Override
            public void onStart() {
                LogUtil.v("CommunityUtils --- fetchUserTimeLine()方法中onStart触发");
            }

            @Override
            public void onComplete(FeedsResponse response) {
                LogUtil.v("fetchUserTimeLine response: " + response);
                dealWithResponse(EV.fetchUserTimeLine, response);
            }
        });
    }

    public static void updateUserProfile(CommUser commUser) {
        // Sends whatever fields the caller set on commUser; unlike updateInfo, nothing here reads
        // local storage.
        mCommSDK.updateUserProfile(commUser, new Listeners.CommListener() {
            @Override
            public void onStart() {
                LogUtil.v("CommunityUtils --- updateUserProfile()方法中onStart触发");
            }

            @Override
            public void onComplete(Response response) {
                LogUtil.v("updateUserProfile response: " + response);
                dealWithResponse(EV.updateUserProfile, response);
            }
        });
    }

    public static void updateUserAvatar(String avatarUrl) {
        // Takes the avatar from the argument, not from MySPUtil, and posts under
        // EV.updateUserAvatar.
        mCommSDK.updateUserProtrait(avatarUrl, new Listeners.SimpleFetchListener<PortraitUploadResponse>() {
            @Override
            public void onComplete(PortraitUploadResponse response) {
                LogUtil.v("updateUserProtrait response: " + response);
                dealWithResponse(EV.updateUserAvatar, response);
            }
        });
    }


    /**
     * seqNum is passed to the SDK unchanged. The caller's tag is appended to the event tag, so
     * several screens can fetch at once and each match only its own result.
     */
    public static void fetchReceivedComments(int seqNum, final String tag) {
        mCommSDK.fetchReceivedComments(seqNum, new Listeners.SimpleFetchListener<FeedCommentResponse>() {
            @Override
            public void onComplete(FeedCommentResponse response) {
                LogUtil.d("fetchReceivedComments response: " + response);
                // For example, tag "Msg" gives the event tag "fetchReceivedCommentsMsg", and a
                // null tag gives "fetchReceivedCommentsnull". Subscribers must compare against the
                // joined string, not EV.fetchReceivedComments alone.
                dealWithResponse(EV.fetchReceivedComments + tag, response);
            }
        });
    }

    public static void getUnreadCnt(int seqNum) {
        // Backed by the SDK's fetchUserFeedCounts; results arrive as EV.getUnreadCnt.
        mCommSDK.fetchUserFeedCounts(seqNum, new Listeners.SimpleFetchListener<UnreadFeedCountResponse>() {
            @Override
            public void onComplete(UnreadFeedCountResponse response) {
                LogUtil.v("getUnreadCnt response: " + response);
                dealWithResponse(EV.getUnreadCnt, response);
            }
        });
    }

    public static void like(String feedId) {
        mCommSDK.postLike(feedId, new Listeners.SimpleFetchListener<SimpleResponse>() {
            @Override
            public void onComplete(SimpleResponse response) {
                LogUtil.v("like response: " + response);
                dealWithResponse(EV.like, response);
            }
        });
    }

    public static void unlike(String feedId) {
        mCommSDK.postUnLike(feedId, new Listeners.SimpleFetchListener<SimpleResponse>() {
            @Override
            public void onComplete(SimpleResponse response) {
                LogUtil.v("unlike response: " + response);
                dealWithResponse(EV.unlike, response);
            }
        });
    }

    public static void postComment(Comment comment) {
        // Unlike like and unlike, this uses a FetchListener, so it also logs the start of the
        // request.
        mCommSDK.postComment(comment, new Listeners.FetchListener<SimpleResponse>() {
            @Override
            public void onStart() {
                LogUtil.v("CommunityUtils --- postComment()方法中onStart触发");
            }

            @Override
            public void onComplete(SimpleResponse response) {
                LogUtil.v("postComment response: " + response);
                dealWithResponse(EV.postComment, response);
            }
        });
    }

    public static void uploadImage(String imagePath) {
        mCommSDK.uploadImage(imagePath, new Listeners.SimpleFetchListener<ImageResponse>() {
            @Override
            public void onComplete(ImageResponse response) {
                LogUtil.v("uploadImage response: " + response);
                dealWithResponse(EV.uploadImage, response);
            }
        });
    }

    public static void fetchAnchorInfo(String anchorId) {
        // Uses the overload that takes a source string of "self_account", tying the lookup to the
        // app's own account ids. The resulting ProfileResponse is the kind of object
        // CommBeanUtils.getAnchorId parses.
        mCommSDK.fetchUserProfile(anchorId, "self_account", new Listeners.FetchListener<ProfileResponse>() {

            @Override
            public void onStart() {
                LogUtil.v("CommunityUtils --- fetchAnchorInfo()方法中onStart触发");
            }

            @Override
            public void onComplete(ProfileResponse response) {
                LogUtil.v("fetchAnchorInfo response: " + response);

                dealWithResponse(EV.anchorInfo, response);
            }
        });
    }


    public static void fetchUserProfile(String otherId) {
        // Same SDK request as fetchProfile; the two differ only in the tag, userProfile here, so
        // their subscribers don't receive each other's results.
        mCommSDK.fetchUserProfile(otherId, new Listeners.FetchListener<ProfileResponse>() {

            @Override
            public void onStart() {
                LogUtil.v("CommunityUtils --- fetchUserProfile()方法中onStart触发");
            }

            @Override
            public void onComplete(ProfileResponse response) {
                LogUtil.v("fetchUserProfile response: " + response);
                dealWithResponse(EV.userProfile, response);
            }
        });
    }

    public static void fetchProfile(String otherId) {
        // Posts under EV.profile; see fetchUserProfile for the otherwise identical request.
        mCommSDK.fetchUserProfile(otherId, new Listeners.FetchListener<ProfileResponse>() {
            @Override
            public void onStart() {
                LogUtil.v("CommunityUtils --- fetchProfile()方法中onStart触发");
            }

            @Override
            public void onComplete(ProfileResponse response) {
                LogUtil.v("fetchProfile response: " + response);
                dealWithResponse(EV.profile, response);
            }
        });
    }

    // -----------------以下是对结果的处理----------------------------

    /**
     * 操作成功要发的事件，使用{@link EV}作为第一个参数
     */
    private static void onSuccess(String tag, Object result) {
        // Posts on the default EventBus, so only subscribers registered there receive the result.
        EventBus.getDefault().post(new SuccessEvent(tag, result));
    }

    /**
     * 操作失败要发的事件，使用{@link EV}作为第一个参数
     */
    private static void onFail(String tag, int errCode, Object result) {
        // The failure event carries the raw code, so subscribers can branch on it without
        // reparsing the result.
        EventBus.getDefault().post(new FailEvent(tag, errCode, result));
    }

    /**
     * 处理int型结果，200或0视为成功
     */
    public static void dealWithResponse(String tag, int intResult, Object result) {
        LogUtil.d("操作的结果码: " + intResult);
        // Both 200 and 0 count as success. For example, code 0 posts SuccessEvent(tag, result),
        // while code 500 posts FailEvent(tag, 500, result).
        if (200 == intResult || 0 == intResult) {
            onSuccess(tag, result);
        } else {
            onFail(tag, intResult, result);
        }
    }

    /**
     * 处理Response形式的结果
     */
    public static void dealWithResponse(String tag, Response response) {
        if (response == null) {
            // A null response is reported as a failure with EVError.NullObj and a null payload, so
            // FailEvent subscribers must not assume a result object.
            onFail(tag, EVError.NullObj, response);
        } else {
            // The response's own errCode picks the outcome, and the response itself becomes the
            // payload of either event.
            dealWithResponse(tag, response.errCode, response);
        }
    }


    /**
     * 主界面
     */
    public static void openCommunity(Context context) {
        // Opens the SDK's own main community screen; no event is posted.
        mCommSDK.openCommunity(context);
    }

}
