/*
 * Sets the text of the order detail page's bottom buttons from the viewer's role and the numeric
 * order state. tvBtn0 is a single button, and tvBtn1 and tvBtn2 sit in layBtn; each state case
 * labels one of these groups. OrderDetailAty's btn0, btn1 and btn2 branch on the same state
 * numbers, so a change to a case here needs the matching change there. Views are bound through
 * @MyInject, and the three buttons carry @MyClick so that the activity passed to setClick receives
 * their clicks.
 */
package cynemex.anchor.order.ui;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.MyClick;
import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import cynemex.anchor.contact.R;

/**
 * 订单详情中底部按钮布局
 */
public class OrderDetailBtnHolder extends MyHolder {
    /**
     * The three buttons are click-registered; layBtn is bound but has no click annotation.
     */
    @MyClick
    @MyInject(R.id.tvBtn1)
    TextView tvBtn1;
    @MyClick
    @MyInject(R.id.tvBtn2)
    TextView tvBtn2;
    @MyClick
    @MyInject(R.id.tvBtn0)
    TextView tvBtn0;
    @MyInject(R.id.layBtn)
    View layBtn;

    public OrderDetailBtnHolder(View itemView) {
        super(itemView, false);
    }

    /**
     * 根据状态设置布局显示
     *
     * @param isAnchor 用于判断是否为主播查看
     * @param status   状态
     */
    public void setDisplay(boolean isAnchor, int status) {
        // Role decides the whole mapping: the same state can label different buttons for a player
        // and an anchor.
        if (isAnchor) {//是主播查看时
            setAnchorDisplay(status);
        } else {//是玩家查看时
            setPlayerDisplay(status);
        }
    }

    /**
     * 玩家查看时设置显示
     *
     * @param status 状态
     */
    private void setPlayerDisplay(int status) {
        // States 1, 3, 5 and 7 label both tvBtn1 and tvBtn2. States 8, 10, 11, 12 and 15 label
        // tvBtn1 only, while 2 and 18–24 label only tvBtn0. Any other state, including the 0 that
        // getOrderStatus returns when nothing is loaded, sets no text.
        switch (status) {
            case 1:// 取消订单 ； 支付
                g(tvBtn0);
                v(layBtn);
                v(tvBtn2);
                tvBtn1.setText(R.string.an_btn_cancel_order);
                tvBtn2.setText(R.string.an_btn_pay);
                break;
            case 2:// 待确认  取消
                v(tvBtn0);
                g(layBtn);
                tvBtn0.setText(R.string.an_btn_cancel_order);
                break;
            case 3:// 取消约会 ； 联系主播
                g(tvBtn0);
                v(layBtn);
                v(tvBtn2);
                tvBtn1.setText(R.string.an_btn_cancel_play);
                tvBtn2.setText(R.string.an_btn_contact_anchor);
                break;
            case 5:// 联系主播 ； 评价
            case 7:
                g(tvBtn0);
                v(layBtn);
                v(tvBtn2);
                tvBtn1.setText(R.string.an_btn_contact_anchor);
                tvBtn2.setText(R.string.an_btn_evaluate);
                break;
            case 8:// 联系客服
            case 10:
            case 11:
            case 12:
            case 15:
                g(tvBtn0);
                v(layBtn);
                g(tvBtn2);
                tvBtn1.setText(R.string.an_btn_contact_service);
                break;
            case 18:// 约他
            case 22:
                v(tvBtn0);
                g(layBtn);
                tvBtn0.setText(R.string.an_btn_yue);
                break;
            case 19:// 约他
                v(tvBtn0);
                g(layBtn);
                tvBtn0.setText(R.string.an_btn_yue);
                break;
            case 20:// 约他
            case 21:
            case 23:
            case 24:
                v(tvBtn0);
                g(layBtn);
                tvBtn0.setText(R.string.an_btn_yue);
                break;
            default:
                g(tvBtn0);
                g(layBtn);
                break;
        }
    }

    /**
     * 主播查看时设置显示
     *
     * @param status 状态
     */
    private void setAnchorDisplay(int status) {
        // The anchor gets reject/agree in state 2, cancel/contact player in state 3, and contact
        // player on tvBtn1 in states 5, 7, 8, 10, 11, 12 and 15. States 18–24 and any others set
        // no text, and btn0 in the activity has no anchor action.
        switch (status) {
            case 2:// 待确认 ; 拒绝 ； 同意
                g(tvBtn0);
                v(layBtn);
                v(tvBtn2);
                tvBtn1.setText(R.string.an_btn_reject);
                tvBtn2.setText(R.string.an_btn_agree);
                break;
            case 3:// 取消约会 ； 联系玩家
                g(tvBtn0);
                v(layBtn);
                v(tvBtn2);
                tvBtn1.setText(R.string.an_btn_cancel_play);
                tvBtn2.setText(R.string.an_btn_contact_player);
                break;
            case 5:// 联系玩家
            case 7:
                g(tvBtn0);
                v(layBtn);
                g(tvBtn2);
                tvBtn1.setText(R.string.an_btn_contact_player);
                break;
            case 8:// 联系玩家
            case 10:
            case 11:
            case 12:
            case 15:
                g(tvBtn0);
                v(layBtn);
                g(tvBtn2);
                tvBtn1.setText(R.string.an_btn_contact_player);
                break;
            case 18:
            case 22:
                g(tvBtn0);
                g(layBtn);
                break;
            case 19:
                g(tvBtn0);
                g(layBtn);
                break;
            case 20:
            case 21:
            case 23:
            case 24:
                g(tvBtn0);
                g(layBtn);
                break;
            default:
                g(tvBtn0);
                g(layBtn);
                break;
        }
    }
}
