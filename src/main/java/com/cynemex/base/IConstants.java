/*
 * Shared constants: string tags whose values equal their own names, string codes made of digits,
 * and int codes, some grouped in nested classes. Interface fields are implicitly public static
 * final, so a class implementing IConstants uses the outer ones unqualified, while nested ones
 * need their class name, as in Status.WaitPay.
 */
package com.cynemex.base;

/** App常量定义接口*/
public interface IConstants {

	/**
	 * Because each tag's value equals its name, it reads the same in logs as in code.
	 */
	public static final String SUBMIT = "SUBMIT";// 提交（若需要不同按钮提交到同一方法，可加本标志区分）
	public static final String PRICE = "PRICE";

	// 任务
	public static final String TASK_REMIND = "TASK_REMIND";// 红点提醒回调标志
	public static final String TASK_ORDER = "TASK_ORDER";// 订单红点回调标志

	// 支付
	public static final String PAY_ALIPAY = "PAY_ALIPAY";// 支付选择：支付宝
	public static final String PAY_WECHAT = "PAY_WECHAT";// 支付选择：微信

	// 登录
	public static final String LOGIN = "LOGIN";// 登录成功回调（若其他登录方式，可加本标志区分）
	public static final String LOGOUT = "LOGOUT";// 退出
	public static final String SETUID = "SETUID";
	
	// 升级
	public static final String UPDATE = "UPDATE";

	// ViewPager状态
	public static final String JUDGE = "JUDGE";
	// 进行中
	public static final String LIST_ONGOING = "LIST_ONGOING";
	/**
	 * Each list tag and its MORE variant have distinct values, so one handler can tell them apart.
	 */
	public static final String LIST_ONGOING_MORE = "LIST_ONGOING_MORE";
	// 已完成
	public static final String LIST_DONE = "LIST_DONE";
	public static final String LIST_DONE_MORE = "LIST_DONE_MORE";

	// 地址提交状态
	public static final String Addr_Search = "0";
	/**
	 * These address codes are Strings holding digits, "0" to "2", not ints.
	 */
	public static final String Addr_Start = "1";
	public static final String Addr_End = "2";

	// 入驻申请状态
	public static class APPLY {
		/**
		 * Apply states are also digit strings, running from "0" to "4" in the order listed.
		 */
		public static final String NoApply = "0";// 未申请
		public static final String Applying = "1";// 申请中
		public static final String PASS = "2";// 通过
		public static final String FAIL = "3";// 失败
		public static final String BLACKLIST = "4";// 黑名单
	}

	// 状态
	public static class Status {
		/**
		 * Status codes are listed by group, not in numeric order; all seventeen values are
		 * distinct, and no constant here uses 4, 6, 9, 13, 14, 16 or 17.
		 */
		public static final int WaitPay = 1;//等待支付
		public static final int WaitConfirm = 2;//等待确认
		public static final int WaitBegin = 3;//等待开始
		public static final int WaitEvaluate = 5;//等待评价
		public static final int WaitEvaluate_ApplyFail = 7;//等待评价(申请失败)
		
		public static final int WaitReturn_AnchorCancel = 11;//等待返款(主播取消)
		public static final int WaitReturn_AnchorRefuse = 10;//等待返款(主播拒绝)
		public static final int WaitReturn_Applying = 8;//等待返款(放鸽子 申请失败中)
		public static final int WaitReturn_ApplySuccess = 15;//放鸽子
		public static final int WaitReturn_PlayerCancel = 12;//等待返款(玩家取消)
		
		public static final int AlreadyEvaluate_ApplyFail = 22;//已评价(申请失败)
		public static final int AlreadyComplete_ApplySuccess = 24;//完成
		public static final int AlreadyCancelPay = 23;//已取消支付
		
		/**
		 * The two cancelled states share one comment text but differ in value, 21 by player and 20
		 * by anchor.
		 */
		public static final int AlreadyCancel_ByPlayer = 21;//已取消
		public static final int AlreadyCancel_ByAnchor = 20;//已取消
		public static final int AlreadyRefuse_ByAnchor = 19;//已拒绝
		public static final int AlreadyEvaluate = 18;//已评价
	}

	// 动作
	public static class Action {
		/**
		 * Action codes run from 1 to 10 without gaps, and some reuse outer names with other
		 * values: Action.Success is 4 while the outer Success is 57, and Action.Cancel is 2 while
		 * the outer Cancel is 50.
		 */
		public static final int OK = 1;
		public static final int Cancel = 2;
		public static final int Submit = 3;
		public static final int Success = 4;
		public static final int Show = 5;
		public static final int Select = 6;
		public static final int Yes = 7;

		public static final int Fail = 8;
		public static final int Refresh = 9;
		public static final int Edit = 10;
	}

	/** 常 量 */
	public static final String TAG = "TAG";
	public static final String EXCHANGE = "EXCHANGE";
	public static final String REFRESHDATA = "REFRESHDATA";
	public static final String LOADMORE = "LOADMORE";
	public static final String SHARE_CONTENT = "SHARE_CONTENT";
	public static final String PARAMS = "PARAMS";
	public static final String PARAMS2 = "PARAMS2";
	public static final String CONFIG = "CONFIG";
	public static final String CONFIG2 = "CONFIG2";

	// 操作
	public final static String CREATE = "CREATE";
	public final static String UPDATE_NICKNAME = "UPDATE_NICKNAME";
	public final static String UPDATE_INTRO = "UPDATE_INTRO";
	public final static String UPDATE_SERVER = "UPDATE_SERVER";
	public final static String UPDATE_BAR = "UPDATE_BAR";
	public final static String UPDATE_WECHAT = "UPDATE_WECHAT";
	public final static String UPDATE_SEX = "UPDATE_SEX";
	public final static String UPDATE_BIRTH = "UPDATE_BIRTH";
	
	public final static String INFO = "INFO";
	public final static String CYBERBAR = "CYBERBAR";
	public final static String GAMESERVER = "GAMESERVER";
	
	
	public final static String ADVERTISE = "ADVERTISE";// 广告位
	public final static String USERINFO = "USERINFO";// 用户信息
	public final static String COMPLAINT = "COMPLAINT";// 投诉
	public final static String ANCHORLIST_Refresh = "ANCHORLIST_Refresh";
	public final static String ANCHORLIST_Load = "ANCHORLIST_Load";
	public final static String CANCEL_ORDER_BY_ANCHOR = "CANCEL_ORDER_BY_ANCHOR";
	public final static String DELETE = "DELETE";
	public final static String MORE = "MORE";
	public final static String EVALUATE = "EVALUATE";


	public static final String CITYLIST = "CITYLIST";// 城市
	public static final String ALLEGEDLY = "ALLEGEDLY"; // 号称
	
	public static final String TIME = "TIME"; // 时间

	public static final String REJECT = "REJECT";
	public static final String CANCEL = "CANCEL";
	public static final String CANCEL_PAY = "CANCEL_PAY";
	public static final String CANCEL_APPLY = "CANCEL_APPLY";
	public static final String CANCEL_ORDER = "CANCEL_ORDER";
	public static final String ACCEPT = "ACCEPT";
	public static final String AGREE = "AGREE";
	public static final String REQUEST = "REQUEST";

	/**
	 * The select codes 101 to 106 sit apart from the reason codes 107 to 110 and from the 50 to 68
	 * range below.
	 */
	public static final int SelectTime = 101;
	public static final int SelectPlace = 102;
	public static final int SelectArea = 103;
	public static final int SelectCity = 104;
	public static final int SetWeixinCount = 105;
	public static final int SetNote = 106;
	// 原因
	public static final int Apply = 64;// 申请
	/**
	 * This Submit is 65, a constant separate from Action.Submit, which is 3, and from the string
	 * SUBMIT.
	 */
	public static final int Submit = 65;// 提交
	public static final int Reason_reject = 107;// 理由：主播拒绝
	public static final int Reason_cancel_by_player = 108;// 理由：玩家取消
	public static final int Reason_cancel_by_anchor = 110;// 理由：主播取消
	public static final int Reason_appeal = 109;// 理由：申述
	
	/**
	 * The outer int codes cover 50 to 68 and 101 to 110 with no repeated value, so any of them can
	 * be labels in one switch.
	 */
	public static final int Select = 52;// 选择
	public static final int Start = 53;// 开始
	public static final int End = 54;// 结束
	public static final int Skip = 60;// 终止
	public static final int Complain = 61;// 投诉
	
	public static final int Geo = 55;// 定位
	public static final int Error = 56;// 错误
	public static final int Success = 57;// 成功
	public static final int Delete = 58;// 删除
	public static final int Edit = 59;// 编辑
	public static final int Cancel_Apply = 62;// 取消申请
	public static final int Cancel_Order = 63;// 取消订单
	public static final int Evaluate = 67;// 评价
	public static final int Reject_Apply = 66;// 拒绝申请
	/**
	 * Cancel is 50 and Confirm 51, the lowest values of the range, even though they are listed
	 * last.
	 */
	public static final int Cancel = 50;// 取消
	public static final int Pay = 68;// 支付
	public static final int Confirm = 51;// 确认
}
