/*
 * Robolectric tests for RequestUtil.requestData against the Backend rule, with the test class
 * acting as the RequestCallback. Each callback appends its kind to calls and its bean and config
 * to parallel lists. request() blocks through Backend.waitFor until at least one callback has
 * arrived, so assertions read the first entries. The cases cover a parsed success, a server
 * failure message, a rejected token and an offline network.
 */
package com.cynemex.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cynemex.base.utils.SPUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import cynemex.anchor.common.bean.CityListBean;
import cynemex.anchor.contact.Backend;

@RunWith(RobolectricTestRunner.class)
public class RequestUtilTest implements RequestCallback {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Callback kinds in arrival order; beans and configs grow alongside it, except for token
	 * callbacks, which add only here.
	 */
	private final List<String> calls = new ArrayList<String>();
	private final List<RequestBean> beans = new ArrayList<RequestBean>();
	private final List<Config> configs = new ArrayList<Config>();
	private RequestQueue queue;

	@Before
	public void setUp() {
		// A fresh Volley queue for each test, built on the Robolectric application.
		queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
	}

	private void request(String url, RM method, Class<? extends RequestBean> bean, HashMap<String, String> params, Config config) throws Exception {
		RequestUtil.requestData(queue, "TAG", url, method, bean, params, this, config);
		// Waits only for the first callback; a test that expects more must wait again, as the
		// token case does.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !calls.isEmpty();
			}
		});
	}

	@Test
	public void successParsesTheAnswerIntoTheBeanWithTagAndConfig() throws Exception {
		Config config = new Config();
		request("http://203.0.113.1:8080/BibiGoddessServer/api/city/getCityList", RM.GET, CityListBean.class, new HashMap<String, String>(), config);
		assertEquals("success", calls.get(0));
		CityListBean bean = (CityListBean) beans.get(0);
		assertEquals("TAG", bean.getRequestTag());
		assertTrue(bean.getData().size() > 0);
		// assertSame checks that the very Config object passed in comes back, not just an equal
		// one.
		assertSame(config, configs.get(0));
	}

	@Test
	public void serverFailureComesBackWithTheServersMessage() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile", "13912345678");
		map.put("identifyCode", "0000");
		request("http://203.0.113.10:8080/AppServer/api/common/login", RM.POST, RequestBean.class, map, new Config());
		// Comparing the whole list pins the exact sequence, so any extra callback would fail the
		// test.
		assertEquals("[fail]", calls.toString());
		assertEquals("验证码错误或已过期", beans.get(0).getMessage());
		assertEquals("TAG", beans.get(0).getRequestTag());
	}

	@Test
	public void unknownTokenFailsAndReportsTokenInvalid() throws Exception {
		SPUtil.getInstance().setToken("no-such-token");
		request("http://203.0.113.1:8080/BibiGoddessServer/api/userinfo/getInfo", RM.GET, RequestBean.class, new HashMap<String, String>(), new Config());
		// The fail callback comes first and the token callback second, so the test waits for both
		// entries before checking their order.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return calls.size() == 2;
			}
		});
		assertEquals("[fail, tokenInvalid:TAG]", calls.toString());
		assertEquals(Error.TokenInvalidString, beans.get(0).getMessage());
	}

	@Test
	public void networkErrorComesBackAsATaggedBean() throws Exception {
		// Takes the backend offline before the request is sent, so the call below cannot reach a
		// server.
		backend.offline();
		request("http://203.0.113.1:8080/BibiGoddessServer/api/city/getCityList", RM.GET, CityListBean.class, new HashMap<String, String>(), new Config());
		assertEquals("[fail]", calls.toString());
		assertEquals(Error.NetError, beans.get(0).getMessage());
		assertEquals("TAG", beans.get(0).getRequestTag());
	}

	@Override
	public void requestSuccess(RequestBean bean, Config config) {
		calls.add("success");
		beans.add(bean);
		configs.add(config);
	}

	@Override
	public void requestFail(RequestBean bean, Config config) {
		calls.add("fail");
		beans.add(bean);
		configs.add(config);
	}

	@Override
	public void requestTokenInvalid(String requestTag, Config config) {
		calls.add("tokenInvalid:" + requestTag);
	}
}
