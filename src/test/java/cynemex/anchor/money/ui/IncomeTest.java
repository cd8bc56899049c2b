/*
 * Covers the income screen and its withdrawal form for several seeded anchors. Each anchor is
 * opened from the me tab through openIncome, which waits until the account header is visible so
 * balances can be read straight away. Withdrawals go through the AnOutAty form started by btnOut,
 * with fields filled by type. After a withdrawal the income controller is paused and resumed, and
 * the test waits for the new balance; for example, 320 minus 120 leaves 200. The paging test first
 * posts ten one-unit withdrawals, so the first page holds exactly ten entries dated today and the
 * next page brings the older four.
 */
package cynemex.anchor.money.ui;

import static cynemex.anchor.contact.Screens.fromMeTab;
import static cynemex.anchor.contact.Screens.later;
import static cynemex.anchor.contact.Screens.text;
import static cynemex.anchor.contact.Screens.waitFinished;
import static cynemex.anchor.contact.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;

@RunWith(RobolectricTestRunner.class)
public class IncomeTest {
	@Rule
	public Backend backend = new Backend();

	/** Logs in, opens income from the me tab and waits for the account header. */
	private ActivityController<IncomeAty> openIncome(String mobile) throws Exception {
		ActivityController<IncomeAty> income = Robolectric.buildActivity(IncomeAty.class,
				fromMeTab(backend, mobile, R.id.layIncome)).setup();
		// The header layout turns visible only once the account data has arrived, so its
		// visibility serves as the load signal.
		final View layInfo = income.get().findViewById(R.id.layInfo);
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return layInfo.getVisibility() == View.VISIBLE;
			}
		});
		return income;
	}

	/**
	 * Each item is an included layout with its own edInput, so the id is looked up inside that
	 * item rather than across the whole window.
	 */
	private static void type(View root, int item, String text) {
		((EditText) root.findViewById(item).findViewById(R.id.edInput)).setText(text);
	}

	@Test
	public void incomeShowsTheBalanceOfAFinishedOrder() throws Exception {
		IncomeAty aty = openIncome("13800000002").get();
		View root = aty.getWindow().getDecorView();
		assertEquals("80", text(root, R.id.tvRemain));
		assertEquals("80", text(root, R.id.tvTotalIncome));
		assertEquals("1", text(root, R.id.tvCompleteCnt));
		ListView list = (ListView) aty.findViewById(R.id.refreshList);
		// The adapter also counts a header and a footer, so 2 is subtracted, and position 1 holds
		// the first entry.
		assertEquals(1, list.getAdapter().getCount() - 2); // without the header and the footer
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("订单收入 - 玩家阿杰", text(row, R.id.tvTitle));
		assertEquals("+80", text(row, R.id.tvValue));
	}

	@Test
	public void aWithdrawalWithinTheBalanceIsSentAndOneOverItIsRefused() throws Exception {
		ActivityController<IncomeAty> income = openIncome("13800000001");
		IncomeAty aty = income.get();
		assertEquals("320", text(aty, R.id.tvRemain));
		aty.btnOut(null);
		AnOutAty out = Robolectric.buildActivity(AnOutAty.class, shadowOf(aty).getNextStartedActivity())
				.setup().get();
		View root = out.getWindow().getDecorView();

		// 400 is above the balance of 320, so the form refuses with notice 1 and stays open.
		type(root, R.id.item1, "400");
		type(root, R.id.item4, "xiaolu@example.com");
		out.btnOut(null);
		assertEquals(out.getString(R.string.out_notice1), ShadowToast.getTextOfLatestToast());
		assertFalse(out.isFinishing());

		// 120 fits within the balance. The success toast follows the backend's answer, so the test
		// waits for the form to finish first.
		type(root, R.id.item1, "120");
		later();
		out.btnOut(null);
		waitFinished(out);
		assertEquals("已申请提现，预计需要2-3个工作日到账", ShadowToast.getTextOfLatestToast());

		income.pause().resume();
		waitText(aty, R.id.tvRemain, "200");
	}

	@Test
	public void incomePagesItsDatedEntriesTenAtATime() throws Exception {
		String token = backend.token("13800000001");
		// Ten withdrawals of 1 take the balance from 320 to 310 and fill the first page with ten
		// entries dated today, each of -1.
		for (int i = 0; i < 10; i++) {
			backend.post("anchor/cashIn", "money", "1", "collectType", "2", "collectAccount", "xiaolu@example.com", "token", token);
		}
		IncomeAty aty = openIncome("13800000001").get();
		assertEquals("310", text(aty, R.id.tvRemain));
		final ListView list = (ListView) aty.findViewById(R.id.refreshList);
		assertEquals(10, list.getAdapter().getCount() - 2);
		View newest = list.getAdapter().getView(1, null, list);
		assertEquals("今天", text(newest, R.id.tvTime));
		assertEquals("-1", text(newest, R.id.tvValue));
		assertEquals(aty.getString(R.string.base_load_more), text(aty, R.id.tvLoadMore));

		backend.failedLoad(aty);
		aty.onLoad();
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Ten from the first page plus four older entries gives 14. A second page shorter
				// than ten switches the footer to no-more-data, and position 14 is then the oldest
				// entry, a +120.
				return list.getAdapter().getCount() - 2 == 14;
			}
		});
		assertEquals(aty.getString(R.string.base_has_nomore_data), text(aty, R.id.tvLoadMore));
		assertEquals("+120", text(list.getAdapter().getView(14, null, list), R.id.tvValue));
	}

	@Test
	public void withdrawalRules() throws Exception {
		// An anchor with a zero balance gets a toast and no form. The null next intent proves
		// nothing was started.
		IncomeAty empty = openIncome("13800000005").get();
		assertEquals("0", text(empty, R.id.tvRemain));
		empty.btnOut(null);
		assertEquals("没有余额可以提现", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(empty).getNextStartedActivity());

		ActivityController<IncomeAty> income = openIncome("13800000001");
		IncomeAty aty = income.get();
		aty.btnOut(null);
		AnOutAty out = Robolectric.buildActivity(AnOutAty.class, shadowOf(aty).getNextStartedActivity())
				.setup().get();
		View root = out.getWindow().getDecorView();
		// Confirming an empty form gives notice 0, and an amount of 0 then gives notice 4.
		out.btnOut(null);
		assertEquals(out.getString(R.string.out_notice0), ShadowToast.getTextOfLatestToast());
		type(root, R.id.item1, "0");
		later();
		out.btnOut(null);
		assertEquals(out.getString(R.string.out_notice4), ShadowToast.getTextOfLatestToast());

		// Switching to a bank card hides the account field in item 4, and the card number in item
		// 3 becomes required: notice 2 when it is empty, notice 3 for a 15-digit number.
		out.btnToCard(null);
		assertEquals(View.GONE, root.findViewById(R.id.item4).getVisibility());
		type(root, R.id.item1, "20");
		later();
		out.btnOut(null);
		assertEquals(out.getString(R.string.out_notice2), ShadowToast.getTextOfLatestToast());
		type(root, R.id.item3, "622202020011223");
		later();
		out.btnOut(null);
		assertEquals(out.getString(R.string.out_notice3), ShadowToast.getTextOfLatestToast());
		type(root, R.id.item3, "6222020200112233");
		// A 16-digit number is displayed by the field in groups of four.
		assertEquals("6222 0202 0011 2233", text(root.findViewById(R.id.item3), R.id.edInput));
		later();
		out.btnOut(null);
		waitFinished(out);

		income.pause().resume();
		// 320 minus 20 leaves 300. A form opened again afterwards is expected to be prefilled with
		// the card number used last.
		waitText(aty, R.id.tvRemain, "300");
		later();
		aty.btnOut(null);
		AnOutAty again = Robolectric.buildActivity(AnOutAty.class, shadowOf(aty).getNextStartedActivity())
				.setup().get();
		assertEquals("6222 0202 0011 2233", text(again.findViewById(R.id.item3), R.id.edInput));
	}
}
