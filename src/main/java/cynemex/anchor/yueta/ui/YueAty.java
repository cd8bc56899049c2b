/*
 * Books a session with an anchor and pays for it. The anchor comes from the launching intent,
 * either an AnchorInfo under "PARAMS" or an OrderAnchorInfo under "CONFIG". Start time, place,
 * game area and coupon are picked in child screens whose results come back through
 * onActivityResult. Once time, place and area are all set, the pay button sends a CREATE order
 * request, then asks the server for WeChat or Alipay payment data and hands it to the payment SDK.
 * Payment results come back through the Handler registered with OrderPayUtils, and every failure
 * path ends on the order detail screen.
 */
package cynemex.anchor.yueta.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.cynemex.base.BaseAty;
import com.cynemex.base.IConstants;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.EmojiUtil;
import com.cynemex.base.utils.KeyboradUtil;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.MyBitmapUtil;
import com.cynemex.base.utils.TypeUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import cynemex.anchor.common.bean.CyberBarInfo;
import cynemex.anchor.common.bean.CyberBarListBean;
import cynemex.anchor.common.bean.CyberBarListInfo;
import cynemex.anchor.common.bean.GameServerInfo;
import cynemex.anchor.common.bean.GameServerListBean;
import cynemex.anchor.common.ui.BtnHolder;
import cynemex.anchor.common.utils.MyBarUtil;
import cynemex.anchor.common.utils.MyCityUtil;
import cynemex.anchor.common.utils.MyTimeUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.contact.pay.ali.AlipayUtils;
import cynemex.anchor.contact.pay.bean.AlipayBean;
import cynemex.anchor.contact.pay.bean.WxpayBean;
import cynemex.anchor.contact.pay.bean.WxpayInfo;
import cynemex.anchor.contact.pay.wx.WxPayUtils;
import cynemex.anchor.home.bean.AnchorInfo;
import cynemex.anchor.money.bean.CouponInfo;
import cynemex.anchor.money.ui.CouponAty;
import cynemex.anchor.order.bean.OrderAnchorInfo;
import cynemex.anchor.order.bean.OrderInfo;
import cynemex.anchor.order.bean.OrderInfoBean;
import cynemex.anchor.order.ui.OrderDetailAty;
import cynemex.anchor.order.utils.OrderPayUtils;

/** 约她
 */
public class YueAty extends BaseAty {

    /**
     * Set only when launched with "PARAMS"; otherwise getExtra fills anInfo instead, and the
     * avatar, age and name getters fall back to it.
     */
    private AnchorInfo info;
    private OrderAnchorInfo anInfo;
    private String cityId;
    private String areaId;
    private String barId;
    private String anchorId;
    /**
     * Game server list from the GAMESERVER response. It is needed only when info is null, because
     * an AnchorInfo is passed to SelectAreaAty directly.
     */
    private GameServerListBean bean;

    /**
     * Booked hours, kept within 1..8 both by BtnHolder.setMinAndMax and by the clamps in
     * clickMinus and clickPlus.
     */
    private int num = 1;
    /**
     * Zero means no start time has been chosen, and changBtnDisplay treats that as an incomplete
     * form.
     */
    private long startTime;
    private CouponInfo couponInfo;

    private TextView tvStart;
    private TextView tvPlace;
    private TextView tvArea;
    private TextView tvCoupon;
    private TextView tvHours;
    private BtnHolder numHolder = new BtnHolder();
    private TextView tvCaculate;
    private TextView tvTotal;

    private View imgWeixin;
    private View imgAlipay;

    /**
     * True sends payway "1" and pays with WeChat; false sends "0" and uses Alipay. setDisplay
     * starts it false.
     */
    private boolean isWeixin;

    private EditText edMsg;

    /**
     * Hourly price in whole units. totalPrice is price*num before any coupon, and couponPrice is
     * subtracted only in the displayed total.
     */
    private int price;
    private int totalPrice;
    private int couponPrice;

    private ImageView imgAvatar;
    private TextView tvName;
    private TextView tvAge;
    private TextView tvPrice;

    /**
     * Its selected state marks the form as complete; onClick creates an order only while it is
     * selected.
     */
    private View tvPay;

    /**
     * Bar list for the selected city, passed to SelectPlaceAty. It stays null until a cache hit or
     * the CYBERBAR response fills it.
     */
    private CyberBarListInfo barList;

    /**
     * Receives payment results from OrderPayUtils. what 4 shows success and opens the order detail
     * by id; what 8 shows failure and goes through skipToOrder. Both rely on orderInfo, which the
     * CREATE response sets before payment starts.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(msg.what==4){
                toast("支付成功");
                OrderDetailAty.actionStart(YueAty.this, false, orderInfo.getId());
                finish();
            }else if(msg.what==8){
                toast("支付失败");
                skipToOrder(orderInfo);
            }
        }

    };

    /**
     * Stores the anchor under "PARAMS", the key getExtra checks first.
     */
    public static void actionStart(Context context, AnchorInfo item) {
        Intent intent = new Intent(context, YueAty.class);
        intent.putExtra("PARAMS", item);
        context.startActivity(intent);
    }

    /**
     * Stores the anchor under "CONFIG". In that case the game server list has to be fetched
     * separately.
     */
    public static void actionStart(Context context, OrderAnchorInfo item) {
        Intent intent = new Intent(context, YueAty.class);
        intent.putExtra("CONFIG", item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_yue);

        // The api must exist before payByWechat runs, since payByWechat only uses it to check that
        // the WeChat app is installed.
        api = WXAPIFactory.createWXAPI(this, null);

        // getExtra has to run first because setDisplay needs price. initUI has to run before
        // setDisplay, which writes into the views it looks up.
        getExtra();
        initUI();
        setDisplay();
        // Routes payment results to this activity's handler; onDestroy clears the listener again.
        OrderPayUtils.getInstance().setListener(handler);

        // Only an OrderAnchorInfo launch lacks game server data, so only then is the list fetched
        // up front.
        if(info==null && !TextUtils.isEmpty(anchorId)){
            requestGameServerList();
        }
    }

    /**
     * Sent without a loading dialog; requestSuccess stores the reply in bean under the tag
     * GAMESERVER.
     */
    private void requestGameServerList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId",anchorId);
        requestDataWithoutLoading("GAMESERVER", "http://203.0.113.1:8080/BibiGoddessServer/api/gameserver/getGameServerList", RM.GET, GameServerListBean.class, params );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared OrderPayUtils instance from posting results to a destroyed activity.
        OrderPayUtils.getInstance().setListener(null);
    }

    /**
     * Prefers "PARAMS" over "CONFIG", and a missing anchor id ends the screen. For AnchorInfo the
     * price string is parsed, so "120" becomes 120 and a non-numeric value shows the price toast
     * and finishes. For OrderAnchorInfo the price is converted with intValue().
     */
    private void getExtra() {
        Serializable obj = getIntent().getSerializableExtra("PARAMS");
        if(obj!=null){
            info = (AnchorInfo) obj;
            if(info.getId()==null){
                toast("未获取到主播id！");
                finish();
                return;
            }else{
                anchorId = info.getId();
            }
        }else{
            obj = getIntent().getSerializableExtra("CONFIG");
            anInfo = (OrderAnchorInfo) obj;
            if(anInfo.getUserId()==null){
                toast("未获取到主播id！");
                finish();
                return;
            }else{
                anchorId = anInfo.getUserId();
            }
        }
        
        if(obj==null){
            toast("未获取到主播信息！");
            finish();
        }else{
            try {
                if(info!=null){
                    price = Integer.valueOf(info.getPrice());
                }else{
                    price = anInfo.getPrice().intValue();
                }
            } catch (Exception e) {
                toast("价格异常！");
                finish();
                return;
            }
            // The city comes from the user's current selection. The network request is made only
            // when neither the in-memory nor the stored bar list exists.
            cityId = MyCityUtil.getSelectCityId(this);
            barList = getBarList(cityId);
            if(barList==null)
                requestCyberBar(cityId);
        }
    }

    /**
     * Checks the MainAty in-memory list first, then the copy stored by MyBarUtil; it returns null
     * when neither has data for the city.
     */
    private CyberBarListInfo getBarList(String cityId) {
        List<CyberBarInfo> list = MainAty.getBarList(cityId);
        if(list!=null){
            return new CyberBarListInfo(list);
        }else{
            return MyBarUtil.getListObj(this, cityId);
        }
    }

    /**
     * First display: one hour with no coupon, so the total equals price, and Alipay is
     * preselected.
     */
    private void setDisplay() {
        setTotalPrice();
        setPayType(false);

        setAnchorInfo();
    }
    
    private void setAnchorInfo(){
        MyBitmapUtil.getInstance(this).setBitmap2(imgAvatar, getAvatar());
        String age = getAge();
        // An empty age shows "20" rather than a blank field.
        if(TextUtils.isEmpty(age)){
            tvAge.setText("20");
        }else{
            tvAge.setText(age);
        }
        tvName.setText(getNickName());
        tvPrice.setText("¥"+price+"/时");
    }
    
    private String getAvatar(){
        // Returns an empty string when neither anchor object is set; getAge and getNickName follow
        // the same rule.
        return info!=null ? info.getAvatar() : (anInfo!=null ? anInfo.getAvatar() : "");
    }
    
    private String getAge(){
        return info!=null ? info.getAge() : (anInfo!=null ? anInfo.getAge() : "");
    }
    
    private String getNickName(){
        return info!=null ? info.getNickName() : (anInfo!=null ? anInfo.getNickName() : "");
    }

    private void initUI() {
        showTitle(R.string.yue_title);

        // The four rows share a layout containing tvTitle and tvValue. Titles are taken from
        // yue_tab_titles by index, so the array order must match this ids order.
        int[] ids = new int[]{R.id.layStartTime,R.id.layPlace,R.id.layArea,R.id.layCoupon};
        String[] strRes = getResources().getStringArray(R.array.yue_tab_titles);
        for (int i = 0; i < ids.length; i++) {
            View view = findViewById(ids[i]);
            view.setOnClickListener(this);
            ((TextView)view.findViewById(R.id.tvTitle)).setText(strRes[i]);
            TextView tvValue = (TextView) view.findViewById(R.id.tvValue);
            if(ids[i]==R.id.layStartTime){
                tvStart = tvValue;
            }else if(ids[i]==R.id.layPlace){
                tvPlace = tvValue;
            }else if(ids[i]==R.id.layArea){
                tvArea= tvValue;
            }else if(ids[i]==R.id.layCoupon){
                tvCoupon = tvValue;
                tvCoupon.setText("选择优惠券");
            }
        }

        View layHours = findViewById(R.id.layHours);
        tvHours = (TextView) layHours.findViewById(R.id.tvItem);

        numHolder.imgMinus = layHours.findViewById(R.id.imgMinus);
        numHolder.imgPlus = layHours.findViewById(R.id.imgPlus);
        numHolder.imgMinus.setOnClickListener(this);
        numHolder.imgPlus.setOnClickListener(this);
        // The same 1..8 bounds are enforced again in clickMinus and clickPlus.
        numHolder.setMinAndMax(1, 8);
        tvHours.setText(String.valueOf(num));
        numHolder.setDisplay(num);

        tvCaculate = (TextView) findViewById(R.id.tvCaculate);
        tvTotal = (TextView) findViewById(R.id.tvTotal);

        findViewById(R.id.layWeixin).setOnClickListener(this);
        findViewById(R.id.layAlipay).setOnClickListener(this);
        imgWeixin = findViewById(R.id.imgWeixin);
        imgAlipay = findViewById(R.id.imgAlipay);

        tvPay = findViewById(R.id.tvPay);
        tvPay.setOnClickListener(this);

        imgAvatar = (ImageView) findViewById(R.id.imgAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvAge = (TextView) findViewById(R.id.tvAge);
        tvPrice = (TextView) findViewById(R.id.tvPrice);

        edMsg = (EditText) findViewById(R.id.edMsg);
    }

    @Override
    public void onClick(View v) {
        // Returns early when ifPressed() reports a press that should be ignored.
        if(ifPressed())
            return;
        switch (v.getId()) {
            case R.id.tvPay:
                // Acts only after changBtnDisplay has marked the button complete, meaning a start
                // time, bar and area have all been chosen.
                if(v.isSelected())
                    requestNewOrder();
                break;
            case R.id.layCoupon:
                KeyboradUtil.HideKeyboard(edMsg);
                // Passes the undiscounted total. onActivityResult treats request code 6 as the
                // coupon result.
                CouponAty.actionStart(this, totalPrice);
                break;
            case R.id.layWeixin:
                setPayType(true);
                break;
            case R.id.layAlipay:
                setPayType(false);
                break;
            case R.id.layArea:
                // Area choices need game servers, taken either from the AnchorInfo or from the
                // fetched bean. If the fetch has not returned yet, it is sent again.
                if(info!=null)
                    SelectAreaAty.actionStart(this, areaId, info);
                else if(bean!=null)
                    SelectAreaAty.actionStart(this, areaId, bean);
                else{
                    toast("正在获取主播所在区服，请稍候");
                    requestGameServerList();
                }
                break;
            case R.id.layStartTime:
                SelectStartTimeAty.actionStart(this, startTime, false);
                break;
            case R.id.layPlace:
                SelectPlaceAty.actionStart(this, barList);
                break;
            case R.id.imgMinus:
                clickMinus(v);
                break;
            case R.id.imgPlus:
                clickPlus(v);
                break;
        }
    }

    /**
     * A selected minus button is ignored. After lowering the hours, a coupon whose trigger sum is
     * now above the subtotal is dropped. For example, with price 50, going from 3 to 2 hours gives
     * 100, which clears a coupon that triggers at 150.
     */
    private void clickMinus(View v) {
        if(!v.isSelected())
        {
            num--;
            if(num<1){
                num = 1;
            }
            tvHours.setText(String.valueOf(num));
            numHolder.setDisplay(num);
            
            if(couponInfo!=null && price*num<TypeUtil.getValue(couponInfo.getTriggerSums())){
                couponInfo = null;
                couponPrice = 0;
                tvCoupon.setText("选择优惠券");
            }
            setTotalPrice();
        }
    }

    /**
     * Raising the hours only increases the subtotal, so unlike clickMinus it never has to drop the
     * coupon.
     */
    private void clickPlus(View v) {
        if(!v.isSelected())
        {
            num++;
            if(num>8){
                num = 8;
            }
            tvHours.setText(String.valueOf(num));
            numHolder.setDisplay(num);
            setTotalPrice();
        }
    }

    /**
     * With price 60, num 3 and couponPrice 20, totalPrice becomes 180, the total shows ¥160 and
     * the breakdown shows "¥60 x 3 - 20".
     */
    private void setTotalPrice() {
        totalPrice = price*num;
        tvTotal.setText("¥"+(totalPrice-couponPrice));
        if(couponPrice==0){
            tvCaculate.setText("¥"+price+" x "+num);
        }else{
            tvCaculate.setText("¥"+price+" x "+num+" - "+couponPrice);
        }
    }

    private void setPayType(boolean isWeixin) {
        this.isWeixin = isWeixin;
        // Both icons are set on every call, so exactly one of them ever shows as selected.
        imgWeixin.setSelected(isWeixin);
        imgAlipay.setSelected(!isWeixin);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // IConstants.Select results carry the picked value under "PARAMS", and the request code
        // tells time, place and area apart. Coupon results use result code 6 for a chosen coupon
        // and 2 for no coupon.
        if(resultCode==IConstants.Select)
        {
            Serializable obj = data.getSerializableExtra("PARAMS");
            if(obj==null){
                LogUtil.e("onActivityResult --- 返回的参数为空！");
                return;
            }
            if(requestCode==IConstants.SelectTime){
                startTime = (Long) obj;
                // A returned time of 0 restores the placeholder text and keeps the pay button
                // disabled.
                boolean isTime = startTime!=0;
                if(isTime){
                    tvStart.setText(MyTimeUtil.getTimeString(startTime));
                }else{
                    tvStart.setText(R.string.publish_time);
                }
                tvStart.setSelected(isTime);
                changBtnDisplay();
            }else if(requestCode==IConstants.SelectPlace){
                CyberBarInfo barInfo = (CyberBarInfo) obj;
                barId = barInfo.getId();
                tvPlace.setText(barInfo.getName());
                changBtnDisplay();
            }else if(requestCode==IConstants.SelectArea){
                GameServerInfo serverInfo = (GameServerInfo) obj;
                areaId = serverInfo.getId();
                tvArea.setText(serverInfo.getName());
                changBtnDisplay();
            }
        }else if(resultCode==6){
            if(requestCode==6){
                couponInfo = (CouponInfo) data.getSerializableExtra("PARAMS");
                // couponPrice holds the coupon's sums value, and setTotalPrice subtracts it from
                // the displayed total.
                couponPrice = TypeUtil.getValue(couponInfo.getSums());
                tvCoupon.setText("- ¥"+couponPrice);
                setTotalPrice();
            }
        }else if(resultCode==2){
            if (requestCode == 6) {
                couponInfo = null;
                couponPrice = 0;
                tvCoupon.setText("不使用优惠券");
                setTotalPrice();
            }
        }
    }

    private void changBtnDisplay() {
        // Hours are always valid and the coupon is optional, so only start time, bar and area
        // decide whether the order can be placed.
        if(startTime==0 || TextUtils.isEmpty(barId)||TextUtils.isEmpty(areaId)){
            tvPay.setSelected(false);
        }else
            tvPay.setSelected(true);
    }
    
    /**
     * Only the first page is requested. The cityId is also carried in the Config intent so that
     * requestSuccess caches the list under the city that was actually requested.
     */
    private void requestCyberBar(String cityId){
        if(TextUtils.isEmpty(cityId)){
            toast("未获取到所在的城市！");
            LogUtil.e("YueAty --- requestCyberBar中cityId为空！");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("nowPage", "1");
        Intent intent = new Intent();
        intent.putExtra("cityId", cityId);
        requestData("CYBERBAR", "http://203.0.113.1:8080/BibiGoddessServer/api/cyberbar/getCyberBarList", RM.GET, CyberBarListBean.class, map, new Config().setShowLoading(false).setIntent(intent));
    }

    private OrderInfo orderInfo;

    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        if("CYBERBAR".equals(baseBean.getRequestTag())){
            try {
                String cityId = config.getIntent().getStringExtra("cityId");
                if(TextUtils.isEmpty(cityId)){
                    LogUtil.e("YueAty --- requestSuccess中获取到的id为空！");
                }else{
                    // Keeps the list for SelectPlaceAty and saves it through MainAty, so
                    // getBarList finds it next time for the same city.
                    List<CyberBarInfo> list = ((CyberBarListBean) baseBean).getData();
                    barList = new CyberBarListInfo(list);
                    MainAty.saveBarList(this,cityId, list);
                }
                
            } catch (Exception e) {
                LogUtil.e("YueAty --- requestSuccess中获取cityId出现异常！");
            }
        }else if("CREATE".equals(baseBean.getRequestTag())){
            // orderInfo is kept for the handler and for skipToOrder on any later failure.
            orderInfo = ((OrderInfoBean) baseBean).getData();
            if(isWeixin)
                payByWechat(orderInfo);
            else
                payByAlipay(orderInfo);
        }else if("PAY_WECHAT".equals(baseBean.getRequestTag())){
            // The loading state stays on while the SDK payment runs. Missing payment data sends
            // the user to the detail of the order that has already been created.
            showLoading(true);
            WxpayBean bean = (WxpayBean) baseBean;
            WxpayInfo info = bean.getData();
            if(info!=null){//微信支付
                WxPayUtils.getInstance(this).pay(info);
            }else{
                LogUtils.e("PayAty --- info为空，检查数据");
                skipToOrder(orderInfo);
            }
        }else if("PAY_ALIPAY".equals(baseBean.getRequestTag())){
            showLoading(true);
            AlipayBean bean = (AlipayBean) baseBean;
            String tradeUrl = bean.getData().getTradeUrl();
            if(!TextUtils.isEmpty(tradeUrl)){
                AlipayUtils.getInstance(this).pay(tradeUrl);
            }else{
                LogUtils.e("PayAty --- tradeUrl为空，检查数据");
                skipToOrder(orderInfo);
            }
        }else if("GAMESERVER".equals(baseBean.getRequestTag())){
            // Assigns the field bean, not the locals of the same name in the payment branches
            // above.
            bean = (GameServerListBean) baseBean;
        }
    }

    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        super.requestFail(baseBean, config);
        // Only payment-data failures leave the screen. A failed CREATE keeps the user here with
        // the form intact.
        if("PAY_WECHAT".equals(baseBean.getRequestTag())){
            skipToOrder(orderInfo);
        }else if("PAY_ALIPAY".equals(baseBean.getRequestTag())){
            skipToOrder(orderInfo);
        }
    }

    /** 下单
     */
    private void requestNewOrder(){
        KeyboradUtil.HideKeyboard(edMsg);
        
        // The trimmed message is checked for emoji before any request is sent; an empty message is
        // left out of the parameters.
        String message = edMsg.getEditableText().toString().trim();
        if (EmojiUtil.containsEmoji(message)) {
            toast("抱歉，留言不支持emoji表情");
            return;
        }
        
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("anchorId",anchorId);
        // startTime is sent as the long value returned by the time picker, and duration is the
        // hour count.
        map.put("startTime", String.valueOf(startTime));
        map.put("duration", String.valueOf(num));
        map.put("cyberbarId", barId);
        map.put("gameServerId", areaId);
        map.put("payway", isWeixin?"1":"0");
        // couponId is sent only when a coupon is currently applied.
        if(couponInfo!=null){
            map.put("couponId", couponInfo.getId());
        }
        if(!TextUtils.isEmpty(message)){
            map.put("message", message);
        }
        // The reply continues in requestSuccess under the CREATE tag.
        requestData("CREATE", "http://203.0.113.1:8080/BibiGoddessServer/api/order/createOrder", RM.POST, OrderInfoBean.class, map , true);
    }
    
    private IWXAPI api;
    
    private void payByWechat(OrderInfo orderInfo){
        // By this point the order already exists, so without the WeChat app the user is taken to
        // its detail screen.
        if(!api.isWXAppInstalled()){//未安装微信
            toast("未安装微信");
            skipToOrder(orderInfo);
        }else{
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("orderId", orderInfo.getId());
            // spbillCreateIp is the device address produced by getIp.
            params.put("spbillCreateIp", getIp());
            requestData("PAY_WECHAT", "http://203.0.113.1:8080/BibiGoddessServer/api/pay/wx/tradeUrl", RM.POST, WxpayBean.class, params, true);
        } 
    }
    
    /**
     * WifiInfo packs the first octet into the lowest byte, so masking at shifts 0, 8, 16 and 24
     * prints the octets in dotted order. The & 0xFF also discards sign bits from the arithmetic
     * shift. A value of 0, meaning no Wi-Fi address, falls back to the loopback literal.
     */
    private String getIp(){
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);  
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
        int ipAddress = wifiInfo.getIpAddress();  
        return (ipAddress == 0 ? "127.0.0.1":(new StringBuilder()).append(ipAddress & 0xFF).append(".").append(ipAddress >> 8 & 0xFF).append(".").append(ipAddress >> 16 & 0xFF).append(".").append(ipAddress >> 24 & 0xFF).toString());  
    }
    
    /**
     * Alipay needs only the order id; the reply's trade URL is handed to AlipayUtils in
     * requestSuccess.
     */
    private void payByAlipay(OrderInfo orderInfo){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderInfo.getId());
        requestData("PAY_ALIPAY", "http://203.0.113.1:8080/BibiGoddessServer/api/pay/alipay/tradeUrl", RM.POST, AlipayBean.class, params, true);
    }
    
    /**
     * Always finishes this screen. The order detail is opened only when an order was actually
     * created.
     */
    private void skipToOrder(OrderInfo orderInfo){
        if(orderInfo==null){
            LogUtil.e("YueAty --- 订单信息为空！");
            finish();
        }else{
            OrderDetailAty.actionStart(this, false, orderInfo);
            finish();
        }
    }
    
}
