/*
 * Shows one order's details and a bottom row of action buttons, for either the anchor or the
 * player, chosen by a boolean intent extra. The order arrives as a full OrderInfo, a summary or a
 * bare id. getExtra resolves orderId from whichever one is present, and setDisplayAndRequest draws
 * what is known and fetches the full order. Each matching fetch result replaces info and redraws
 * the page. Button clicks branch on the numeric state and the role to open reason screens,
 * payment, rating or contact actions, and their success callbacks are routed by request tag in
 * requestSuccess. The static PayedOrderId and the OrderUtils listener reload the page when a
 * payment or a status change names this order.
 */
package cynemex.anchor.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.cynemex.base.BaseAty;
import com.cynemex.base.BaseRefreshOnlyAty;
import com.cynemex.base.IConstants;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.PhoneUtils;
import com.cynemex.base.utils.TypeUtil;

import java.util.HashMap;

import cynemex.anchor.common.ui.CancelAty;
import cynemex.anchor.common.ui.EmptyAdapter;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.pay.ui.PayAty;
import cynemex.anchor.order.bean.OrderInfo;
import cynemex.anchor.order.bean.OrderInfoBean;
import cynemex.anchor.order.bean.OrderSummaryInfo;
import cynemex.anchor.order.utils.AnchorOrderUtils;
import cynemex.anchor.order.utils.OrderUtils;
import cynemex.anchor.order.utils.PlayerOrderUtils;
import cynemex.anchor.yueta.ui.YueAty;

/**
 * 订单详情页，包括取消主播或取消玩家
 */
public class OrderDetailAty extends BaseRefreshOnlyAty {
    /**
     * Wraps the bottom button layout; its layItem is hidden until the first full order has been
     * drawn when the page was opened with only an id.
     */
    private OrderDetailBtnHolder btnHolder;
    /**
     * Wraps the content header placed in the list; it owns a timer that onDestroy cancels.
     */
    private OrderDetailContentHolder contentHolder;

    /**
     * Read from the "CONFIG" extra and defaults to false (player); also sent to the server as
     * playerOrAnchor "1" or "0".
     */
    private boolean isAnchor;//是主播
    private OrderSummaryInfo summaryInfo;
    /**
     * Preferred over summaryInfo by every getter below; replaced whenever a fetched order's id
     * matches orderId.
     */
    private OrderInfo info;
    /**
     * Key for every request and for matching fetched data and status events; taken from whichever
     * extra getExtra finds first.
     */
    private String orderId;//这是必须有的。

    /**
     * Static, so it is shared by all instances; onCreate clears it, so opening another detail page
     * drops any pending value.
     */
    public static String PayedOrderId = "";//为了支付完成判断是自己付的哪一单创建的。

    /**
     * 打开订单详情页
     *
     * @param lastPage
     * @param isAnchor   用于判断是主播查看还是玩家查看订单
     * @param summaryInfo
     */
    public static void actionStart(BaseAty lastPage, boolean isAnchor, OrderSummaryInfo summaryInfo) {
        // The summary goes under "PARAMS", which getExtra checks last; the page draws it at once
        // without waiting for a fetch.
        Intent intent = new Intent(lastPage, OrderDetailAty.class);
        intent.putExtra("PARAMS", summaryInfo);
        intent.putExtra("CONFIG", isAnchor);
        lastPage.startActivity(intent);
    }

    /**
     * 打开订单详情页
     *
     * @param lastPage
     * @param isAnchor   用于判断是主播查看还是玩家查看订单
     * @param orderId
     */
    public static void actionStart(BaseAty lastPage, boolean isAnchor, String orderId) {
        // Id only, under "CONFIG2": the page starts with its layout hidden and fetches with a
        // loading dialog.
        Intent intent = new Intent(lastPage, OrderDetailAty.class);
        intent.putExtra("CONFIG", isAnchor);
        intent.putExtra("CONFIG2", orderId);
        lastPage.startActivity(intent);
    }

    /**
     * 打开订单详情页
     *
     * @param lastPage
     * @param isAnchor   用于判断是主播查看还是玩家查看订单
     * @param info
     */
    public static void actionStart(BaseAty lastPage, boolean isAnchor, OrderInfo info) {
        // The full order goes under "INFO", which getExtra checks first, so it wins if an intent
        // carries several extras.
        Intent intent = new Intent(lastPage, OrderDetailAty.class);
        intent.putExtra("INFO", info);
        intent.putExtra("CONFIG", isAnchor);
        lastPage.startActivity(intent);
    }

    /**
     * 获取当前订单的状态
     *
     * @return 当前订单的状态
     */
    private int getOrderStatus() {
        // 0 is the fallback; it matches no case in btn0, btn1 or btn2, so clicks then do nothing.
        int state = 0;
        if (info != null) {
            state = info.getState();
        } else if (summaryInfo != null) {
            state = summaryInfo.getState();
        } else {
            LogUtil.e("OrderDetailAty ---- getOrderStatus()状态出现异常！");
        }
        return state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_orderdetail);
        // Clears any stale payment marker so that an earlier page's payment does not trigger a
        // reload here.
        PayedOrderId = "";
        // Must run before setDisplayAndRequest, which picks its path by which of info and
        // summaryInfo is set.
        getExtra();
        initUI();
        setDisplayAndRequest();
        // Lets status changes made elsewhere reload this page; removed again in onDestroy.
        OrderUtils.getInstance().addListener(lis);
    }

    @Override
    protected void onDestroy() {
        if (contentHolder != null) {
            contentHolder.cancleTimer();
        }
        // Pairs with addListener in onCreate. Without it, status changes would still reload this
        // page after it is gone.
        OrderUtils.getInstance().removerListener(lis);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新数据
        if (orderId != null && orderId.equals(PayedOrderId)) {
            PayedOrderId = "";
            requestData("REQUEST", false);
        }
    }

    /**
     * 获取数据
     */
    private void getExtra() {
        // Lookup order is INFO, then CONFIG2, then PARAMS. For example, an intent with only PARAMS
        // sets summaryInfo and takes orderId from it; one with none of them shows a toast and
        // finishes.
        isAnchor = getIntent().getBooleanExtra("CONFIG", false);
        Object extra = getIntent().getSerializableExtra("INFO");
        if (extra != null) {
            info = (OrderInfo) extra;
            orderId = info.getId();
        } else {
            extra = getIntent().getSerializableExtra("CONFIG2");
            if (extra != null) {
                orderId = (String) extra;
            } else {
                extra = getIntent().getSerializableExtra("PARAMS");
                if (extra != null) {
                    summaryInfo = (OrderSummaryInfo) extra;
                    orderId = summaryInfo.getId();
                } else {//没获取到数据直接返回
                    toast("未获取到订单id");
                    finish();
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private void initUI() {
        showTitle(R.string.an_detail_title);
        initRefreshLayout();
        // The content goes in as a list header over an empty adapter, so the pull-to-refresh list
        // scrolls it.
        EmptyAdapter adapter = new EmptyAdapter(this);
        View layContent = LayoutInflater.from(this).inflate(R.layout.lay_orderdetail_content, null);
        contentHolder = new OrderDetailContentHolder(layContent);
        mListView.addHeaderView(layContent);
        mListView.setAdapter(adapter);
        View layBottom = findViewById(R.id.layBottom);
        // Bottom buttons send their clicks to this activity's onClick.
        btnHolder = new OrderDetailBtnHolder(layBottom);
        btnHolder.setClick(this);
    }

    /**
     * 当没获取到数据时，刷新界面显示，隐藏主要布局
     */
    private void hideLayout() {
        btnHolder.layItem.setVisibility(View.GONE);
        contentHolder.layItem.setVisibility(View.GONE);
    }

    /**
     * 当获得到数据后，显示隐藏的主要布局
     */
    private void showLayout() {
        btnHolder.layItem.setVisibility(View.VISIBLE);
        contentHolder.layItem.setVisibility(View.VISIBLE);
    }

    /**
     * 设置界面显示
     */
    private void setDisplayAndRequest() {
        // There are three paths. A full order is drawn and then refetched quietly. With neither
        // info nor summaryInfo, the layout is hidden and the fetch shows a loading dialog. A
        // summary is drawn while the refresh indicator starts, and this branch makes no
        // requestData call itself.
        if (info != null) {
            setDisplay(info);
            requestData("REQUEST", false);
        } else if (summaryInfo == null) {
            hideLayout();
            requestData("REQUEST", true);//获取是显示加载框
        } else {
            startRefresh();
            setDisplay(summaryInfo);
        }
    }

    /**
     * 设置界面数据
     */
    private void setPartDisplay(int status) {
        btnHolder.setDisplay(isAnchor, status);
        // The appeal entry is shown only to players, and only in the WaitEvaluate state;
        // topRightClick handles it.
        boolean ifShowTopRight = !isAnchor && status == IConstants.Status.WaitEvaluate;
        if (ifShowTopRight) {
            showTopRight(R.string.an_detail_appeal);
        } else {
            hideTopRight();
        }
    }

    /**
     * 设置界面数据
     *
     * @param summaryInfo 数据源
     */
    private void setDisplay(OrderSummaryInfo summaryInfo) {
        // Passes null for the full order, so the content holder has only summary fields.
        contentHolder.setDisplay(isAnchor, summaryInfo, null, this);
        setPartDisplay(summaryInfo.getState());
    }

    /**
     * 设置界面数据
     *
     * @param info 数据源
     */
    private void setDisplay(OrderInfo info) {
        // Passes the summary too, which is null unless the page was opened with one.
        contentHolder.setDisplay(isAnchor, summaryInfo, info, this);
        setPartDisplay(info.getState());
    }

    /**
     * 申诉点击事件
     *
     * @param v 其自身
     */
    @Override
    @SuppressLint("HandlerLeak")
    public void topRightClick(View v) {
        // Opens the appeal reason screen; its Handler gets the typed reason in msg.obj and submits
        // the appeal for this order only when msg.what is Submit.
        CancelAty.actionStart(this, IConstants.Reason_appeal, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == IConstants.Submit) {
                    String cancelReason = (String) msg.obj;
                    PlayerOrderUtils.requestAllegedly(OrderDetailAty.this, null, TypeUtil.getValue(orderId), cancelReason);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while ifPressed() returns true; each button id maps to its handler,
        // which branches again on state and role.
        if (!ifPressed()) {
            switch (v.getId()) {
                case R.id.tvBtn1:
                    btn1();
                    break;
                case R.id.tvBtn2:
                    btn2();
                    break;
                case R.id.tvBtn0:
                    btn0();
                    break;
            }
        }
    }

    /**
     * 设置tvBtn0的点击事件
     */
    @SuppressLint("HandlerLeak")
    private void btn0() {
        // Matches the states in which OrderDetailBtnHolder gives tvBtn0 a label for players: 2
        // (cancel) and 18–24 (book again). Anchors get no action here.
        switch (getOrderStatus()) {
            case 2:// 待确认  玩家：取消订单 ；主播：无
                if (!isAnchor) {
                    // Cancellation needs a confirm dialog; the request is sent only from its
                    // positive click.
                    AlertUtils.showSelectDialog(OrderDetailAty.this, R.string.an_cancel_pay_dialog, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertUtils.dismissDailog();
                            PlayerOrderUtils.requestCancelPay(OrderDetailAty.this, null, orderId, "取消订单");
                        }
                    });
                }
                break;
            case 18:// 玩家：约她 ；主播：无
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                if (!isAnchor) {
                    //点击约她跳转到主播详情界面
                    if (info != null && info.getAnchorInfo() != null) {
                        YueAty.actionStart(this, info.getAnchorInfo());
                    } else {
                        toast("数据异常！未获取到主播信息");
                    }
                }
                break;
        }
    }

    /**
     * 设置tvBtn1的点击事件
     */
    @SuppressLint("HandlerLeak")
    private void btn1() {
        // Each case must stay in step with the tvBtn1 labels set in OrderDetailBtnHolder for the
        // same state and role, or the button text and its action will disagree.
        switch (getOrderStatus()) {
            case 1:// 待付款   玩家：取消订单 ；主播：无
                if (!isAnchor) {
                    AlertUtils.showSelectDialog(OrderDetailAty.this, R.string.an_cancel_pay_dialog, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertUtils.dismissDailog();
                            PlayerOrderUtils.requestCancelPay(OrderDetailAty.this, null, orderId, "取消支付");
                        }
                    });
                }
                break;
            case 2:// 待确认  主播：拒绝
                if (isAnchor) {//主播拒绝
                    // The anchor rejects with a reason picked on CancelAty; the reject request is
                    // sent only when the Handler receives Submit.
                    CancelAty.actionStart(OrderDetailAty.this, IConstants.Reason_reject, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == IConstants.Submit) {
                                String cancelReason = (String) msg.obj;
                                AnchorOrderUtils.requestReject(OrderDetailAty.this, null, orderId, cancelReason);
                            }
                        }
                    });
                }
                break;
            case 3:// 取消约会（双方均有取消）
                if (isAnchor) {//主播取消约会
                    // Both roles cancel through the reason screen but with different reason types
                    // and request helpers.
                    CancelAty.actionStart(OrderDetailAty.this, IConstants.Reason_cancel_by_anchor, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == IConstants.Submit) {
                                String cancelReason = (String) msg.obj;
                                AnchorOrderUtils.requestCancelOrder(OrderDetailAty.this, null, orderId, cancelReason);
                            }
                        }
                    });
                } else {//玩家取消约会
                    CancelAty.actionStart(OrderDetailAty.this, IConstants.Reason_cancel_by_player, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == IConstants.Submit) {
                                String cancelReason = (String) msg.obj;
                                PlayerOrderUtils.requestCancelOrder(OrderDetailAty.this, null, orderId, cancelReason);
                            }
                        }
                    });
                }
                break;
            // States 5 and 7: an anchor dials the player directly, while a player gets a dialog
            // with the anchor's phone and WeChat account.
            case 5:// 联系对方 （均有）
            case 7:
                if (isAnchor) {//联系玩家
                    PhoneUtils.skip(this, getPlayerPhone());
                } else {
                    //联系主播
                    AlertUtils.showContactDialog(this, getAnchorPhone(), getAnchourWXAccount());
                }
                break;
            // After states 8, 10, 11, 12 and 15, players can only reach customer service.
            case 8:// 主播：联系玩家 ；玩家：联系客服
            case 10:
            case 11:
            case 12:
            case 15:
                if (isAnchor) {//  联系玩家
                    PhoneUtils.skip(this, getPlayerPhone());
                } else {//联系客服
                    PhoneUtils.contactUs(this);
                }
                break;
        }
    }

    /**
     * 设置tvBtn2的点击事件
     */
    private void btn2() {
        // Mirrors the tvBtn2 labels: pay (1), agree (2), contact (3), rate (5, 7).
        switch (getOrderStatus()) {
            case 1://  支付
                if (!isAnchor) {
                    // Payment prefers the full order and falls back to the summary; one of them is
                    // set on every path that reaches a drawn state 1.
                    if (info != null) {
                        PayAty.actionStart(this,info);
                    } else {
                        PayAty.actionStart(this, summaryInfo);
                    }
                }
                break;
            case 2:// 同意
                if (isAnchor) {//同意
                    AnchorOrderUtils.requestAgree(this, null, orderId);
                }
                break;
            case 3:// 玩家：联系主播   主播：联系玩家
                if (isAnchor) {//联系玩家
                    PhoneUtils.skip(this, getPlayerPhone());
                } else {
                    //联系主播
                    AlertUtils.showContactDialog(this, getAnchorPhone(), getAnchourWXAccount());
                }
                break;
            case 5:// 玩家：评价  主播：无
            case 7:
                if (!isAnchor) {
                    //去评价
                    EvaluateAty.actionStart(this, orderId, getAnchorId(), getAvatarUrl(), getNickName());
                }
                break;
        }
    }

    /**
     * 获取主播的id号
     *
     * @return 主播的id号
     */
    private String getAnchorId() {
        // Falls back from the full order's anchor info to the summary, then to "". For example,
        // info set without anchor info and no summary gives "".
        return info != null && info.getAnchorInfo() != null ? info.getAnchorInfo().getUserId()
                : (summaryInfo != null ? summaryInfo.getUserId() : "");
    }

    /**
     * 获取主播的头像url
     *
     * @return 主播的头像url
     */
    private String getAvatarUrl() {
        return info != null && info.getAnchorInfo() != null ? info.getAnchorInfo().getAvatar()
                : (summaryInfo != null ? summaryInfo.getAvatar() : "");
    }

    /**
     * 获取主播的昵称
     *
     * @return 主播的昵称
     */
    private String getNickName() {
        return info != null && info.getAnchorInfo() != null ? info.getAnchorInfo().getNickName()
                : (summaryInfo != null ? summaryInfo.getNickName() : "");
    }

    /**
     * 获取玩家的联系电话
     *
     * @return 玩家的联系电话
     */
    private String getPlayerPhone() {
        String playerPhone = "";
        // The catch covers a full order whose nested player info is absent; the method then
        // returns "" and logs the problem.
        try {
            if (info != null) {
                playerPhone = info.getPlayerInfo().getMobile();
            } else if (summaryInfo != null) {
                playerPhone = summaryInfo.getMobile();
            }
        } catch (Exception e) {
            LogUtil.e("OrderDetailAty --- getPlayerPhone出现异常！");
        }
        return playerPhone;
    }

    /**
     * 获取主播的联系电话
     *
     * @return 主播的联系电话
     */
    private String getAnchorPhone() {
        String anchorPhone = "";
        try {
            if (info != null) {
                anchorPhone = info.getAnchorInfo().getMobile();
            } else if (summaryInfo != null) {
                anchorPhone = summaryInfo.getMobile();
            }
        } catch (Exception e) {
            LogUtil.e("OrderDetailAty --- getAnchorPhone出现异常！");
        }
        return anchorPhone;
    }

    /**
     * 获取主播的微信号
     *
     * @return 主播的微信号
     */
    private String getAnchourWXAccount() {
        String wxAccount = "";
        try {
            if (info != null) {
                wxAccount = info.getAnchorInfo().getWechart();
            } else if (summaryInfo != null) {
                wxAccount = summaryInfo.getWechatAccount();
            }
        } catch (Exception e) {
            LogUtil.e("OrderDetailAty --- getAnchourWXAccount出现异常！");
        }
        return wxAccount;
    }

    /**
     * 请求网络
     */
    public void requestData(String requestTag, boolean showLoading) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // "1" marks the anchor's view and "0" the player's; the server response depends on which
        // side is asking.
        params.put("playerOrAnchor", isAnchor ? "1" : "0");
        // showLoading true maps to loadType 0 and false to 1, so requestData("REQUEST", true)
        // passes 0.
        int loadType = showLoading ? 0 : 1;
        // The tag comes back as baseBean.getRequestTag() and selects the branch in requestSuccess
        // and requestFail.
        requestData(requestTag, "http://203.0.113.10:8080/server/api/order/getOrderInfo", RM.GET,
                OrderInfoBean.class, params, loadType);
    }

    /**
     * 请求网络成功
     *
     * @param baseBean 请求到的bean
     * @param config   配置对象
     */
    @Override
    public void requestSuccess(RequestBean baseBean, Config config) {
        super.requestSuccess(baseBean, config);
        // REQUEST and REFRESHDATA redraw the page. Cancellations show the server message (or a
        // default) and close the page. Agree, reject, anchor cancel and appeal refetch under
        // REFRESHDATA.
        if ("REQUEST".equals(baseBean.getRequestTag())
                || "REFRESHDATA".equals(baseBean.getRequestTag())) {
            dealWithRequestBean(baseBean, config);
        } else if ("CANCEL_PAY".equals(baseBean.getRequestTag())
                || "CANCEL_ORDER".equals(baseBean.getRequestTag())) {
            String msg = baseBean.getMessage();
            if (TextUtils.isEmpty(msg))
                msg = "成功取消订单";
            toast(msg);
            finish();
        } else if ("AGREE".equals(baseBean.getRequestTag())) {
            requestData("REFRESHDATA", false);
        } else if ("REJECT".equals(baseBean.getRequestTag())) {
            requestData("REFRESHDATA", false);
        } else if ("CANCEL_ORDER_BY_ANCHOR".equals(baseBean.getRequestTag())) {
            requestData("REFRESHDATA", false);
        } else if ("ALLEGEDLY".equals(baseBean.getRequestTag())) {
            toast("已提交申诉");
            requestData("REFRESHDATA", false);
        }
    }

    /**
     * 对请求到的数据进行处理
     *
     * @param baseBean 收到的数据
     * @param config   配置信息
     */
    private void dealWithRequestBean(RequestBean baseBean, Config config) {
        OrderInfo info = ((OrderInfoBean) baseBean).getData();
        // A response is used only if its id equals orderId; otherwise it is logged and the current
        // display is kept.
        if (info.getId().equals(orderId)) {
            this.info = info;
            setDisplay(this.info);
            showLayout();
        } else {
            LogUtil.e("OrderDetailAty --- 获取到的订单信息有误！");
        }
        // Only REFRESHDATA ends the pull-to-refresh animation; REQUEST fetches never start it.
        if ("REFRESHDATA".equals(baseBean.getRequestTag())) {
            onRefreshComplete();
        }
    }

    /**
     * 网络请求失败
     *
     * @param baseBean 请求网络的对象
     * @param config   配置对象
     */
    @Override
    public void requestFail(RequestBean baseBean, Config config) {
        super.requestFail(baseBean, config);
        // Failed refreshes must also end the animation, or the indicator would keep spinning.
        if ("REFRESHDATA".equals(baseBean.getRequestTag())) {
            onRefreshComplete();
        }
    }

    /**
     * 刷新时刷新数据
     */
    @Override
    public void onRefresh() {
        // A user pull refetches under REFRESHDATA so that completion or failure stops the
        // indicator.
        requestData("REFRESHDATA", false);
    }

    /**
     * 监听订单状态的改变
     */
    OrderUtils.OnOrderStatusChangeListener lis = new OrderUtils.OnOrderStatusChangeListener() {
        @Override
        public void onChange(String orderId) {
            // Reloads only for events naming this order; onNew is empty, so new-order events have
            // no effect here.
            if (OrderDetailAty.this.orderId != null &&
                    OrderDetailAty.this.orderId.equals(orderId)) {
                requestData("REQUEST", false);
            }
        }

        @Override
        public void onNew(String orderId) {

        }
    };
}
