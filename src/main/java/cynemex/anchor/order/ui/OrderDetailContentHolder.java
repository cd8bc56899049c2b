/*
 * Renders one order's detail card, either for the anchor or for the player who placed it, from a
 * full OrderInfo when one is present or else from an OrderSummaryInfo. setDisplay first fills the
 * order fields (avatar, name, time, place, price or income), then picks a status section from a
 * numeric state code, choosing the status text, icon, reason and countdown. A single TimeCount
 * countdown is kept in the timer field and is replaced whenever a counting state is shown. While
 * it runs it rewrites tvCountdown each second through the stored context, and for most states it
 * asks the hosting OrderDetailAty to reload the data when it ends.
 */
package cynemex.anchor.order.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynemex.base.IConstants;
import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.MathUtil;
import com.cynemex.base.utils.MyBitmapUtil;
import com.cynemex.base.utils.TypeUtil;

import cynemex.anchor.common.utils.MyTextUtil;
import cynemex.anchor.common.utils.MyTimeUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.order.bean.OrderAnchorInfo;
import cynemex.anchor.order.bean.OrderInfo;
import cynemex.anchor.order.bean.OrderPlayerInfo;
import cynemex.anchor.order.bean.OrderSummaryInfo;

public class OrderDetailContentHolder extends MyHolder {

	@MyInject(R.id.layPriceInfo)
	View layPriceInfo;
	@MyInject(R.id.tvStatus)
	TextView tvStatus;
	@MyInject(R.id.tvCountdown)
	TextView tvCountdown;
	@MyInject(R.id.tvComplete)
	TextView tvComplete;
	
	/**
	 * The one countdown this holder owns; startTimer and cancleTimer keep at most one running, so
	 * switching orders or states never leaves two timers writing into tvCountdown.
	 */
	private TimeCount timer;
	/**
	 * Captured in setDisplay and read later by setReturnStatus and the TimeCount callbacks, which
	 * have no context parameter of their own.
	 */
	private Context mContext;

	@MyInject(R.id.tvGrade)
	TextView tvGrade;
	@MyInject(R.id.tvName)
	TextView tvName;
	@MyInject(R.id.tvGradeInfo)
	TextView tvGradeInfo;
	@MyInject(R.id.tvAge)
	TextView tvAge;
	@MyInject(R.id.tvPrice)
	TextView tvPrice;
	@MyInject(R.id.tvScore)
	TextView tvScore;
	@MyInject(R.id.imgAvatar)
	ImageView imgAvatar;
	@MyInject(R.id.tvPriceInfo)
	TextView tvPriceInfo;
	@MyInject(R.id.tvCoupon)
	TextView tvCoupon;
	@MyInject(R.id.tvTotal)
	TextView tvTotal;
	@MyInject(R.id.layAnchor)
	View layAnchor;
	
	@MyInject(R.id.layEvaluate)
	View layEvaluate;
	@MyInject(R.id.ratingBar)
	RatingBar ratingBar;
	@MyInject(R.id.tvTime)
	TextView tvTime;
	@MyInject(R.id.tvPlace)
	TextView tvPlace;
	@MyInject(R.id.tvArea)
	TextView tvArea;
	@MyInject(R.id.layCoupon)
	View layCoupon;
	@MyInject(R.id.tvEvaluate)
	TextView tvEvaluate;
	@MyInject(R.id.layPlayer)
	View layPlayer;
	@MyInject(R.id.tvNote)
	TextView tvNote;
	@MyInject(R.id.layNote)
	View layNote;
	@MyInject(R.id.tvReason)
	TextView tvReason;
	@MyInject(R.id.tvTotalIncome)
	TextView tvTotalIncome;
	@MyInject(R.id.imgStatus)
	ImageView imgStatus;
	@MyInject(R.id.imgGender)
	View imgGender;
	@MyInject(R.id.tvPlayerAge)
	TextView tvPlayerAge;
	@MyInject(R.id.imgPlayerGender)
	View imgPlayerGender;
	@MyInject(R.id.layAge)
	View layAge;
	@MyInject(R.id.layPlayerAge)
	View layPlayerAge;
	@MyInject(R.id.rScore)
	RatingBar rScore;
	
	public OrderDetailContentHolder(View view) {
		super(view, false);

	}

	public void setDisplay(boolean isAnchor, OrderSummaryInfo summaryInfo, OrderInfo info, Context context) {
		// Must come first, because the display methods below and any timer they start read
		// mContext rather than the context argument.
		this.mContext = context;
		// The detail info's state wins over the summary's; for example info null with a summary
		// state of 3 yields 3, which takes the wait-to-play branch.
		int status = getStatus(summaryInfo, info);
		if (isAnchor) {
			setAnchorOrderDisplay(summaryInfo, info, context);
			setAnchorDisplay(status, summaryInfo, info, context);
		} else {
			setPlayerOrderDisplay(summaryInfo, info, context);
			setPlayerDisplay(status, summaryInfo, info, context);
		}
	}

	/**
	 * Falls back from the detail object to the summary object; with neither present it logs and
	 * returns 0, which no case handles, so the status section shows the error text.
	 */
	private int getStatus(OrderSummaryInfo summaryInfo, OrderInfo info) {
		if (info != null) {
			return info.getState();
		} else if (summaryInfo != null) {
			return summaryInfo.getState();
		} else {
			LogUtil.e("OrderDetailContentHolder --- 未获取到正确的订单状态！");
			return 0;
		}
	}

	/**
	 * Handles the refund-related states shared by both roles and sets the status and reason text.
	 * It returns true only for state 8, so the caller can pick the appeal wording for the
	 * countdown that follows.
	 */
	private boolean setReturnStatus(int status, OrderInfo info, Context context) {
		boolean isAppealing = false;
		switch (status) {
		case 8: // 用户发起申诉
			isAppealing = true;
			tvStatus.setText(R.string.detail_waitreturn_appeal);
			MyTextUtil.setReasonText(tvReason, R.string.an_detail_reason_appeal, info);
			break;
		case 15: // 拒绝退款，仲裁成功
			tvStatus.setText(R.string.detail_waitreturn_appeal_success);
			MyTextUtil.setReasonText(tvReason, R.string.an_detail_reason_appeal, info);
			break;
		case 12: //主动取消
			tvStatus.setText(R.string.detail_waitreturn_playercancel);
			MyTextUtil.setReasonText(tvReason, R.string.an_detail_reason_cancel, info);
			break;
		case 11: //主播已取消
			tvStatus.setText(R.string.detail_waitreturn_anchorcancel);
			MyTextUtil.setReasonText(tvReason, R.string.an_detail_reason_cancel, info);
			break;
		case 10: // 主播拒绝接单
			tvStatus.setText(R.string.detail_waitreturn_reject);
			MyTextUtil.setReasonText(tvReason, R.string.an_detail_reason_reject, info);
			break;
		default:
			tvReason.setText("");
			tvStatus.setText("");
			break;
		}
		
		// With no info the countdown text is cleared rather than left over from an earlier order.
		String strRemain = "";
		if (info != null) {
			long remainTime = TypeUtil.getValue(info.getRemainTime());
			// A zero or negative remaining time shows a fixed notice instead of a count, and the
			// notice differs when an appeal is in progress.
			if (remainTime <= 0) {
				if (isAppealing) {
					strRemain = mContext.getString(R.string.detail_waitreturn_notice_appeal);
				} else {
					strRemain = mContext.getString(R.string.detail_waitreturn_notice);
				} 
				
			} else {
				// Formats the raw remainTime value straight into the string, unlike the other
				// states, which first pass it through MyTimeUtil.getRemainTime.
				strRemain = context.getString(R.string.detail_remain_waitreturn, remainTime);
			}
		} 
		tvCountdown.setText(strRemain);
		
		return isAppealing;
	}
	
	/**
	 * Player view: the three layout helpers at the top set the anchor block and price breakdown
	 * opposite to the player block, the reverse of setAnchorDisplay. Each case then sets status,
	 * countdown, reason and completion visibility together, so all four views are always set for
	 * the chosen state.
	 */
	private void setPlayerDisplay(int status, OrderSummaryInfo summaryInfo, OrderInfo info, Context context) {
		v(layAnchor);
		g(layPlayer);
		v(layPriceInfo);
		
		// Decided apart from the switch, so the evaluation block depends only on the two evaluated
		// states and on info being present.
		setEvaluateDisplay(status, info);
		String strRemain = "";
		switch (status) {
		case 1: // 待支付
			v(tvStatus);
			v(tvCountdown);
			g(tvReason);
			g(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_d);
			tvStatus.setText(R.string.detail_player_waitpay);
			// Summary-only data has no remaining time, so the text stays empty and startTimer
			// below returns without starting a timer.
			if(info == null){
				strRemain = "";
			}else{
				strRemain = context.getString(R.string.detail_remain_waitpay, MyTimeUtil.getRemainTime(info.getRemainTime()));
			}
			tvCountdown.setText(strRemain);
			startTimer(info, R.string.detail_remain_waitpay);
			break;
		case 2: // 待确定
			v(tvStatus);
			v(tvCountdown);
			g(tvReason);
			g(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_y);
			tvStatus.setText(R.string.detail_player_waitconfirm);
			if(info == null){
				strRemain = "";
			}else{
				strRemain = context.getString(R.string.detail_remain_waitconfirm, MyTimeUtil.getRemainTime(info.getRemainTime()));
			}
			tvCountdown.setText(strRemain);
			startTimer(info, R.string.detail_remain_waitconfirm);
			break;
		case 19: // 拒绝
			// Final states stop any countdown first, so an earlier order's timer cannot keep
			// rewriting the hidden countdown view.
			cancleTimer();
			v(tvStatus);
			g(tvCountdown);
			v(tvReason);
			g(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_q);
			tvStatus.setText(R.string.detail_player_alreadyreject);
			MyTextUtil.setReasonText(tvReason, R.string.an_detail_reason_reject, info);
			break;
		case 20: // 主播取消
		case 21: // 主播取消
		case 23: // 主播取消
		case 24: // 申诉
			cancleTimer();
			v(tvStatus);
			g(tvCountdown);
			v(tvReason);
			g(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_q);
			// States 20, 21 and 23 share the cancel text; 24 gets the appeal text inside
			// setAlreadyCancelStatus.
			setAlreadyCancelStatus(status, info, context);
			break;
		case 3: // 待游玩 
			v(tvStatus);
			v(tvCountdown);
			g(tvReason);
			g(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_x);
			tvStatus.setText(R.string.detail_player_waitbegin);
			if(info == null){
				strRemain = "";
			}else{
				strRemain = context.getString(R.string.detail_remain_waitbegin, MyTimeUtil.getRemainTime(info.getRemainTime()));
			}
			tvCountdown.setText(strRemain);
			startTimer(info, R.string.detail_remain_waitbegin);
			break;
		case 5: // 待评价
		case 7:
			v(tvStatus);
			v(tvCountdown);
			g(tvReason);
			g(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_p);
			tvStatus.setText(R.string.detail_player_waitevaluate);
			if(info == null){
				strRemain = "";
			}else{
				strRemain = context.getString(R.string.detail_remain_waitevaluate, MyTimeUtil.getRemainTime(info.getRemainTime()));
			}
			tvCountdown.setText(strRemain);
			startTimer(info, R.string.detail_remain_waitevaluate);
			break;
		// 退款
		case 8: // 用户发起申诉
		case 15: // 拒绝退款，仲裁成功
		case 12: //主动取消
		case 11: //主播已取消
		case 10: // 主播拒绝接单
			// The return value is read only to choose which countdown string the timer formats and
			// which notice it shows when it ends.
			boolean isAppealing = setReturnStatus(status, info, context);
			
			v(tvStatus);
			v(tvCountdown);
			v(tvReason);
			g(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_k);
			startTimer(info, isAppealing ? R.string.detail_remain_waitreturn_appeal : R.string.detail_remain_waitreturn);
			
			break;
			
		case 18: // 已完成
		case 22:
			
			// Completed orders hide the status, countdown and reason and show only the completion
			// view.
			cancleTimer();
			g(tvStatus);
			g(tvCountdown);
			g(tvReason);
			v(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_x);
			
			break;
		// Any state not listed, including the 0 from getStatus, stops the timer and shows the
		// error status.
		default:
			cancleTimer();
			v(tvStatus);
			g(tvCountdown);
			g(tvReason);
			g(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_x);
			tvStatus.setText(R.string.detail_status_error);
			break;
		}
	}


	/**
	 * Anchor view, mirroring setPlayerDisplay but with anchor-side strings and the income layout
	 * instead of the price breakdown.
	 */
	private void setAnchorDisplay(int status, OrderSummaryInfo summaryInfo, OrderInfo info, Context context) {
		g(layAnchor);
		v(layPlayer);
		g(layPriceInfo);
		
		setEvaluateDisplay(status, info);
		String strRemain = "";
		switch (status) {
		// Unlike the player view, awaiting payment shows no countdown for the anchor, so any
		// running timer is stopped here.
		case 1: // 待支付
			cancleTimer();
			v(tvStatus);
			g(tvCountdown);
			g(tvReason);
			g(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_d);
			tvStatus.setText(R.string.detail_player_waitpay_anchor);
			break;
		case 2: // 待确定
			v(tvStatus);
			v(tvCountdown);
			g(tvReason);
			g(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_y);
			tvStatus.setText(R.string.detail_anchor_waitconfirm);
			if(info == null){
				strRemain = "";
			}else{
				strRemain = context.getString(R.string.detail_remain_waitconfirm, MyTimeUtil.getRemainTime(info.getRemainTime()));
			}
			tvCountdown.setText(strRemain);
			startTimer(info, R.string.detail_remain_waitconfirm);
			break;
		case 19: // 拒绝
			cancleTimer();
			v(tvStatus);
			g(tvCountdown);
			v(tvReason);
			g(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_q);
			tvStatus.setText(R.string.detail_anchor_alreadyreject);
			MyTextUtil.setReasonText(tvReason, R.string.an_detail_reason_reject, info);
			break;
		case 20: // 主播取消
		case 21: // 主播取消
		case 23: // 主播取消
		case 24: // 申诉 
			cancleTimer();
			v(tvStatus);
			g(tvCountdown);
			v(tvReason);
			g(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_q);
			setAlreadyCancelStatus(status, info, context);
			break;
		case 3: // 待游玩
			v(tvStatus);
			v(tvCountdown);
			g(tvReason);
			g(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_x);
			tvStatus.setText(R.string.detail_anchor_waitbegin);
			if(info == null){
				strRemain = "";
			}else{
				strRemain = context.getString(R.string.detail_remain_waitbegin, MyTimeUtil.getRemainTime(info.getRemainTime()));
			}
			tvCountdown.setText(strRemain);
			startTimer(info, R.string.detail_remain_waitbegin);
			break;
		case 7:
		case 5: // 待评价
			v(tvStatus);
			v(tvCountdown);
			g(tvReason);
			g(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_p);

			tvStatus.setText(R.string.detail_anchor_waitevaluate);
			if(info == null){
				strRemain = "";
			}else{
				strRemain = context.getString(R.string.detail_remain_waitevaluate, MyTimeUtil.getRemainTime(info.getRemainTime()));
			}
			tvCountdown.setText(strRemain);
			startTimer(info, R.string.detail_remain_waitevaluate);
			break;
			
		// 退款
		case 8: // 用户发起申诉
		case 15: // 拒绝退款，仲裁成功
		case 12: //主动取消
		case 11: //主播已取消
		case 10: // 主播拒绝接单

			boolean isAppealing = setReturnStatus(status, info, context);
			
			v(tvStatus);
			v(tvCountdown);
			v(tvReason);
			g(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_k);
			startTimer(info, isAppealing ? R.string.detail_remain_waitreturn_appeal : R.string.detail_remain_waitreturn);
			
			break;
			
		// Same completed states as the player view (18 and 22), listed in the opposite order.
		case 22: // 已完成
		case 18:
			cancleTimer();
			g(tvStatus);
			g(tvCountdown);
			g(tvReason);
			v(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_x);
			break;
		default:
			cancleTimer();
			v(tvStatus);
			g(tvCountdown);
			g(tvReason);
			g(tvComplete);
			imgStatus.setImageResource(R.drawable.icon_x);
			tvStatus.setText(R.string.detail_status_error);
			break;
		}
	}

	/**
	 * Only reached from the cancel and appeal cases, so the default branch is reached only if
	 * those case lists and this switch drift apart.
	 */
	private void setAlreadyCancelStatus(int status, OrderInfo info, Context context) {
		switch (status) {
		case 20:
		case 21:
		case 23:
			tvStatus.setText(R.string.detail_anchor_alreadycancel);
			MyTextUtil.setReasonText(tvReason, R.string.an_detail_reason_cancel, info);
			break;
		case 24: // 申诉 
			tvStatus.setText(R.string.detail_anchor_alreadycancel_appeal);
			MyTextUtil.setReasonText(tvReason, R.string.an_detail_reason_appeal, info);
			break;
		default:
			tvStatus.setText("状态异常！");
			tvReason.setText("");
			break;
		}
		
	}
	
	/***********************************************
	 * 订单信息区域
	 ************************************************************************************/

	private void setPlayerOrderDisplay(OrderSummaryInfo summaryInfo, OrderInfo info, Context context) {
		// Shared fields are filled first, then the anchor's profile and the price breakdown from
		// whichever source is present.
		setCommonDisplay(summaryInfo, info, context);
		if (info != null) {
			OrderAnchorInfo anchorInfo = info.getAnchorInfo();
			// Assumes getAnchorInfo is non-null whenever info is present.
			MyBitmapUtil.getInstance(context).setBitmap2(imgAvatar, anchorInfo.getAvatar());
			int price = anchorInfo.getPrice();
			
			tvName.setText(anchorInfo.getNickName());
			tvGrade.setText("等级：" + anchorInfo.getLevel());
			tvGradeInfo.setText(TypeUtil.getValue(anchorInfo.getLevel()));
			tvAge.setText(anchorInfo.getAge());
			tvPrice.setText("¥" + price + "/时");
			rScore.setRating(anchorInfo.getScore());
			// The score is formatted to one decimal place through MathUtil.getStrValue.
			tvScore.setText(MathUtil.getStrValue(anchorInfo.getScore().floatValue(), 1));
			// Hourly price times duration, e.g. price 50 and duration 2 give "x2 ¥50"; tvTotal
			// then shows getTotalPrice as sent, not a value computed here.
			tvPriceInfo.setText("x" + info.getDuration() + " ¥" + price);
			tvCoupon.setText("- ¥" + info.getCouponSums());
			tvTotal.setText("¥" + info.getTotalPrice());
		} else {
			// The summary lacks age and score, so those fields are blanked and the rating reset to
			// 0 instead of keeping a previous order's values.
			MyBitmapUtil.getInstance(context).setBitmap2(imgAvatar, summaryInfo.getAvatar());
			int price = summaryInfo.getPrice();
			
			tvName.setText(summaryInfo.getNickName());
			tvGrade.setText("等级：" + summaryInfo.getLevel());
			tvGradeInfo.setText(TypeUtil.getValue(summaryInfo.getLevel()));
			tvAge.setText("");
			tvPrice.setText("¥" + price + "/时");
			rScore.setRating(0);
			tvScore.setText("");
			tvPriceInfo.setText("x" + summaryInfo.getDuration() + " ¥" + price);
			tvCoupon.setText("- ¥" + summaryInfo.getCouponSums());
			tvTotal.setText("¥" + summaryInfo.getTotalPrice());
		}
	}

	/**
	 * Anchor view of the order: shows the player who booked, and the total price as the anchor's
	 * income.
	 */
	private void setAnchorOrderDisplay(OrderSummaryInfo summaryInfo, OrderInfo info, Context context) {
		setCommonDisplay(summaryInfo, info, context);
		if (info != null) {
			OrderPlayerInfo playerInfo = info.getPlayerInfo();
			MyBitmapUtil.getInstance(context).setBitmap2(imgAvatar, playerInfo.getAvatar());
			tvName.setText(TypeUtil.getValue(playerInfo.getNickName()));
			tvTotalIncome.setText("¥" + TypeUtil.getValue(info.getTotalPrice()));
			// A missing sex value falls back to "1", which setLayPlayer treats as male.
			setLayPlayer(TypeUtil.getValue(playerInfo.getSex(), "1"), playerInfo.getAge());
		} else {
			MyBitmapUtil.getInstance(context).setBitmap2(imgAvatar, summaryInfo.getAvatar());
			tvName.setText(summaryInfo.getNickName());
			tvTotalIncome.setText("¥" + summaryInfo.getTotalPrice());
			// Without full info the player is drawn with the "1" sex value and an empty age.
			setLayPlayer("1", "");
		}
	}

	/**
	 * Sex and age are shown through the selected state of the age layout and gender icon, letting
	 * the layout's selectors choose the look.
	 */
	private void setLayPlayer(String sex, String age) {

		tvPlayerAge.setText(age);
		
		// Only the exact string "1" counts as male; any other value, such as "2" or "0", leaves
		// both views unselected.
		boolean isMale = sex.equals("1");
		
		layPlayerAge.setSelected(isMale);
		imgPlayerGender.setSelected(isMale);
	}


	/**
	 * Needs full info because the score and text come only from OrderInfo; a missing score shows
	 * as 0.0 stars.
	 */
	private void setEvaluateDisplay(int status, OrderInfo info) {
		if (info == null || (status != IConstants.Status.AlreadyEvaluate 
				&& status != IConstants.Status.AlreadyEvaluate_ApplyFail)) {
			layEvaluate.setVisibility(View.GONE);
		} else {
			layEvaluate.setVisibility(View.VISIBLE);
			float evalScore = TypeUtil.getValue(info.getEvalScore(), 0.0f);
			ratingBar.setRating(evalScore);
			String evalContent = TypeUtil.getValue(info.getEvalContent());
			tvEvaluate.setText(evalContent);
		}
	}

	/**
	 * Fills time, place, area and note, which appear in both roles' views.
	 */
	private void setCommonDisplay(OrderSummaryInfo summaryInfo, OrderInfo info, Context context) {
		
		if (info != null) {
			
			MyTextUtil.setDruationTime(tvTime, info.getStartTime(),
					TypeUtil.getValue(info.getDuration()));
			tvPlace.setText(info.getCyberbarName());
			tvArea.setText(info.getServerName());

			String msg = "";
			if (info != null) {
				msg = info.getMessage();
			}
			// The note block is shown only for a non-empty message, e.g. "" hides it while "ok"
			// shows it.
			int noteVisibility = msg.equals("") ? View.GONE : View.VISIBLE;
			layNote.setVisibility(noteVisibility);
			tvNote.setText(msg);
		} else {
			
			// The summary has no server name or message, so the area is cleared and the note block
			// hidden.
			MyTextUtil.setDruationTime(tvTime, summaryInfo.getStartTime(),
					summaryInfo.getDuration());
			tvPlace.setText(summaryInfo.getCyberbarName());
			tvArea.setText("");
			
			layNote.setVisibility(View.GONE);
		}
	}

	/**
	 * 订单状态倒计时，结束后显示提示或刷新订单
	 */
	class TimeCount extends CountDownTimer {

		/**
		 * String resource for the countdown text; onFinish compares it with the two refund
		 * resources to choose between a fixed notice and a reload.
		 */
		public int strRes;

		/**
		 * millisInFuture is the remaining time in milliseconds and countDownInterval is how often
		 * onTick runs.
		 */
		public TimeCount(long millisInFuture, long countDownInterval, int strRes) {
			super(millisInFuture, countDownInterval);
			this.strRes = strRes;
		}

		/**
		 * Refund countdowns end with a notice and no reload; every other state shows a zero count
		 * and, one second later, asks the hosting activity to reload.
		 */
		@Override
		public void onFinish() {// 计时完毕时触发
			if(mContext!=null){
				LogUtil.e("------触发刷新-----");
				// Compared by resource id, so this matches only when startTimer was given exactly
				// that resource.
				if (strRes == R.string.detail_remain_waitreturn) {
					tvCountdown.setText(mContext.getString(R.string.detail_waitreturn_notice));
				} else if (strRes == R.string.detail_remain_waitreturn_appeal) {
					tvCountdown.setText(mContext.getString(R.string.detail_waitreturn_notice_appeal));
				} else {
					// The format argument is a fixed zero value, so the text reads as finished
					// before the reload arrives.
					String strRemain = mContext.getString(strRes, "0秒");
					tvCountdown.setText(strRemain);
					// The one-second delay leaves the zero text on screen before requestData runs;
					// the cast is made only when the context is an OrderDetailAty.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// 刷新
							if(mContext instanceof OrderDetailAty && mContext != null)
							((OrderDetailAty)mContext).requestData("REFRESHDATA" , false);
						} 
					}, 1000);
				}
			}
		}

		/**
		 * Runs about once per interval, e.g. a 90000 ms timer with a 1000 ms interval updates the
		 * text about 90 times.
		 */
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			if(mContext!=null){
				// Passing true to getRemainTime selects its millisecond-based formatting for the
				// remaining value.
				String strRemain = mContext.getString(strRes, MyTimeUtil.getRemainTime(millisUntilFinished, true));
				tvCountdown.setText(strRemain);
			}
		}
	}

	/**
	 * Public so callers outside the display path can stop the countdown; it is also called before
	 * every new timer starts.
	 */
	public void cancleTimer() {
		if (timer != null) {
			timer.cancel();
		}
		// Cleared even when no timer existed, so a later null check always means no countdown is
		// running.
		timer = null;
	}
	
	/**
	 * Replaces any running countdown with one built from info's remaining time and the given text
	 * resource.
	 */
	private void startTimer(OrderInfo info, int strRes) {
		cancleTimer();

		// Summary-only orders never get a timer, since the remaining time exists only in
		// OrderInfo.
		if (info == null) {
			return;
		}

		// A zero or negative remaining time is logged and skipped, leaving the text already set by
		// the caller in place.
		if (info.getRemainTime() <= 0) {
			LogUtil.e("OrderDetailContentHolder --- 服务端返回的remainTime不是正数！");
			return;
		}

		// 创建倒计时
		timer = new TimeCount(info.getRemainTime(), 1000, strRes);
		// Ticks every 1000 ms, matching the once-per-second text updates in onTick.
		timer.start();
	}
}
