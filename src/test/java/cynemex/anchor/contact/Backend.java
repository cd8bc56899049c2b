/*
 * A JUnit rule used by each test. Before the test it clears the stored user, starts the test
 * server on a free port and points the app at it through the server.url system property;
 * afterwards it clears that property and stops the server. Tests use it to cut and restore the
 * network and to set up data over the server's HTTP API as other users' phones would (tokens,
 * bookings, payments). They also use it to act in the community SDK as other users and to log in
 * through the real login screen. waitFor is the shared way to wait for answers that arrive on
 * other threads.
 */
package cynemex.anchor.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynemex.base.request.Error;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.base.widget.RefreshLayout;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.FeedItemResponse;

import cynemex.anchor.common.utils.MySPUtil;

import org.junit.rules.ExternalResource;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cynemex.anchor.user.ui.LoginAty;

/**
 * Starts the server stand-in on a free port and points the app at it through server.url; sets data up through its API
 * and in the community stand-in as other phones would.
 */
public class Backend extends ExternalResource {
	public BackendServer server;

	@Override
	protected void before() throws Throwable {
		// SPUtil keeps the preferences of the first test's application: start each test logged out
		MySPUtil.clearUserInfo();
		// Port 0 lets the server take any free port; online and post read it back through getPort.
		server = BackendServer.start(0);
		online();
	}

	@Override
	protected void after() {
		System.clearProperty("server.url");
		server.stop();
	}

	/** From now on the app's requests meet a closed port, as on a lost network, until online(). */
	public void offline() throws Exception {
		// Binding port 0 and closing the socket again gives a port nothing listens on, so requests
		// there are refused rather than answered.
		ServerSocket socket = new ServerSocket(0);
		System.setProperty("server.url", "http://127.0.0.1:" + socket.getLocalPort());
		socket.close();
	}

	/** The app's requests reach the server stand-in again. */
	public void online() {
		System.setProperty("server.url", "http://127.0.0.1:" + server.getPort());
	}

	/** The next page is asked for while the network is lost; once that has failed, the network is back. */
	public void failedLoad(RefreshLayout.OnLoadListener list) throws Exception {
		// Clearing old toasts first means the wait below is met only by this load's error toast.
		ShadowToast.reset();
		offline();
		list.onLoad();
		Screens.waitToast(Error.NetError);
		online();
	}

	/** Runs the main looper until the condition holds (requests answer on other threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Fifteen seconds in all, checked every 20 ms. The looper runs before each check, so
		// callbacks posted by request threads get handled.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** POSTs a form ("k1", "v1", "k2", "v2" ...) to the server stand-in's API, as another user's phone would; answers the body. */
	public String post(String path, String... params) throws Exception {
		StringBuilder form = new StringBuilder();
		// Parameters come in key, value pairs, and an odd count throws on params[i + 1]. Only
		// values are URL-encoded; keys go in as given.
		for (int i = 0; i < params.length; i += 2) {
			form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		URL url = new URL("http://127.0.0.1:" + server.getPort() + "/BibiGoddessServer/api/" + path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		// Status 400 and above is read from the error stream, so a failed call still answers its
		// body instead of throwing.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		// The start-of-input delimiter makes the whole body one token; an empty body would make
		// next() throw.
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return body;
	}

	/** POSTs as above a request that must succeed; answers its data. */
	public JSONObject api(String path, String... params) throws Exception {
		JSONObject answer = JSON.parseObject(post(path, params));
		// When status is not "1", the server's message becomes the failure text.
		assertEquals(answer.getString("message"), "1", answer.getString("status"));
		return answer.getJSONObject("data");
	}

	/** Logs a user in with the SMS code through the API and answers the token. */
	public String token(String mobile) throws Exception {
		api("common/identify", "mobile", mobile);
		// identify makes the server record an SMS code, which smsCode reads back for the login
		// call.
		return api("common/login", "mobile", mobile, "identifyCode", server.smsCode(mobile)).getString("token");
	}

	/** The player books the anchor at her bar on her first server for two hours, three hours from now; answers the order id. */
	public String book(String playerMobile, String anchorId) throws Exception {
		JSONObject anchor = api("anchor/getAnchorInfo", "userId", anchorId);
		// Start is now plus 3 × 3,600,000 = 10,800,000 ms. The bar and the first game server come
		// from the anchor's own info, so the order matches what she offers.
		return api("order/createOrder", "token", token(playerMobile), "anchorId", anchorId, "startTime",
				String.valueOf(System.currentTimeMillis() + 3 * 3600000L), "duration", "2", "cyberbarId",
				anchor.getJSONObject("cyberBar").getString("id"), "gameServerId",
				anchor.getJSONArray("gameServerList").getJSONObject(0).getString("id"), "payway", "1").getString("id");
	}

	/** Books as above, then WeChat reports the order paid; answers the order id. */
	public String bookAndPay(String playerMobile, String anchorId) throws Exception {
		String orderId = book(playerMobile, anchorId);
		// Sends the payment notification directly to the server and requires SUCCESS in its reply.
		assertTrue(post("pay/wx/notify", "out_trade_no", orderId, "result_code", "SUCCESS").contains("SUCCESS"));
		return orderId;
	}

	/** Logs in to the community stand-in as that user (with the id the app gives it), as that user's phone would. */
	public static CommunitySDK community(String userId, String name) {
		CommUser user = new CommUser();
		user.id = userId;
		user.name = name;
		// Uses the SDK obtained for the application. Callers that need the app seen as a visitor
		// log out afterwards, as the visitor test in CommunityTest does.
		CommunitySDK sdk = CommunityFactory.getCommSDK(RuntimeEnvironment.getApplication());
		sdk.loginToUmengServer(RuntimeEnvironment.getApplication(), user, NO_ANSWER);
		return sdk;
	}

	/** Posts the text in the community as that user; answers the feed. */
	public static FeedItem postFeed(String userId, String name, String text) {
		final FeedItem[] posted = new FeedItem[1];
		FeedItem feed = new FeedItem();
		feed.text = text;
		community(userId, name).postFeed(feed, new Listeners.SimpleFetchListener<FeedItemResponse>() {
			public void onComplete(FeedItemResponse response) {
				posted[0] = response.result;
			}
		});
		// One looper pass delivers the posting callback; if it has not come by then, null is
		// answered.
		shadowOf(Looper.getMainLooper()).idle();
		return posted[0];
	}

	/** For community logins and logouts whose answer does not matter. */
	public static final LoginListener NO_ANSWER = new LoginListener() {
		public void onStart() {
		}

		public void onComplete(int stCode, CommUser user) {
		}
	};

	/** Logs in through LoginAty as the user would: asks for the SMS code, types it in and logs in. */
	public LoginAty login(final String mobile) throws Exception {
		// Clearing the stored token first means the wait below can be met only by the token this
		// login saves.
		SPUtil.getInstance().clearToken();
		final LoginAty aty = Robolectric.buildActivity(LoginAty.class).setup().get();
		((EditText) aty.findViewById(R.id.edPhone)).setText(mobile);
		// The button handlers are called directly, with no view.
		aty.btnGet(null);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.smsCode(mobile) != null;
			}
		});
		((EditText) aty.findViewById(R.id.edCode)).setText(server.smsCode(mobile));
		aty.btnLogin(null);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !TextUtils.isEmpty(SPUtil.getInstance().getToken());
			}
		});
		return aty;
	}
}
