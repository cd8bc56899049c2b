/*
 * Walks orders through their states from both sides, anchor and player, using the main screen's
 * orders tab and the order detail screen. ordersTab rebuilds MainAty on each call, keeps its
 * controller in mainAty, and returns the tab's two lists, ongoing first and done second. row,
 * waitRow and waitIds poll until a list shows an order, a tag or an exact id list, because every
 * load lands asynchronously. detail taps a row, builds the OrderDetailAty it started, and waits
 * until the area text is filled. Orders are created with Backend.book and bookAndPay and moved
 * along by direct api calls. Time is advanced on the server with passTime in HOUR steps, and the
 * reason picker is handled by reasons and pickFirstReason.
 */
package cynemex.anchor.order.ui;

import static cynemex.anchor.contact.Screens.later;
import static cynemex.anchor.contact.Screens.next;
import static cynemex.anchor.contact.Screens.text;
import static cynemex.anchor.contact.Screens.waitFinished;
import static cynemex.anchor.contact.Screens.waitText;
import static cynemex.anchor.contact.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynemex.base.FRG;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import cynemex.anchor.common.ui.CancelAty;
import cynemex.anchor.common.ui.EvaluateListAty;
import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.contact.pay.ui.PayAty;
import cynemex.anchor.order.bean.OrderSummaryInfo;
import cynemex.anchor.yueta.ui.AnchorInfoActivity;
import cynemex.anchor.yueta.ui.YueAty;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * One hour in milliseconds, computed in long arithmetic, used as the unit for the server's
	 * passTime.
	 */
	private static final long HOUR = 3600 * 1000L;
	/**
	 * Holds the controller of the MainAty built by the latest ordersTab call. Tests pause and
	 * resume it to reload the lists and read started intents from its activity.
	 */
	private ActivityController<MainAty> mainAty;

	@Test
	public void anchorAgreesToAPaidOrderAndThePlayerSeesItWaitingToBeginThenToEvaluate() throws Exception {
		// The player books and pays, and the anchor then finds the order in the ongoing list
		// awaiting confirmation.
		String orderId = backend.bookAndPay("13900000002", "1");
		backend.login("13800000001");
		ListView ongoing = ordersTab().get(0);
		View row = row(ongoing, orderId);
		assertEquals("待确认", text(row, R.id.tvTag));
		assertEquals("玩家 大熊", text(row, R.id.tvItem3));
		// Button 2 on the row agrees to the order. The tag changes to waiting-to-start only after
		// the backend answers, so the row is polled.
		row.findViewById(R.id.tvBtn2).performClick();
		waitRow(ongoing, orderId, "待开始");

		// Calling ordersTab again after logging in as the player builds a fresh main screen for
		// that user.
		backend.login("13900000002");
		OrderDetailAty detail = detail(ordersTab().get(0), orderId).get();
		assertEquals("主播已接单，等待开始", text(detail, R.id.tvStatus));
		assertTrue(text(detail, R.id.tvCountdown).startsWith("距离开始："));
		assertEquals("取消陪玩", text(detail, R.id.tvBtn1));
		assertEquals("联系主播", text(detail, R.id.tvBtn2));

		// Three hours pass on the server for this order alone. A manual refresh then shows it
		// ended and offers an evaluation on button 2.
		backend.server.passTime(orderId, 3 * HOUR);
		detail.onRefresh();
		waitText(detail, R.id.tvStatus, "陪玩已结束，请评价主播");
		assertEquals("评价", text(detail, R.id.tvBtn2));
	}

	@Test
	public void anchorRefusesAPaidOrderAndCancelsAnAgreedOneWithAReason() throws Exception {
		String refused = backend.bookAndPay("13900000002", "1");
		String cancelled = backend.bookAndPay("13900000002", "1");
		// The second order is agreed directly through the api, so it opens already in the agreed
		// state.
		backend.api("anchor/agree", "orderId", cancelled, "token", backend.token("13800000001"));
		backend.login("13800000001");
		List<ListView> lists = ordersTab();

		OrderDetailAty detail = detail(lists.get(0), refused).get();
		assertEquals("玩家已支付，请确认订单", text(detail, R.id.tvStatus));
		assertEquals("拒绝", text(detail, R.id.tvBtn1));
		// Refusing opens the reason picker. Confirming with nothing chosen is refused with a toast
		// and the picker stays open.
		detail.findViewById(R.id.tvBtn1).performClick();
		CancelAty reasons = reasons(detail, "拒绝原因");
		reasons.findViewById(R.id.btn2).performClick();
		assertEquals("请输入取消理由", ShadowToast.getTextOfLatestToast());
		assertTrue(!reasons.isFinishing());
		// the free-text row, bound again, warns once of a text past 30 characters
		ListAdapter rows = ((ListView) reasons.findViewById(R.id.listView)).getAdapter();
		// Binding the last, free-text row a second time with its own view as the recycled view
		// reproduces a reused row. The toast count taken before typing lets the check expect
		// exactly one new toast.
		View other = rows.getView(rows.getCount() - 1, null, null);
		rows.getView(rows.getCount() - 1, other, null);
		int toasts = ShadowToast.shownToastCount();
		EditText input = (EditText) other.findViewById(R.id.edInput);
		// This text is 31 characters, one over the limit of 30.
		input.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		// The text is cleared before a preset reason is picked.
		input.setText("");
		later();
		String reason = pickFirstReason(reasons);
		waitText(detail, R.id.tvStatus, "主播拒绝接单，退款中");
		assertEquals("拒绝原因：" + reason, text(detail, R.id.tvReason));
		// The refund estimate is close to 24 hours. A few minutes after refusing it reads 23 hours
		// and 50 to 59 minutes, which the pattern allows.
		assertTrue(text(detail, R.id.tvCountdown).matches("预计退款时间：23小时5\\d分钟"));

		detail = detail(lists.get(0), cancelled).get();
		assertEquals("已接单，等待开始", text(detail, R.id.tvStatus));
		detail.findViewById(R.id.tvBtn2).performClick();
		// Button 2 on an agreed order dials the player's number.
		assertEquals("tel:13900000002", shadowOf(detail).getNextStartedActivity().getData().toString());
		later();
		// Button 1 on the agreed order cancels it through a picker titled for cancellation, and
		// the status then shows a refund in progress.
		detail.findViewById(R.id.tvBtn1).performClick();
		reason = pickFirstReason(reasons(detail, "取消原因"));
		waitText(detail, R.id.tvStatus, "主播已取消订单，退款中");
		assertEquals("取消原因：" + reason, text(detail, R.id.tvReason));
	}

	@Test
	public void anchorIsToldWhenThePlayerCancelledBeforeTheAgreement() throws Exception {
		String orderId = backend.bookAndPay("13900000002", "1");
		backend.login("13800000001");
		ListView ongoing = ordersTab().get(0);
		View row = row(ongoing, orderId);
		// The player cancels after the anchor's list has loaded, so the row is out of date.
		// Agreeing then brings a toast asking for a refresh.
		backend.api("player/cancle", "orderId", orderId, "token", backend.token("13900000002"));
		row.findViewById(R.id.tvBtn2).performClick();
		waitToast("订单状态已改变，请刷新后再试");
	}

	@Test
	public void playerCancelsAnUnpaidAndAnUnconfirmedOrder() throws Exception {
		String unpaid = backend.book("13900000002", "2");
		String unconfirmed = backend.bookAndPay("13900000002", "1");
		backend.login("13900000002");
		List<ListView> lists = ordersTab();
		View row = row(lists.get(0), unpaid);
		assertEquals("待支付", text(row, R.id.tvTag));
		assertEquals("去支付", text(row, R.id.tvContact));
		// The pay button on an unpaid row starts PayAty from the main activity, which is why next
		// reads the main screen's started intent.
		row.findViewById(R.id.tvContact).performClick();
		assertEquals("¥160", text(next(mainAty.get(), PayAty.class), R.id.tvTotal)); // the row's own total

		OrderDetailAty detail = detail(lists.get(0), unpaid).get();
		assertEquals("订单待支付", text(detail, R.id.tvStatus));
		assertTrue(text(detail, R.id.tvCountdown).startsWith("剩余支付时间："));
		// On an unpaid detail, button 2 goes to payment, and button 1 cancels the payment after a
		// confirm dialog and closes the screen.
		detail.findViewById(R.id.tvBtn2).performClick();
		assertEquals(PayAty.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		later();
		detail.findViewById(R.id.tvBtn1).performClick();
		confirmDialog();
		waitFinished(detail);
		assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());

		detail = detail(lists.get(0), unconfirmed).get();
		assertEquals("等待主播确认", text(detail, R.id.tvStatus));
		// For an order awaiting the anchor, the cancel sits on button 0 and also needs the dialog
		// confirmed.
		detail.findViewById(R.id.tvBtn0).performClick();
		confirmDialog();
		waitFinished(detail);
		assertEquals("成功取消订单，将为你退款", ShadowToast.getTextOfLatestToast());

		// Resuming the main screen reloads the lists. The refunded order stays with its refund
		// tag, and the cancelled unpaid order is gone.
		mainAty.pause().resume();
		waitRow(lists.get(0), unconfirmed, "退款中");
		assertEquals(-1, ids(lists.get(0)).indexOf(unpaid));
	}

	@Test
	public void playerContactsTheAnchorEvaluatesAFinishedOrderAndTheEvaluationShowsOnTheProfile() throws Exception {
		backend.login("13900000001");
		List<ListView> lists = ordersTab();
		assertEquals("待评价", text(row(lists.get(0), "105"), R.id.tvTag));
		// 详情还没载入(断网)时就点评价: 评价的是主播小鹿(用户1), 不是订单号
		backend.offline();
		row(lists.get(0), "105").performClick();
		// The detail is built from the intent the row started while the backend was offline, so
		// only the row's data is available to it.
		OrderDetailAty early = Robolectric.buildActivity(OrderDetailAty.class, nextStarted(lists.get(0))).setup().get();
		early.findViewById(R.id.tvBtn2).performClick();
		assertEquals("1", shadowOf(early).getNextStartedActivity().getStringExtra("PARAMS2"));
		// Back online, the order is opened again, and this time the detail waits until it has
		// loaded.
		backend.online();
		later();
		ActivityController<OrderDetailAty> controller = detail(lists.get(0), "105");
		OrderDetailAty detail = controller.get();
		assertEquals("陪玩已结束，请评价主播", text(detail, R.id.tvStatus));

		detail.findViewById(R.id.tvBtn1).performClick();
		// Button 1 opens a contact dialog with the anchor's game account, and its phone button
		// dials the anchor.
		Dialog contact = ShadowDialog.getLatestDialog();
		assertEquals("xiaolu_game", ((TextView) contact.findViewById(R.id.tvAccount)).getText().toString());
		contact.findViewById(R.id.tvPhone).performClick();
		assertEquals("tel:13800000001", shadowOf(detail).getNextStartedActivity().getData().toString());
		later();

		detail.findViewById(R.id.tvBtn2).performClick();
		EvaluateAty evaluate = Robolectric.buildActivity(EvaluateAty.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("小鹿", text(evaluate, R.id.tvName));
		((RatingBar) evaluate.findViewById(R.id.rStar)).setRating(4);
		((EditText) evaluate.findViewById(R.id.noteValue)).setText("配合默契");
		evaluate.findViewById(R.id.tvSubmit).performClick();
		waitFinished(evaluate);
		// Resuming the detail reloads it. It then shows the evaluation text, the completed mark, a
		// 4-star rating and a rebook button.
		controller.pause().resume();
		waitText(detail, R.id.tvEvaluate, "配合默契");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tvComplete).getVisibility());
		assertEquals(4f, ((RatingBar) detail.findViewById(R.id.ratingBar)).getRating(), 0);
		assertEquals("再次预约", text(detail, R.id.tvBtn0));
		later();
		detail.findViewById(R.id.tvBtn0).performClick();
		// Rebooking opens the booking screen for the same anchor, showing the anchor's hourly
		// price.
		YueAty again = Robolectric.buildActivity(YueAty.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("小鹿", text(again, R.id.tvName));
		assertEquals("¥60/时", text(again, R.id.tvPrice));

		AnchorInfoActivity.actionStart(detail, "1");
		final AnchorInfoActivity profile = Robolectric.buildActivity(AnchorInfoActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		// The profile counts three evaluations, the new one among them. The evaluation list is
		// polled until position 1 holds the new text.
		waitText(profile, R.id.tvNum, "(3人评价)");
		profile.findViewById(R.id.layEvaluate).performClick();
		final EvaluateListAty list = Robolectric.buildActivity(EvaluateListAty.class,
				shadowOf(profile).getNextStartedActivity()).setup().get();
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter adapter = ((ListView) list.findViewById(R.id.refreshList)).getAdapter();
				return adapter.getCount() > 2 && "配合默契".equals(text(adapter.getView(1, null, null), R.id.tvContent));
			}
		});
	}

	@Test
	public void playerAppealsAFinishedOrder() throws Exception {
		backend.login("13900000001");
		OrderDetailAty detail = detail(ordersTab().get(0), "105").get();
		// A finished order offers an appeal on the top right. After it is filed, the status and
		// reason change, a processing estimate near 24 hours shows, button 1 contacts support, and
		// the top-right button hides.
		assertEquals("申诉", text(detail, R.id.tvTopRight));
		detail.topRightClick(null);
		String reason = pickFirstReason(reasons(detail, "申诉原因"));
		waitText(detail, R.id.tvStatus, "申诉处理中");
		assertEquals("已提交申诉", ShadowToast.getTextOfLatestToast());
		assertEquals("申诉原因：" + reason, text(detail, R.id.tvReason));
		assertTrue(text(detail, R.id.tvCountdown).matches("预计处理时间：23小时5\\d分钟"));
		assertEquals("联系客服", text(detail, R.id.tvBtn1));
		assertTrue(detail.findViewById(R.id.tvTopRight).getVisibility() != View.VISIBLE);
	}

	@Test
	public void eachListHoldsTheOrdersOfItsTabAndRole() throws Exception {
		// The same account is the anchor of the first order and the player of the other two, one
		// of which it cancels.
		String asAnchor = backend.book("13900000002", "2");
		String asPlayer = backend.book("13800000002", "1");
		String cancelled = backend.book("13800000002", "1");
		backend.api("player/cancle", "orderId", cancelled, "token", backend.token("13800000002"));
		backend.login("13800000002");
		List<ListView> lists = ordersTab();
		waitIds(lists.get(0), "[" + asAnchor + "]");
		// 103 is a seeded order that the done list holds for this account in the anchor role.
		waitIds(lists.get(1), "[103]");
		assertEquals("待玩家支付", text(row(lists.get(0), asAnchor), R.id.tvTag));
		// the tab asks for the visible list once more when it shows: let that answer land first
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Three calls are the two lists' first loads plus the repeat request made when the
				// tab shows.
				return Collections.frequency(backend.server.calls, "order/getOrderList") == 3;
			}
		});
		// The pause and later() give that answer time to reach the list before the role changes,
		// so an anchor result does not land on the player's lists.
		Thread.sleep(300);
		later();

		// the me tab's switch to the player role, then back to the orders tab
		MySPUtil.setIdentify(FRG.Player);
		MainAty main = mainAty.get();
		// Going to the home tab and back to orders makes the tab load again under the role just
		// stored.
		main.onClick(main.findViewById(R.id.layHome));
		main.onClick(main.findViewById(R.id.layOrder));
		// In the player role, the ongoing list holds the order this account booked and the done
		// list the one it cancelled.
		waitIds(lists.get(0), "[" + asPlayer + "]");
		waitIds(lists.get(1), "[" + cancelled + "]");
		assertEquals("去支付", text(row(lists.get(0), asPlayer), R.id.tvContact));
	}

	// ------------------------------------------------------------------ helpers

	/** The main screen's orders tab: the ongoing and the done list. */
	private List<ListView> ordersTab() {
		// MainAty is rebuilt and stored on every call, so a test that logs in as a different user
		// gets lists for that user.
		mainAty = Robolectric.buildActivity(MainAty.class).setup();
		MainAty main = mainAty.get();
		main.findViewById(R.id.layOrder).performClick();
		later();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		List<ListView> lists = new ArrayList<ListView>();
		// The pager's children are read directly, and the assert fails unless exactly two pages
		// are attached.
		for (int i = 0; i < pager.getChildCount(); i++) {
			lists.add((ListView) pager.getChildAt(i).findViewById(R.id.refreshList));
		}
		assertEquals(2, lists.size());
		return lists;
	}

	private static List<String> ids(ListView list) throws Exception {
		List<String> ids = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Only OrderSummaryInfo items are kept, so header and footer positions, whose items
			// are of other types or null, are skipped.
			if (adapter.getItem(i) instanceof OrderSummaryInfo) {
				ids.add(((OrderSummaryInfo) adapter.getItem(i)).getId());
			}
		}
		return ids;
	}

	private static void waitIds(final ListView list, final String ids) throws Exception {
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Comparing the list's string form, such as "[103]", checks both which ids are
				// present and their order.
				return ids.equals(ids(list).toString());
			}
		});
	}

	/** The list's row for the order, once it shows. */
	private static View row(final ListView list, final String orderId) throws Exception {
		// The one-element array carries the row view out of the anonymous Callable, which can only
		// capture final locals.
		final View[] found = new View[1];
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				int i = ids(list).indexOf(orderId);
				// The view is built again on every poll, so the row returned reflects the latest
				// data.
				found[0] = i < 0 ? null : list.getAdapter().getView(i, null, list);
				return i >= 0;
			}
		});
		return found[0];
	}

	private static void waitRow(final ListView list, final String orderId, final String tag) throws Exception {
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// row already waits for the order to appear, so this outer poll only waits for the
				// tag text to match.
				return tag.equals(text(row(list, orderId), R.id.tvTag));
			}
		});
	}

	private static Intent nextStarted(ListView list) {
		// The list's context is the activity that started the next screen, so its shadow holds the
		// pending intent.
		return shadowOf((Activity) list.getContext()).getNextStartedActivity();
	}

	/** Taps the order's row and opens the detail screen it starts, once the order has loaded. */
	private static ActivityController<OrderDetailAty> detail(ListView list, String orderId) throws Exception {
		row(list, orderId).performClick();
		ActivityController<OrderDetailAty> controller = Robolectric.buildActivity(OrderDetailAty.class, nextStarted(list)).setup();
		final OrderDetailAty detail = controller.get();
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A non-empty area text is taken as the sign that the order detail has loaded.
				return text(detail, R.id.tvArea).length() > 0;
			}
		});
		return controller;
	}

	/** The reason picker the screen opened, with its title. */
	private static CancelAty reasons(Activity from, String title) {
		// The picker is built from the intent last started by the screen. Its title differs by
		// action: refuse, cancel or appeal.
		CancelAty aty = Robolectric.buildActivity(CancelAty.class, shadowOf(from).getNextStartedActivity()).setup().get();
		assertEquals(title, text(aty, R.id.tvTitle));
		return aty;
	}

	/** Ticks the first reason and confirms; returns the reason. */
	private static String pickFirstReason(CancelAty aty) {
		ListView list = (ListView) aty.findViewById(R.id.listView);
		View first = list.getAdapter().getView(0, null, list);
		first.performClick();
		aty.findViewById(R.id.btn2).performClick();
		// Confirming with a reason ticked must finish the picker. The reason text is then read
		// from the row view built above.
		assertTrue(aty.isFinishing());
		return text(first, R.id.tvItem);
	}

	private static void confirmDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_btn).performClick();
	}
}
