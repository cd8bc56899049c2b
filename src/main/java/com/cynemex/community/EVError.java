/*
 * Turns a numeric error code into a Chinese message for display. getErrorMsg switches on the code.
 * The four codes -1, -101, -102 and -103 share the network message. The 1xxxx, 2xxxx, 3xxxx and
 * 4xxxx groups cover user, feed, topic and report errors, and any code not listed falls to the
 * generic default message. Because NullObj and NullUser serve as case labels, they must stay
 * compile-time constants.
 */
package com.cynemex.community;

/**
 * @Description: 错误码处理
 */
public class EVError {
	/**
	 * Pure lookup with no state: an unlisted code such as 0 or 20012 returns the default text
	 * rather than throwing.
	 */
	public static String getErrorMsg(int pCode) {
		String msg;
		switch (pCode) {
		case NullObj:
			msg = "返回的数据为空";
			break;
		// These four codes fall through to one shared assignment.
		case -1:
		case -101:
		case -102:
		case -103:
			msg = "网络异常,请检查网络";
			break;

		// 用户相关
		case NullUser:
			msg = "用户不存在";
			break;
		case 10003:
			msg = "用户未登录";
			break;
		case 10004:
			msg = "用户没有执行操作的权限";
			break;
		case 10005:
			msg = "用户的id无效";
			break;
		case 10006:
			msg = "用户已经被创建";
			break;
		case 10007:
			msg = "已经关注过该用户";
			break;
		case 10008:
			msg = "注册时用户信息不完整";
			break;
		case 10009:
			msg = "用户不能关注自己";
			break;
		case 10010:
			msg = "用户名长度超出范围，用户名为2~20个字符";
			break;
		case 10011:
			msg = "用户不可用";
			break;
		case 10012:
			msg = "用户名存在敏感词";
			break;
		case 10013:
			msg = "用户已经存在";
			break;
		case 10014:
			msg = "用户自定义字段从长度超出范围";
			break;
		case 10015:
			msg = "该操作一次只能被一个用户操作";
			break;
		case 10016:
			msg = "用户名存在非法字符";
			break;
		case 10017:
			msg = "用户设备在黑名单中";
			break;
		case 10018:
			msg = "用户收藏feed的数量最多为50条";
			break;
		case 10019:
			msg = "该feed已经被收藏";
			break;
		case 10020:
			msg = "该feed还未被收藏";
			break;

		// feed
		case 20001:
			msg = "feed不可获取";
			break;
		case 20002:
			msg = "feed不存在";
			break;
		case 20003:
			msg = "feed已经被当前用户点赞";
			break;
		case 20004:
			msg = "feed关联的用户id无效";
			break;
		case 20005:
			msg = "feed不能被转发";
			break;
		case 20006:
			msg = "feed中的话题id无效";
			break;
		case 20007:
			msg = "feed中评论长度超出限制";
			break;
		case 20008:
			msg = "feed中的文本内容长度超出限制";
			break;
		case 20009:
			msg = "feed类型无效";
			break;
		case 20010:
			msg = "feed自定义字段长度超出限制";
			break;
		case 20011:
			msg = "feed分享后在统计信息时设置的平台无效";
			break;
		case 20016:
			msg = "不能转发富文本";
			break;
		// 话题相关
		case 30001:
			msg = "用户已经关注过该话题";
			break;
		case 30002:
			msg = "该话题不存在";
			break;
		case 30003:
			msg = "该话题不能被创建";
			break;
		case 30004:
			msg = "无效的话题排序";
			break;
		case 30005:
			msg = "该话题还未被关注";
			break;
		// 举报相关
		case 40001:
			msg = "举报动作无效";
			break;
		case 40002:
			msg = "该资源已经被举报";
			break;
		case 40003:
			msg = "举报的类型无效";
			break;
		case 70017:
			msg = "社区已被关闭";
			break;
		default:
			msg = "出现异常";
			break;
		}

		return msg;
	}
	
	/**
	 * Declared final static int so the switch can use it as a case label, and it maps to the
	 * empty-data message.
	 */
	public final static int NullObj = -2016;
	/**
	 * Case label for the user-not-found message, placed in the 1000x user range.
	 */
	public final static int NullUser = 10002;
}
