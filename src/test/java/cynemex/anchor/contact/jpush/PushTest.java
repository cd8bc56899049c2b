/*
 * Checks how push broadcasts from the JPush library change the order screens. push builds the
 * broadcast the app listens for. Each test logs an account in, opens the order tab and reads its
 * list through ongoingAdapter. A received notice makes the tab fetch again. An opened notice
 * starts MainAty, and the test hands that intent back through controller.newIntent, so MainAty can
 * route to the order detail, or refuse when nobody is logged in. The switch on SettingsAty decides
 * whether a received message is acted on at all.
 */
package cynemex.anchor.contact.jpush;

import static cynemex.anchor.contact.Screens.fragment;
import static cynemex.anchor.contact.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Switch;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.order.bean.OrderSummaryInfo;
import cynemex.anchor.order.ui.FrgOrder;
import cynemex.anchor.order.ui.OrderDetailAty;
import cynemex.anchor.order.ui.OrderSummaryAdapter;
import cynemex.anchor.user.ui.SettingsAty;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Rule
	public Backend backend = new Backend();


	/** What the push service broadcasts to the app, with the notice JSON in its extras. */
	private static Intent push(String action, String json) {
		Intent intent = new Intent(action);
		// The category is the app's package name; a receiver whose intent filter names a category
		// only matches intents that carry it.
		intent.addCategory("cynemex.anchor.contact");
		// The notice JSON travels in EXTRA_EXTRA, the extra the JPush library uses for custom
		// fields.
		intent.putExtra(JPushInterface.EXTRA_EXTRA, json);
		return intent;
	}

	@Test
	public void aPushAboutANewOrderRefreshesTheOrdersAndOpeningItShowsThatOrder() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<MainAty> controller = Robolectric.buildActivity(MainAty.class).setup();
		MainAty main = controller.get();
		backend.login("13800000001");
		main.findViewById(R.id.layOrder).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The order tab loads asynchronously, so the test waits for the first rows before it
		// records the baseline count.
		final OrderSummaryAdapter ongoing = ongoingAdapter(main);
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ongoing.getCount() > 0;
			}
		});
		// The count is taken only after the first load has settled, so the push alone can account
		// for the extra row.
		final int before = ongoing.getCount();

		// A second account books and pays, which creates a new order on the server; its id becomes
		// objId in the notice.
		final String orderId = backend.bookAndPay("13900000002", "1");
		String json = "{\"type\":\"1\",\"objId\":\"" + orderId + "\",\"isAnchor\":\"1\",\"isNew\":\"1\"}";
		app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, json));
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ongoing.getCount() == before + 1;
			}
		});
		// The new order is expected at position 0, so the list puts the newest order first.
		assertEquals(orderId, ((OrderSummaryInfo) ongoing.getItem(0)).getId());

		app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, json));
		shadowOf(Looper.getMainLooper()).idle();
		// The opened notice starts MainAty from the application context rather than from main, so
		// the intent is read from the application's shadow.
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MainAty.class.getName(), opened.getComponent().getClassName());
		// newIntent delivers the intent to the MainAty that is already running. MainAty then
		// starts the detail screen with the order id in CONFIG2 and true in CONFIG.
		controller.newIntent(opened);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderDetailAty.class.getName(), detail.getComponent().getClassName());
		assertEquals(orderId, detail.getStringExtra("CONFIG2"));
		assertEquals(true, detail.getBooleanExtra("CONFIG", false));

		OrderDetailAty aty = Robolectric.buildActivity(OrderDetailAty.class, detail).setup().get();
		waitText(aty, R.id.tvName, "大熊");
	}

	@Test
	public void aPushAboutAStatusChangeRefreshesThePlayersOrdersOnlyWhilePushIsOn() throws Exception {
		// The order is booked before the player logs in, so the first load already contains it, in
		// state 2.
		String orderId = backend.bookAndPay("13900000002", "2");
		Application app = RuntimeEnvironment.getApplication();
		MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
		backend.login("13900000002");
		main.findViewById(R.id.layOrder).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final OrderSummaryAdapter ongoing = ongoingAdapter(main);
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ongoing.getCount() == 1;
			}
		});
		assertEquals(2, ((OrderSummaryInfo) ongoing.getItem(0)).getState().intValue());

		// The anchor side agrees on the server first, so a fresh fetch would return state 3; the
		// push itself only prompts the app to fetch again.
		backend.post("anchor/agree", "token", backend.token("13800000002"), "orderId", orderId);
		Intent agreed = push(JPushInterface.ACTION_MESSAGE_RECEIVED,
				"{\"type\":\"1\",\"objId\":\"" + orderId + "\",\"isAnchor\":\"0\"}");
		Switch pushSwitch = (Switch) Robolectric.buildActivity(SettingsAty.class).setup().get().findViewById(R.id.swItem);
		pushSwitch.performClick(); // 推送关: the push changes nothing
		app.sendBroadcast(agreed);
		// Fifty rounds of 20 ms give about one second for any fetch to land; a state still at 2
		// afterwards shows the broadcast was ignored.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, ((OrderSummaryInfo) ongoing.getItem(0)).getState().intValue());

		pushSwitch.performClick(); // 推送开
		// The same broadcast is sent again after push is back on, and this time the list must show
		// state 3.
		app.sendBroadcast(agreed);
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((OrderSummaryInfo) ongoing.getItem(0)).getState().intValue() == 3;
			}
		});
	}

	@Test
	public void openingAPushWhileLoggedOutAsksToLogInAndOpensNothing() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<MainAty> controller = Robolectric.buildActivity(MainAty.class).setup();
		app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED,
				"{\"type\":\"1\",\"objId\":\"105\",\"isAnchor\":\"1\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		// Even with nobody logged in, the opened notice still starts MainAty. Delivering its
		// intent must only show the login toast and start nothing.
		controller.newIntent(shadowOf(app).getNextStartedActivity());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
	}

	/**
	 * The refresh list wraps its adapter in a HeaderViewListAdapter because of its header or
	 * footer views, so this unwraps it to reach the adapter that holds the orders.
	 */
	private static OrderSummaryAdapter ongoingAdapter(MainAty main) {
		ListView list = (ListView) fragment(main, FrgOrder.class).getView().findViewById(R.id.refreshList);
		return (OrderSummaryAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}
}
