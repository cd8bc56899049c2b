/*
 * Starts the bill list, the cash-in history and the cash apply form directly, each after
 * Backend.login, and checks that they load from the backend. CashinAty and OutAty take an
 * IncomeInfo extra built by withIncome with the seeded totals. rows counts list rows without
 * header and footer views. loadAgainAfterAFailure requests the next page after failedLoad and
 * waits for the full count. The paging test first posts ten one-unit withdrawals, so each list
 * starts with a full page of ten.
 */
package cynemex.anchor.money.ui;

import static cynemex.anchor.contact.Screens.text;
import static cynemex.anchor.contact.Screens.waitFinished;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cynemex.base.BaseRefreshAty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.money.bean.IncomeInfo;

/** The money screens no caller starts today (bills, cash-in history, cash apply) open and load when started. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedTest {
	@Rule
	public Backend backend = new Backend();

	/** Rows of a list without its header and footer views. */
	private static int rows(ListView list) {
		// Subtracting both decoration counts lets one helper serve lists with any number of header
		// or footer views.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The anchor's income as the seed has it: 420 earned, 100 withdrawn. */
	private static Intent withIncome(Class<?> screen) {
		IncomeInfo info = new IncomeInfo();
		info.setIncomeSum("420");
		info.setCashinSum("100");
		info.setAccount("林小鹿");
		info.setIsBankCardApply(1);
		info.setBankCardApplyMsg("提现申请提交后预计2-3个工作日到账");
		// The totals travel under the extra key "IncomeInfo". CashinAty's price field is expected
		// to show the cash-in sum set here, 100.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("IncomeInfo", info);
	}

	@Test
	public void billsAndCashinHistoryLoad() throws Exception {
		backend.login("13800000001");
		BillAty bills = Robolectric.buildActivity(BillAty.class).setup().get();
		final ListView billList = (ListView) bills.findViewById(R.id.refreshList);
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The seeded anchor has four bills, so the wait ends once the first load is fully
				// in.
				return rows(billList) == 4;
			}
		});
		// One past the header is the second bill row, the withdrawal of 100.
		View withdrawal = billList.getAdapter().getView(billList.getHeaderViewsCount() + 1, null, billList);
		assertEquals("提现", text(withdrawal, R.id.tvType));
		assertEquals("- 100.00元", text(withdrawal, R.id.tvPrice));

		CashinAty cashin = Robolectric.buildActivity(CashinAty.class, withIncome(CashinAty.class)).setup().get();
		assertEquals("100", text(cashin, R.id.tvPrice));
		final ListView cashinList = (ListView) cashin.findViewById(R.id.refreshList);
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(cashinList) == 1;
			}
		});
		// The first row after the header is the single seeded cash-in, which has succeeded.
		View row = cashinList.getAdapter().getView(cashinList.getHeaderViewsCount(), null, cashinList);
		assertEquals("已成功", text(row, R.id.tvStatus));
	}

	/** Loads the next page with the network lost, then again with it back, and waits for the rows. */
	private void loadAgainAfterAFailure(BaseRefreshAty screen, final ListView list, final int count) throws Exception {
		backend.failedLoad(screen);
		screen.onLoad();
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == count;
			}
		});
	}

	@Test
	public void aPageOfBillsOrCashinsThatFailedToLoadComesOnTheNextLoad() throws Exception {
		String token = backend.token("13800000001");
		for (int i = 0; i < 10; i++) {
			backend.post("anchor/cashIn", "money", "1", "collectType", "2", "collectAccount", "xiaolu@example.com", "token", token);
		}
		backend.login("13800000001");
		BillAty bills = Robolectric.buildActivity(BillAty.class).setup().get();
		final ListView billList = (ListView) bills.findViewById(R.id.refreshList);
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(billList) == 10;
			}
		});
		// Ten rows from the first page plus the four older bills gives 14.
		loadAgainAfterAFailure(bills, billList, 14);

		CashinAty cashin = Robolectric.buildActivity(CashinAty.class, withIncome(CashinAty.class)).setup().get();
		final ListView cashinList = (ListView) cashin.findViewById(R.id.refreshList);
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(cashinList) == 10;
			}
		});
		// The cash-in history holds only one entry beyond the ten posted here, so the second page
		// brings the count to 11.
		loadAgainAfterAFailure(cashin, cashinList, 11);
	}

	@Test
	public void cashApplySendsAWithdrawalWithinTheRest() throws Exception {
		backend.login("13800000001");
		OutAty out = Robolectric.buildActivity(OutAty.class, withIncome(OutAty.class)).setup().get();
		View root = out.getWindow().getDecorView();
		((EditText) root.findViewById(R.id.item1).findViewById(R.id.edInput)).setText("50");
		((EditText) root.findViewById(R.id.item4).findViewById(R.id.edInput)).setText("xiaolu@example.com");
		out.btnOut(null);
		waitFinished(out);
		assertEquals("已申请提现，预计需要2-3个工作日到账", ShadowToast.getTextOfLatestToast());
		// IncomeAty.needRefresh is a static flag, read here after the apply form has finished, and
		// a successful apply must leave it true.
		assertEquals(true, IncomeAty.needRefresh);
	}
}
