/*
 * String tags that identify which CommunityUtils operation produced a SuccessEvent or FailEvent.
 * Each value is spelled the same as its constant name, and every constant is unique, so
 * subscribers compare tags with equals. dealWithResponse receives them unchanged, except
 * fetchReceivedComments, which gets a caller-chosen suffix first.
 */
package com.cynemex.community;

public  class EV {
      /**
       * Used for both the login result and, through its status code, the choice of success or
       * failure.
       */
      public static final String login  = "login";

      public static final String logout = "logout";

      public static final String updateInfo = "updateInfo";

      public static final String updateAvatar = "updateAvatar";

      public static final String searchFeedNearby  = "searchFeedNearby";

      public static final String getUnreadCnt  = "getUnreadCnt";

      public static final String postFeed = "postFeed";

      public static final String deleteFeed = "deleteFeed";

      public static final String fetchFeed = "fetchFeed";

      public static final String fetchFeedLikes = "fetchFeedLikes";

      public static final String fetchFeedComments = "fetchFeedComments";

      /**
       * Tag for fetchProfile; userProfile below marks the same request made through
       * fetchUserProfile.
       */
      public static final String profile = "profile";

      public static final String userProfile = "userProfile";

      /**
       * Tag for the "self_account" profile lookup in fetchAnchorInfo.
       */
      public static final String anchorInfo = "anchorInfo";

      public static final String fetchUserTimeLine  = "fetchUserTimeLine";

      public static final String updateUserProfile = "updateUserProfile";

      public static final String updateUserAvatar = "updateUserAvatar";

      /**
       * Only a prefix: the posted tag is this value followed by the caller's tag.
       */
      public static final String fetchReceivedComments = "fetchReceivedComments";

      public static final String  postComment = "postComment";

      public static final String like = "like";

      public static final String unlike  = "unlike";

      public static final String uploadImage = "uploadImage";
}
