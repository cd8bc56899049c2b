/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.CommunitySDK（社区服务的入口）。
 * 没有社区服务器：用户、动态、评论、赞都放在内存里（静态，整个进程共用），
 * 每个请求按之前做过的事回答。onStart 立刻回调，onComplete 随后在主线程回调。
 * 用户的 id 就是登录时应用给的账号 id。
 * 错误码：10002 用户不存在，10003 未登录，10004 没有权限，10005 用户 id 无效，
 * 20002 动态不存在，20003 已经赞过，20007 评论内容为空，20008 动态内容为空。
 */
package com.umeng.comm.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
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
import com.umeng.comm.ui.activities.CommunityMainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class CommunitySDK {

	private static final int LOGIN_OK = 200;
	private static final int NO_USER = 10002;
	private static final int NOT_LOGIN = 10003;
	private static final int NO_PERMISSION = 10004;
	private static final int BAD_USER_ID = 10005;
	private static final int NO_FEED = 20002;
	private static final int LIKED = 20003;
	private static final int EMPTY_COMMENT = 20007;
	private static final int EMPTY_FEED = 20008;

	/** 用户，按 id */
	private static final Map<String, CommUser> sUsers = new HashMap<String, CommUser>();
	/** 所有动态，新的在前 */
	private static final List<FeedItem> sFeeds = new ArrayList<FeedItem>();
	/** 所有评论，新的在前 */
	private static final List<Comment> sComments = new ArrayList<Comment>();
	/** 每条动态的赞，按动态 id */
	private static final Map<String, List<CommUser>> sLikes = new HashMap<String, List<CommUser>>();
	/** 每个用户已经拉取过的“收到的评论”条数，按用户 id */
	private static final Map<String, Integer> sReadCount = new HashMap<String, Integer>();
	private static int sLastId;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public CommConfig getConfig() {
		return CommConfig.getConfig();
	}

	// ---------------- 用户 ----------------

	public void loginToUmengServer(Context context, CommUser user, final LoginListener listener) {
		listener.onStart();
		CommUser stored = null;
		int code = BAD_USER_ID;
		if (user != null && !TextUtils.isEmpty(user.id)) {
			stored = sUsers.get(user.id);
			if (stored == null) {
				stored = new CommUser();
				stored.id = user.id;
				sUsers.put(user.id, stored);
			}
			stored.name = user.name;
			stored.source = user.source;
			stored.gender = user.gender;
			if (user.iconUrl != null) {
				stored.iconUrl = user.iconUrl;
			}
			stored.token = UUID.randomUUID().toString();
			getConfig().loginedUser = stored;
			code = LOGIN_OK;
		}
		completeLogin(listener, code, stored);
	}

	public void logout(Context context, LoginListener listener) {
		listener.onStart();
		int code = getConfig().loginedUser == null ? NOT_LOGIN : LOGIN_OK;
		getConfig().loginedUser = null;
		completeLogin(listener, code, null);
	}

	/** 只改传来的非空字段 */
	public void updateUserProfile(CommUser user, Listeners.CommListener listener) {
		CommUser me = getConfig().loginedUser;
		Response response = new SimpleResponse();
		if (me == null) {
			response.errCode = NOT_LOGIN;
		} else {
			if (user.name != null) {
				me.name = user.name;
			}
			if (user.gender != null) {
				me.gender = user.gender;
			}
			if (user.iconUrl != null) {
				me.iconUrl = user.iconUrl;
			}
		}
		complete(listener, response);
	}

	public void updateUserProtrait(String url, Listeners.SimpleFetchListener<PortraitUploadResponse> listener) {
		CommUser me = getConfig().loginedUser;
		PortraitUploadResponse response = new PortraitUploadResponse();
		if (me == null) {
			response.errCode = NOT_LOGIN;
		} else {
			me.iconUrl = url;
			response.result = url;
		}
		complete(listener, response);
	}

	public void fetchUserProfile(String userId, String source, Listeners.FetchListener<ProfileResponse> listener) {
		fetchUserProfile(userId, listener);
	}

	public void fetchUserProfile(String userId, Listeners.FetchListener<ProfileResponse> listener) {
		ProfileResponse response = new ProfileResponse();
		response.result = userId == null ? null : sUsers.get(userId);
		if (response.result == null) {
			response.errCode = NO_USER;
		}
		complete(listener, response);
	}

	// ---------------- 动态 ----------------

	public void postFeed(FeedItem feed, Listeners.SimpleFetchListener<FeedItemResponse> listener) {
		CommUser me = getConfig().loginedUser;
		FeedItemResponse response = new FeedItemResponse();
		if (me == null) {
			response.errCode = NOT_LOGIN;
		} else if (TextUtils.isEmpty(feed.text) && (feed.imageUrls == null || feed.imageUrls.isEmpty())) {
			response.errCode = EMPTY_FEED;
		} else {
			feed.id = newId();
			feed.creator = me;
			feed.publishTime = now();
			sFeeds.add(0, feed);
			response.result = feed;
		}
		complete(listener, response);
	}

	public void deleteFeed(String feedId, Listeners.CommListener listener) {
		CommUser me = getConfig().loginedUser;
		FeedItem feed = findFeed(feedId);
		Response response = new SimpleResponse();
		if (me == null) {
			response.errCode = NOT_LOGIN;
		} else if (feed == null) {
			response.errCode = NO_FEED;
		} else if (!me.equals(feed.creator)) {
			response.errCode = NO_PERMISSION;
		} else {
			sFeeds.remove(feed);
			sLikes.remove(feed.id);
			for (int i = sComments.size() - 1; i >= 0; i--) {
				if (feed.equals(sComments.get(i).feedItem)) {
					sComments.remove(i);
				}
			}
		}
		complete(listener, response);
	}

	public void fetchFeedWithId(String feedId, Listeners.FetchListener<FeedItemResponse> listener) {
		FeedItemResponse response = new FeedItemResponse();
		response.result = findFeed(feedId);
		if (response.result == null) {
			response.errCode = NO_FEED;
		}
		complete(listener, response);
	}

	/** 所有动态，新的在前 */
	public void fetchLastestFeeds(Listeners.FetchListener<FeedsResponse> listener) {
		FeedsResponse response = new FeedsResponse();
		response.result.addAll(sFeeds);
		complete(listener, response);
	}

	public void fetchUserTimeLine(String userId, Listeners.FetchListener<FeedsResponse> listener) {
		FeedsResponse response = new FeedsResponse();
		for (FeedItem feed : sFeeds) {
			if (feed.creator.id.equals(userId)) {
				response.result.add(feed);
			}
		}
		complete(listener, response);
	}

	/** 动态不带位置，所以附近没有动态 */
	public void searchFeedNearby(float longitude, float latitude, Listeners.FetchListener<FeedsResponse> listener) {
		// Both coordinates are ignored, so this always answers with an empty list, unlike the
		// community service, which returns feeds posted near the given location.
		complete(listener, new FeedsResponse());
	}

	public void uploadImage(String imagePath, Listeners.SimpleFetchListener<ImageResponse> listener) {
		ImageResponse response = new ImageResponse();
		if (getConfig().loginedUser == null) {
			response.errCode = NOT_LOGIN;
		} else {
			// Nothing is uploaded: the local path itself becomes the thumbnail, whereas the real
			// SDK uploads the file and answers with the image's server address.
			response.result = new ImageItem();
			response.result.thumbnail = imagePath;
		}
		complete(listener, response);
	}

	// ---------------- 赞 ----------------

	public void postLike(String feedId, Listeners.SimpleFetchListener<SimpleResponse> listener) {
		SimpleResponse response = new SimpleResponse();
		response.errCode = checkFeedAction(feedId);
		if (response.errCode == 0) {
			List<CommUser> likes = getLikes(feedId);
			if (likes.contains(getConfig().loginedUser)) {
				response.errCode = LIKED;
			} else {
				likes.add(getConfig().loginedUser);
			}
		}
		complete(listener, response);
	}

	public void postUnLike(String feedId, Listeners.SimpleFetchListener<SimpleResponse> listener) {
		SimpleResponse response = new SimpleResponse();
		response.errCode = checkFeedAction(feedId);
		if (response.errCode == 0) {
			getLikes(feedId).remove(getConfig().loginedUser);
		}
		complete(listener, response);
	}

	public void fetchFeedLikes(String feedId, Listeners.SimpleFetchListener<LikesResponse> listener) {
		LikesResponse response = new LikesResponse();
		if (findFeed(feedId) == null) {
			response.errCode = NO_FEED;
		} else {
			response.result.addAll(getLikes(feedId));
		}
		complete(listener, response);
	}

	// ---------------- 评论 ----------------

	public void postComment(Comment comment, Listeners.FetchListener<SimpleResponse> listener) {
		SimpleResponse response = new SimpleResponse();
		String feedId = comment.feedItem == null ? null : comment.feedItem.id;
		response.errCode = checkFeedAction(feedId);
		if (response.errCode == 0 && TextUtils.isEmpty(comment.text)) {
			response.errCode = EMPTY_COMMENT;
		}
		if (response.errCode == 0) {
			comment.id = newId();
			comment.creator = getConfig().loginedUser;
			comment.feedItem = findFeed(feedId);
			comment.createTime = now();
			sComments.add(0, comment);
		}
		complete(listener, response);
	}

	public void fetchFeedComments(String feedId, Listeners.SimpleFetchListener<CommentResponse> listener) {
		CommentResponse response = new CommentResponse();
		FeedItem feed = findFeed(feedId);
		if (feed == null) {
			response.errCode = NO_FEED;
		} else {
			for (Comment comment : sComments) {
				if (feed.equals(comment.feedItem)) {
					response.result.add(comment);
				}
			}
		}
		complete(listener, response);
	}

	/**
	 * 别人对我的动态的评论，新的在前。seqNum 是从 1 起的序号，
	 * 从它开始最多返回 CommConfig 的每次拉取条数。拉取后这些评论都算已读。
	 */
	public void fetchReceivedComments(int seqNum, Listeners.SimpleFetchListener<FeedCommentResponse> listener) {
		FeedCommentResponse response = new FeedCommentResponse();
		CommUser me = getConfig().loginedUser;
		if (me == null) {
			response.errCode = NOT_LOGIN;
		} else {
			List<Comment> received = getReceivedComments(me);
			int from = Math.max(seqNum, 1) - 1;
			int to = Math.min(received.size(), from + getConfig().getFetchCount());
			if (from < to) {
				response.commentArrayList.addAll(received.subList(from, to));
			}
			sReadCount.put(me.id, received.size());
		}
		complete(listener, response);
	}

	/** 还没拉取过的“收到的评论”条数 */
	public void fetchUserFeedCounts(int seqNum, Listeners.SimpleFetchListener<UnreadFeedCountResponse> listener) {
		UnreadFeedCountResponse response = new UnreadFeedCountResponse();
		CommUser me = getConfig().loginedUser;
		if (me == null) {
			response.errCode = NOT_LOGIN;
		} else {
			Integer read = sReadCount.get(me.id);
			response.result = getReceivedComments(me).size() - (read == null ? 0 : read);
		}
		complete(listener, response);
	}

	// ---------------- 界面 ----------------

	public void openCommunity(Context context) {
		Intent intent = new Intent(context, CommunityMainActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	// ---------------- 内部 ----------------

	private List<Comment> getReceivedComments(CommUser me) {
		List<Comment> list = new ArrayList<Comment>();
		for (Comment comment : sComments) {
			if (me.equals(comment.feedItem.creator) && !me.equals(comment.creator)) {
				list.add(comment);
			}
		}
		return list;
	}

	/** 赞、评论之前的检查：要登录，动态要存在 */
	private int checkFeedAction(String feedId) {
		if (getConfig().loginedUser == null) {
			return NOT_LOGIN;
		}
		return findFeed(feedId) == null ? NO_FEED : 0;
	}

	private List<CommUser> getLikes(String feedId) {
		List<CommUser> likes = sLikes.get(feedId);
		if (likes == null) {
			likes = new ArrayList<CommUser>();
			sLikes.put(feedId, likes);
		}
		return likes;
	}

	private FeedItem findFeed(String feedId) {
		for (FeedItem feed : sFeeds) {
			if (feed.id.equals(feedId)) {
				return feed;
			}
		}
		return null;
	}

	private static String newId() {
		return String.valueOf(++sLastId);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	private <T> void complete(final Listeners.FetchListener<T> listener, final T response) {
		listener.onStart();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}

	private void completeLogin(final LoginListener listener, final int code, final CommUser user) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(code, user);
			}
		});
	}
}
