/*
 * Hosts the app's four bottom tabs (home, feeds, orders, me) as fragments in one container,
 * switching them by hide/show so each is created once and then kept. At start it requests the city
 * list, the game servers and the selected city's cyber bars. requestSuccess routes each reply by
 * its tag into persisted caches, and into the home fragment when that exists. The located city
 * arrives through the handler and is matched by name against the cached city list to get an id.
 * frgIndex, currentCity, selectCity and the bar map are static, so they can be read without an
 * activity instance.
 */
package cynemex.anchor.contact.app;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.IConstants;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.community.CommSkipUtils;
import com.cynemex.community.FailEvent;
import com.cynemex.community.SuccessEvent;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.ui.fragments.AllFeedsFragment;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cynemex.anchor.common.bean.CityInfo;
import cynemex.anchor.common.bean.CityListBean;
import cynemex.anchor.common.bean.CityListInfo;
import cynemex.anchor.common.bean.CyberBarInfo;
import cynemex.anchor.common.bean.CyberBarListBean;
import cynemex.anchor.common.bean.GameServerListBean;
import cynemex.anchor.common.bean.GameServerListInfo;
import cynemex.anchor.common.utils.GeoUtil;
import cynemex.anchor.common.utils.MyBarUtil;
import cynemex.anchor.common.utils.MyCityUtil;
import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.common.utils.MyServerUtil;
import cynemex.anchor.common.utils.UserInfoUtils;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.jpush.MsgBean;
import cynemex.anchor.contact.jpush.MsgBeanUtils;
import cynemex.anchor.home.ui.FrgHome;
import cynemex.anchor.me.ui.FrgMe;
import cynemex.anchor.msg.ui.MsgAty;
import cynemex.anchor.order.ui.FrgOrder;

public class MainAty extends BaseAty {

	/**
	 * One holder per tab, in the same order as the indices changeFrg uses; initUI fills it.
	 */
	private List<MainTabHolder> mHolder = new ArrayList<MainTabHolder>();
	private FrgHome frgHome;
	private AllFeedsFragment frgLife;
	private FrgOrder frgOrder;
	private FrgMe frgMe;

	private View layTopLeft;
	private TextView tvLeft;
	private View imgLeft;
	
	private View layPostFeed;

	private Fragment currentFrg;
	/**
	 * Index of the visible tab: 0 home, 1 feeds, 2 orders, 3 me. It is static so the static
	 * helpers below can read it.
	 */
	private static int frgIndex = 0;

	// 用来存放不同城市的网吧列表
	private static HashMap<String, List<CyberBarInfo>> barMap = new HashMap<String, List<CyberBarInfo>>();
	/**
	 * Stores a city's bar list in the in-memory map and also persists it through MyBarUtil; a
	 * later call for the same city id replaces the earlier list.
	 */
	public static void saveBarList(Context context, String cityid, List<CyberBarInfo> list) {
		barMap.put(cityid, list);
		MyBarUtil.saveList(context, cityid, list);
	}
	/**
	 * Reads only the in-memory map. It returns null for a city whose list has not been fetched
	 * since the process started, even if MyBarUtil has one saved.
	 */
	public static List<CyberBarInfo> getBarList(String cityid) {
		return barMap.get(cityid);
	}

	/**
	 * currentCity is filled from the location result; selectCity is the user's chosen city, loaded
	 * from MyCityUtil in onCreate.
	 */
	public static CityInfo currentCity = new CityInfo();// 用来获得用户当前所在城市(定位信息)
	public static CityInfo selectCity;// 选择的城市

	/**
	 * The CONFIG extra marks the intent as coming from inside the app, so onCreate and onNewIntent
	 * switch tabs instead of reading the extras as a push message. With no PARAMS extra, getExtra
	 * yields 0, the home tab.
	 */
	public static void actionStart(BaseAty aty) {
		Intent intent = new Intent(aty, MainAty.class);
		intent.putExtra("CONFIG", true);
		aty.startActivity(intent);
	}

	/**
	 * Reopens on the feeds tab if that tab is showing, and on home otherwise, since orders and me
	 * need a login.
	 */
	public static void actionStarWithTokenInvalid(BaseAty aty) {
		if (frgIndex == 1 ) {
			actionStart(aty, 1);
		}else {
			actionStart(aty, 0);
		}
	}
	
	public static void actionStart(BaseAty aty, int frgIndex) {
		Intent intent = new Intent(aty, MainAty.class);
		intent.putExtra("CONFIG", true);
		intent.putExtra("PARAMS", frgIndex);
		aty.startActivity(intent);
	}

	/**
	 * Compares against the static frgIndex, so it answers for whichever MainAty last switched
	 * tabs.
	 */
	public static boolean isCurrentFrg(int index) {
		return frgIndex == index;
	}

	/**
	 * initUI must run before changeFrg, because changeFrg uses mHolder and layPostFeed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aty_main);
		register();
		LocationUtils.getInstance().init(this);
		requestCityList();
		// Saved game server ids are cleared before the fresh list is requested.
		MyServerUtil.clearGameServerIds(this);
		requestGameServer();
		initUI();
		frgIndex = getExtra(getIntent());
		changeFrg(frgIndex);
		CityInfo selectCity = MyCityUtil.getSelectCity(this);
		MainAty.selectCity = selectCity;
		// With no saved city id, the left title shows a placeholder and no bar list is requested;
		// a later location result may fill the city in.
		if (TextUtils.isEmpty(selectCity.getId())) {
			tvLeft.setText("城市");
		} else {
			tvLeft.setText(selectCity.getName());
			requestCyberBar(selectCity.getId());
		}

		GeoUtil.getInstance().setCurrentCity(handler);
		registerEvent();
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.update(this);
		// An intent without CONFIG came from outside the app, such as a notification, and is
		// parsed as a push message.
		if (!getIntent().getBooleanExtra("CONFIG", false)) {
			parseIntent(getIntent());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterEvent();
		unregister();
	}

	/**
	 * playerOrAnchor is "1" when the saved apply state is "2", and "0" for any other state. An
	 * empty uid is logged and nothing is sent.
	 */
	private void requestSetUid(String uid) {
		if (TextUtils.isEmpty(uid)) {
			LogUtil.e("-----uid为空！");
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("playerOrAnchor", MySPUtil.getApplyState().equals("2") ? "1" : "0");
		requestDataWithoutLoading("SETUID", "http://203.0.113.1:8080/BibiGoddessServer/api/userinfo/setUID", RM.POST, RequestBean.class, map);
	}

	/**
	 * After a successful community login, the community token is saved and the community user id
	 * is sent to the server through requestSetUid.
	 */
	@Override
	public void onEventMainThread(SuccessEvent event) {
		if ("login".equals(event.getTag())) {
			CommUser user = (CommUser) event.getObj();
			String wsqToken = user.token;
			MySPUtil.saveWsqToken(this, wsqToken);
			requestSetUid(user.id);
		}else if ("logout".equals(event.getTag())) {
			LogUtil.e("成功推出微社区~~~~");
		}
	}

	@Override
	public void onEventMainThread(FailEvent event) {
		toastErrorMsg(event);
		if ("login".equals(event.getTag())) {
			LogUtil.e("登录微社区失败！");
		}
	}

	/**
	 * Orders and me require a login, so a user who logged out while on either tab is sent back to
	 * home.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!LoginUtil.isLogin()) {
			if(frgIndex == 2 || frgIndex == 3){
				changeFrg(0);
			}
		}
	}

	/**
	 * For in-app intents, the tab is switched only when it differs from the current one, which
	 * avoids a redundant transaction; any other intent is handled as a push message.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		boolean isInApp = intent.getBooleanExtra("CONFIG", false);
		if (isInApp) {
			int index = getExtra(intent);
			if (frgIndex != index) {
				changeFrg(index);
			}
		} else {
			parseIntent(intent);
		}
	}

	private int getExtra(Intent intent) {
		int index = intent.getIntExtra("PARAMS", 0);
		return index;
	}

	/**
	 * A push message is acted on only when the user is logged in; otherwise a login prompt is
	 * toasted and the extras are ignored.
	 */
	private void parseIntent(Intent intent) {
		if (!LoginUtil.isLogin()) {
			toast(R.string.qx_please_login);
		} else {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				MsgBean bean = MsgBeanUtils.getMsgBean(bundle);
				if (bean != null) {
					MsgBeanUtils.dealWithJump(this, bean);
				}
			}
		}
	}

	/**
	 * Receives the location result. A message whose arg1 equals IConstants.Error is ignored;
	 * otherwise obj holds the city name, which is resolved to an id and stored in currentCity. If
	 * the user has no selected city yet, the located city becomes the saved selection when it
	 * appears in the list. If it does not, home shows its not-open state.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == IConstants.Error) {
				return;
			}
			// msg.obj 城市名称
			if (tvLeft == null)
				return;
			String cityName = (String) msg.obj;
			String cityId = getCityId(cityName);
			MainAty.currentCity.setId(cityId);
			MainAty.currentCity.setName(cityName);
			if (TextUtils.isEmpty(selectCity.getId())) {
				if (!TextUtils.isEmpty(cityId)) {
					selectCity.setName(cityName);
					tvLeft.setText(selectCity.getName());
					// currentCity, which carries the resolved id, is what gets saved as the
					// selection; in memory, selectCity receives only the name here.
					MyCityUtil.saveSelectCity(MainAty.this, currentCity);
					if(frgHome != null){
						frgHome.hideNotOpen();
						frgHome.startRefresh(false);
					}
				} else {
					if(frgHome != null){
						frgHome.showNotOpen();
					}
				}
			}
			
			// Home refreshes its city display on every non-error result, whether or not the
			// selection changed.
			if(frgHome != null){
				frgHome.refreshCity();
			}
		}
	};

	/**
	 * Re-resolves currentCity's id after a new city list arrives, so a located name with no match
	 * in the older list can now get one. It does nothing on an empty list, or before location has
	 * supplied a name.
	 */
	private void resetCurrent(List<CityListInfo> list) {
		if (list == null || list.isEmpty())
			return;
		String cityName = currentCity.getName();
		if (!TextUtils.isEmpty(cityName)) {
			String cityId = getCityId(cityName);
			currentCity.setId(cityId);
			currentCity.setName(cityName);
		}
	}

	private String getCityId(String cityName) {
		List<CityListInfo> list = MyCityUtil.getList(this);
		return getCityId(cityName, list);
	}

	/**
	 * Searches each group in order and returns the id of the first city whose name matches
	 * exactly. A name found in no group yields "", which callers treat as a city that is not
	 * served.
	 */
	private String getCityId(String cityName, List<CityListInfo> list) {
		for (CityListInfo info : list) {
			List<CityInfo> lt = info.getList();
			for (int i = 0; i < lt.size(); i++) {
				if (lt.get(i).getName().equals(cityName)) {
					return lt.get(i).getId();
				}
			}
		}
		return "";
	}
 
	/**
	 * Builds the tab holders from parallel arrays of view ids, icons and titles, so main_tab must
	 * hold at least four strings.
	 */
	private void initUI() {
		int[] ids = { R.id.layHome, R.id.layLife, R.id.layOrder, R.id.layMe };
		int[] resIds = { R.drawable.sel_main_home, R.drawable.sel_main_life, R.drawable.sel_main_order, R.drawable.sel_main_me };
		String[] strs = getResources().getStringArray(R.array.main_tab);
		mHolder.clear();
		for (int i = 0; i < ids.length; i++) {
			View view = findViewById(ids[i]);
			MainTabHolder holder = new MainTabHolder(view);
			holder.setClick(this);
			holder.setDisplay(strs[i], resIds[i]);
			mHolder.add(holder);
		}

		showTitle(R.string.main_title);
		showTopRightImg();
		
		layTopLeft = findViewById(R.id.layTopLeft);
		tvLeft = (TextView) findViewById(R.id.tvLeft);
		imgLeft = findViewById(R.id.imgLeft);
		
		layPostFeed = findViewById(R.id.layPostFeed);
		layPostFeed.setOnClickListener(this);
	}

	@Override
	public void topLeftClick(View v) {
		controlCity();
	}

	/**
	 * Does nothing if the home fragment was never created. Otherwise it closes the city panel,
	 * persists the choice, refreshes home and fetches that city's bar list.
	 */
	public void selectCity(CityInfo info) {
		if(frgHome != null){
			frgHome.hideLayCity();
			selectCity = info;
			tvLeft.setText(selectCity.getName());
			imgLeft.setSelected(false);
			frgHome.hideNotOpen();
			MyCityUtil.saveSelectCity(this, info);
			frgHome.startRefresh(true);
			requestCyberBar(info.getId());
		}
	}
	
	/**
	 * frgHome.controlCity toggles the city panel and returns whether the panel is now shown. The
	 * arrow follows that value, and the city list is requested again each time the panel opens.
	 */
	public void controlCity() {
		if(frgHome != null && !ifPressed()){
			boolean isCityShow = frgHome.controlCity();
			setTopLeftArrow(isCityShow);
			if(isCityShow){
				requestCityList();
			}
		}
	}
	
	public void setTopLeftArrow(boolean isCityShow) {
		imgLeft.setSelected(isCityShow);
	}
	
	@Override
	public void topRightClick(View v) {
		if (LoginUtil.isLoginWithJump(this)) {
			if (UserInfoUtils.ifCompleteWithJump(this)) {
				MsgAty.actionStart(this);
			}
		}
	}
	
	/**
	 * On the home tab, back first closes the overlay, then the city panel, and only then falls
	 * through to the default behavior.
	 */
	@Override
	public void onBackPressed() {
		if(currentFrg != null && currentFrg == frgHome){
			if(frgHome.isOverlayVisible()){
				frgHome.hideOverlay();
				return;
			}else if(frgHome.isCityVisible()){
				frgHome.hideLayCity();
				return;
			}
		}
		super.onBackPressed();
	}
	
	private void requestCityList() {
		HashMap<String, String> map = new HashMap<String, String>();
		requestDataWithoutLoading("CITYLIST", "http://203.0.113.1:8080/BibiGoddessServer/api/city/getCityList", RM.GET, CityListBean.class, map);
	}

	private void requestGameServer() {
		HashMap<String, String> map = new HashMap<String, String>();
		requestDataWithoutLoading("GAMESERVER", "http://203.0.113.1:8080/BibiGoddessServer/api/gameserver/getGameServerList", RM.GET, GameServerListBean.class, map);
	}

	/**
	 * The city id travels in the Config intent, so requestSuccess files the bar list under the
	 * city it was requested for, not under whichever city is selected when the reply arrives.
	 */
	private void requestCyberBar(String cityId) {
		if (TextUtils.isEmpty(cityId)) {
			LogUtil.e("MainAty --- requestCyberBar中cityId为空！");
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId", cityId);
		map.put("nowPage", "1");
		Intent intent = new Intent();
		intent.putExtra("cityId", cityId);
		requestData("CYBERBAR", "http://203.0.113.1:8080/BibiGoddessServer/api/cyberbar/getCyberBarList", RM.GET, CyberBarListBean.class, map, new Config().setShowLoading(false).setIntent(intent));
	}

	/**
	 * Dispatches on the request tag. The city and server lists are saved in every case, but home
	 * is updated only if it has been created.
	 */
	@Override
	public void requestSuccess(RequestBean baseBean, Config config) {
		super.requestSuccess(baseBean, config);
		if ("CITYLIST".equals(baseBean.getRequestTag())) {
			CityListBean bean = (CityListBean) baseBean;
			// Saved before resetCurrent, because getCityId reads the list back through MyCityUtil.
			MyCityUtil.saveList(this, bean);
			List<CityListInfo> cityList = bean.getData();
			resetCurrent(cityList);
			if(frgHome != null){
				frgHome.setCityList(cityList);
			}
		} else if ("GAMESERVER".equals(baseBean.getRequestTag())) {
			GameServerListBean bean = (GameServerListBean) baseBean;
			MyServerUtil.saveList(this, bean);
			List<GameServerListInfo> list = bean.getData();
			if (frgHome != null) {
				frgHome.setGameServer(list);
			}
		} else if ("CYBERBAR".equals(baseBean.getRequestTag())) {
			// Any failure while reading the city id or casting the reply is logged, and the list
			// is dropped.
			try {
				String cityId = config.getIntent().getStringExtra("cityId");
				if(TextUtils.isEmpty(cityId)){
					LogUtil.e("MainAty --- requestSuccess中获取到的id为空！");
					return;
				}
				List<CyberBarInfo> list = ((CyberBarListBean) baseBean).getData();
				saveBarList(this, cityId, list);
			} catch (Exception e) {
				LogUtil.e("MainAty --- requestSuccess中获取cityId出现异常！");
			}
		} else if ("SETUID".equals(baseBean.getRequestTag())) {
		}
	}

	/**
	 * Orders and me pass through the login check and then the profile-completion check; if either
	 * returns false, the tab stays as it is.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layHome:
			changeFrgWithJudge(0);
			break;
		case R.id.layLife:
			changeFrgWithJudge(1);
			break;
		case R.id.layOrder:
			if (LoginUtil.isLoginWithJump(this)) {
				if (UserInfoUtils.ifCompleteWithJump(this)) {
					changeFrgWithJudge(2);
				}
			}
			break;
		case R.id.layMe:
			if (LoginUtil.isLoginWithJump(this)) {
				if (UserInfoUtils.ifCompleteWithJump(this)) {
					changeFrgWithJudge(3);
				}
			}
			break;
		case R.id.layPostFeed:
			// The post button opens the post screen only if controlLayPostFeed still allows
			// posting; the same call hides the button when it does not.
			if(controlLayPostFeed()){
				CommSkipUtils.skipToPostFeedAty(this);
			}
			break;
		default:
			break;
		}
	}
	
	private void changeFrgWithJudge(int index) {
		if (frgIndex != index) {
			changeFrg(index);
		}
	}

	/**
	 * Marks only the holder at index as selected, hides every created fragment, then adds the
	 * target fragment on first use or shows it afterwards. Any index other than 1, 2 or 3 falls
	 * through to home with frgIndex set to 0. For example, changeFrg(7) shows home with no tab
	 * highlighted, because no holder has index 7.
	 */
	public void changeFrg(int index) {
		for (int i = 0; i < mHolder.size(); i++) {
			if (i == index) {
				mHolder.get(i).setSelect(true);
			} else {
				mHolder.get(i).setSelect(false);
			}
		}

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		hideAllFragments(ft);

		if (index == 1) {
			if (frgLife == null) {
				frgLife = new AllFeedsFragment();
				ft.add(R.id.frgContent, frgLife);
			} else {
				ft.show(frgLife);
			}

			currentFrg = frgLife;
			frgIndex = 1;
			showTitle(R.string.main_title1);
			
			// The post button can appear only on the feeds tab; every other branch hides it.
			controlLayPostFeed();
		} else if (index == 2) {
			if (frgOrder == null) {
				frgOrder = new FrgOrder();
				ft.add(R.id.frgContent, frgOrder);
			} else {
				ft.show(frgOrder);
				frgOrder.refreshDisplay();
			}

			currentFrg = frgOrder;
			frgIndex = 2;
			showTitle(R.string.main_title2);

			layPostFeed.setVisibility(View.GONE);
		} else if (index == 3) {
			if (frgMe == null) {
				frgMe = new FrgMe();
				ft.add(R.id.frgContent, frgMe);
			} else {
				ft.show(frgMe);
				frgMe.refreshDisplay();
				frgMe.requestUserInfo();
			}

			currentFrg = frgMe;
			frgIndex = 3;
			showTitle(R.string.main_title3);

			layPostFeed.setVisibility(View.GONE);
		} else {
			if (frgHome == null) {
				frgHome = new FrgHome();
				ft.add(R.id.frgContent, frgHome);
			} else {
				ft.show(frgHome);
			}

			currentFrg = frgHome;
			frgIndex = 0;
			showTitle(R.string.main_title0);

			layPostFeed.setVisibility(View.GONE);
		}

		// The top-left city selector is updated after the commit and depends only on currentFrg,
		// which was set above.
		ft.commit();
		controlLayTopLeft();
	}

	/**
	 * INVISIBLE rather than GONE keeps the selector's space in the title bar on the other tabs.
	 */
	private void controlLayTopLeft() {
		int visibility = currentFrg == frgHome ? View.VISIBLE : View.INVISIBLE;
		layTopLeft.setVisibility(visibility);
	}

	/**
	 * Shown only when the user is logged in, the saved user is an anchor and the apply state is
	 * "2". The return value tells the caller whether posting is allowed.
	 */
	private boolean controlLayPostFeed(){
		boolean showPostFeed = false;
		if (LoginUtil.isLogin() && MySPUtil.isAnchor() && MySPUtil.getApplyState().equals("2")){
			layPostFeed.setVisibility(View.VISIBLE);
			showPostFeed = true;
		}else{
			layPostFeed.setVisibility(View.GONE);
		}
		return showPostFeed;
	}
	
	private void hideAllFragments(FragmentTransaction ft) {
		hideFragment(ft, frgHome);
		hideFragment(ft, frgLife);
		hideFragment(ft, frgOrder);
		hideFragment(ft, frgMe);
	}

	private void hideFragment(FragmentTransaction ft, Fragment frg) {
		if (frg != null) {
			ft.hide(frg);
		}
	}

	/**
	 * Picks up tab fragments that the FragmentManager attaches, such as those restored after
	 * recreation, so changeFrg shows them instead of adding duplicates. A field that is already
	 * set is kept.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof FrgHome) {
			if (frgHome == null) {
				frgHome = (FrgHome) fragment;
			}
		} else if (fragment instanceof AllFeedsFragment) {
			if (frgLife == null) {
				frgLife = (AllFeedsFragment) fragment;
			}
		} else if (fragment instanceof FrgOrder) {
			if (frgOrder == null) {
				frgOrder = (FrgOrder) fragment;
			}
		} else if (fragment instanceof FrgMe) {
			if (frgMe == null) {
				frgMe = (FrgMe) fragment;
			}
		}
	}

	private NetworkReceiver mReceiver;

	/**
	 * Registered in onCreate and removed in onDestroy; it listens for connectivity changes.
	 */
	private void register() {
		mReceiver = new NetworkReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, mFilter);
	}

	private void unregister() {
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}

	/**
	 * When the network becomes available and no city name has been located yet, location is
	 * started again.
	 */
	class NetworkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isAvailable()) {
					/***************************** 网络已连接 ******************************/
					if (currentCity != null) {
						ifLocate();
					}
				}
			}
		}

		// 尚未定位到当前城市时重新定位
		private void ifLocate() {
			if (TextUtils.isEmpty(currentCity.getName()) && handler != null) {
				LocationUtils.getInstance().init(MainAty.this);
			}
		}
	}
	
}
