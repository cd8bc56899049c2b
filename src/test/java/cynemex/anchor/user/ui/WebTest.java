/*
 * Checks that the terms, help and grade rules pages open in WebAty from the login screen, the me
 * tab and the grade screen. Each page loads an address on the configured server and shows the
 * expected title. page() reads the loaded URL from the WebView's shadow, fetches it directly, and
 * returns the title with the served HTML. A second test calls the WebViewClient by hand to show
 * the failure layer and its retry limit.
 */
package cynemex.anchor.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cynemex.anchor.contact.Screens.*;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.me.ui.MyGradeAty;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
	@Rule
	public Backend backend = new Backend();

	/** The page the web screen opened from: its title, and the text the server stand-in gives for its address. */
	private static String[] page(Activity from) throws Exception {
		WebAty web = next(from, WebAty.class);
		String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
		// The address must start with the server.url system property, so the page comes from the
		// test server.
		assertTrue(url, url.startsWith(System.getProperty("server.url") + "/"));
		InputStream in = new URL(url).openStream();
		// The \A delimiter makes Scanner return the whole stream as one token.
		String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return new String[] { ((TextView) web.findViewById(R.id.tvTitle)).getText().toString(), html };
	}

	@Test
	public void termsHelpAndRulesOpenFromTheServer() throws Exception {
		LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
		login.btnTerms(null);
		String[] terms = page(login);
		assertEquals(login.getString(R.string.an_login_terms_title), terms[0]);
		assertTrue(terms[1].contains("<h3>用户协议</h3>"));

		MainAty main = meTab(backend, "13800000001").get();
		main.findViewById(R.id.layHelp).performClick();
		String[] help = page(main);
		assertEquals(main.getString(R.string.an_helps_title), help[0]);
		assertTrue(help[1].contains("<h3>帮助说明</h3>"));

		later();
		main.findViewById(R.id.layGrade).performClick();
		MyGradeAty grade = next(main, MyGradeAty.class);
		// The grade list has a header, so its adapter is a HeaderViewListAdapter and row 0 is the
		// header holding tvHelp.
		ListView list = (ListView) grade.findViewById(R.id.refreshList);
		((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list).findViewById(R.id.tvHelp).performClick();
		String[] rules = page(grade);
		assertEquals("等级说明", rules[0]);
		assertTrue(rules[1].contains("<h3>成长值与等级说明</h3>"));
	}

	@Test
	public void aPageThatFailsOffersThreeRetries() throws Exception {
		LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
		login.btnTerms(null);
		WebAty web = next(login, WebAty.class);
		WebView webView = (WebView) web.findViewById(R.id.webView);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		View btnAgain = web.findViewById(R.id.btnAgain);
		// There are four failures in a row: after each of the first three the retry button stays
		// visible, and after the fourth it is invisible, so three retries are offered.
		for (int retry = 0; retry <= 3; retry++) {
			// An error followed by onPageFinished ends a failed load, which shows layFail.
			client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", "");
			client.onPageFinished(webView, "");
			assertEquals(View.VISIBLE, web.findViewById(R.id.layFail).getVisibility());
			assertEquals(retry < 3 ? View.VISIBLE : View.INVISIBLE, btnAgain.getVisibility());
			web.btnAgain(btnAgain);
		}
		// A load that finishes without an error hides both layFail and layBG.
		client.onPageFinished(webView, "");
		assertEquals(View.GONE, web.findViewById(R.id.layFail).getVisibility());
		assertEquals(View.GONE, web.findViewById(R.id.layBG).getVisibility());
	}
}
