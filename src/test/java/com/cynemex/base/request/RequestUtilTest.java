package com.cynemex.base.request;

import static org.junit.Assert.assertEquals;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cynemex.base.utils.SPUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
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

	private final List<String> calls = new ArrayList<String>();
	private final List<RequestBean> beans = new ArrayList<RequestBean>();
	private RequestQueue queue;

	@Before
	public void setUp() {
		queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
	}

	private void request(String url, RM method, Class<? extends RequestBean> bean, HashMap<String, String> params, Config config) throws Exception {
		RequestUtil.requestData(queue, "TAG", url, method, bean, params, this, config);
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !calls.isEmpty();
			}
		});
	}

	@Test
	public void unknownTokenFailsAndReportsTokenInvalid() throws Exception {
		SPUtil.getInstance().setToken("no-such-token");
		request("http://203.0.113.1:8080/BibiGoddessServer/api/userinfo/getInfo", RM.GET, RequestBean.class, new HashMap<String, String>(), new Config());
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
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		System.setProperty("server.url", "http://127.0.0.1:" + closedPort);
		request("http://203.0.113.1:8080/BibiGoddessServer/api/city/getCityList", RM.GET, CityListBean.class, new HashMap<String, String>(), new Config());
		assertEquals("[fail]", calls.toString());
		assertEquals(Error.NetError, beans.get(0).getMessage());
		assertEquals("TAG", beans.get(0).getRequestTag());
	}

	@Override
	public void requestSuccess(RequestBean bean, Config config) {
		calls.add("success");
		beans.add(bean);
	}

	@Override
	public void requestFail(RequestBean bean, Config config) {
		calls.add("fail");
		beans.add(bean);
	}

	@Override
	public void requestTokenInvalid(String requestTag, Config config) {
		calls.add("tokenInvalid:" + requestTag);
	}
}
