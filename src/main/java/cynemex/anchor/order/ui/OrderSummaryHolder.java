/*
 * Fills one order row from an OrderSummaryInfo in one of two layouts, chosen by the adapter's
 * isAnchor flag. Each layout maps the numeric order state to a status tag and to which of the
 * button bar, the contact text and the divider go with it. The holder also leaves tvContact's
 * selected state and button labels set, and OrderSummaryAdapter.onItemClick reads these to decide
 * what a tap does. Since holders are reused across rows, every branch must set each view state it
 * depends on.
 */
package cynemex.anchor.order.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.MyClick;
import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;
import com.cynemex.base.utils.MyBitmapUtil;
import com.cynemex.base.utils.TypeUtil;

import cynemex.anchor.common.utils.MyTextUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.order.bean.OrderSummaryInfo;

public class OrderSummaryHolder extends MyHolder {

    @MyInject(R.id.imgAvatar)
    ImageView imgAvatar;
    @MyInject(R.id.tvTag)
    TextView tvTag;
    @MyInject(R.id.tvItem1)
    TextView tvItem1;
    @MyInject(R.id.tvItem2)
    TextView tvItem2;
    @MyInject(R.id.tvItem3)
    TextView tvItem3;
    @MyInject(R.id.layBtn)
    View layBtn;
    @MyInject(R.id.tvBtn1)
    @MyClick
    TextView tvBtn1;
    @MyInject(R.id.tvBtn2)
    @MyClick
    TextView tvBtn2;
    @MyInject(R.id.layTop)
    View layTop;
    @MyInject(R.id.tvContact)
    @MyClick
    TextView tvContact;
    @MyInject(R.id.divider)
    View divider;

    public OrderSummaryHolder(View view) {
        super(view);
    }

    /**
     * Routes to one of two fillers. Both fill the same views, but the text fields hold different
     * data in each.
     */
    public void setDisplay(OrderSummaryInfo item, Context context, boolean isAnchor) {
        if (isAnchor) {
            setAnchorOrder(item, context);
        } else {
            setPlayerOrder(item, context);
        }
    }

    private void setPlayerOrder(OrderSummaryInfo item, Context context) {
        // -----------体现玩家逻辑----------
        MyBitmapUtil.getInstance(context).setBitmap2(imgAvatar, item.getAvatar());
        // Player layout: tvItem1 holds the other party's nickname, tvItem2 the start time and
        // tvItem3 the cyberbar name.
        tvItem1.setText(item.getNickName());
        MyTextUtil.setTimeText(tvItem2, item.getStartTime());
        tvItem3.setText(item.getCyberbarName());
        // The state is read through TypeUtil.getValue, and every case below switches on that int.
        // Any value not listed, such as 4, 6 or 9, falls to default and shows the status-error
        // tag.
        int status = TypeUtil.getValue(item.getState());

        switch (status) {
        // ORDER_CREATED
            case 1:
                // Status 1 is the only player state where tvContact offers payment.
                tvTag.setText(R.string.order_wait_pay);
                tvTag.setSelected(false);
                // btn
                g(layBtn);
                // contact
                v(tvContact);
                v(divider);
                // Selected true is the flag that makes the adapter open PayAty on tap instead of
                // the contact dialog.
                tvContact.setSelected(true);
                tvContact.setText(R.string.an_order_pay);
                break;
            // wait anchor confirm
            case 2:
                tvTag.setText(R.string.order_wait_confirm);
                tvTag.setSelected(false);
                // btn
                g(layBtn);
                // contact
                g(tvContact);
                g(divider);
                break;
            // wait player contact
            case 3:
                tvTag.setText(R.string.order_wait_begin);
                tvTag.setSelected(false);
                // btn
                g(layBtn);
                // contact
                v(tvContact);
                v(divider);
                // This must be cleared here. A holder reused from a status 1 row would otherwise
                // still be selected, and a tap would start payment instead of the contact dialog.
                tvContact.setSelected(false);
                tvContact.setText(R.string.an_order_contact_anchor);
                break;
            // player evaluate
            case 5:
            case 7:
                tvTag.setText(R.string.order_wait_evaluate);
                tvTag.setSelected(false);
                // btn
                v(layBtn);
                // contact
                g(tvContact);
                v(divider);
                // These labels match the adapter's player branches: tvBtn1 opens the contact
                // dialog and tvBtn2 opens EvaluateAty.
                tvBtn1.setText(R.string.an_order_contact);
                tvBtn2.setText(R.string.an_order_evaluate);
                break;
            // platform allow return
            case 8:
            case 10:
            case 11:
            case 12:
            case 15:
                // Five different states, 8, 10, 11, 12 and 15, share one return tag and the same
                // layout.
                tvTag.setText(R.string.order_wait_return);
                tvTag.setSelected(false);
                // btn
                g(layBtn);
                // contact
                g(tvContact);
                g(divider);
                break;
            // evaluated
            case 18:
            case 22:
                tvTag.setText(R.string.order_already_evaluate);
                // Closed states (evaluated 18 and 22, rejected 19, cancelled 20, 21, 23 and 24)
                // set tvTag selected true. Open states and the error tag set it false.
                tvTag.setSelected(true);
                // btn
                g(layBtn);
                // contact
                g(tvContact);
                g(divider);
                break;
            // reject
            case 19:
                tvTag.setText(R.string.order_already_reject);
                tvTag.setSelected(true);
                // btn
                g(layBtn);
                // contact
                g(tvContact);
                g(divider);
                break;
            // cancle
            case 20:
            case 21:
            case 23:
            case 24:
                tvTag.setText(R.string.order_already_cancel);
                tvTag.setSelected(true);
                // btn
                g(layBtn);
                // contact
                g(tvContact);
                g(divider);
                break;
            default:
                // Unknown states get the error tag and the same layout as the closed states, but
                // tvTag stays unselected.
                tvTag.setText(R.string.order_status_error);
                tvTag.setSelected(false);
                // btn
                g(layBtn);
                // contact
                g(tvContact);
                g(divider);
                break;
        }

    }

    private void setAnchorOrder(OrderSummaryInfo item, Context context) {
        // ----------体现主播逻辑-----------
        MyBitmapUtil.getInstance(context).setBitmap2(imgAvatar, item.getAvatar());
        // Anchor layout shifts the fields: tvItem1 holds the start time, tvItem2 the cyberbar name
        // and tvItem3 the player's nickname with a fixed prefix.
        MyTextUtil.setTimeText(tvItem1, item.getStartTime());
        tvItem2.setText(item.getCyberbarName());
        tvItem3.setText("玩家 " + item.getNickName());
        int status = TypeUtil.getValue(item.getState());

        switch (status) {
        // ORDER_CREATED
            case 1:
                // Status 1 uses a different text here than in the player layout, because the
                // anchor waits for the player to pay.
                tvTag.setText(R.string.order_wait_player_pay);
                tvTag.setSelected(false);
                // btn
                g(layBtn);
                // contact
                g(tvContact);
                g(divider);
                break;
            // wait anchor confirm
            case 2:
                tvTag.setText(R.string.order_wait_confirm);
                tvTag.setSelected(false);
                // btn
                v(layBtn);
                // contact
                g(tvContact);
                v(divider);
                // In the anchor layout only status 2 labels the buttons. The adapter maps tvBtn1
                // to the REJECT action and tvBtn2 to AGREE through its OrderListener.
                tvBtn1.setText(R.string.an_order_reject);
                tvBtn2.setText(R.string.an_order_agree);
                break;
            // wait player contact
            case 3:
                tvTag.setText(R.string.order_wait_begin);
                tvTag.setSelected(false);
                // btn
                g(layBtn);
                // contact
                v(tvContact);
                v(divider);
                // tvContact's selected state is not set in the anchor layout; the adapter ignores
                // it for anchors and dials item.getMobile() directly.
                tvContact.setText(R.string.an_order_contact_player);
                break;
            // player evaluate
            case 5:
            case 7:
                tvTag.setText(R.string.order_wait_evaluate);
                tvTag.setSelected(false);
                // btn
                g(layBtn);
                // contact
                v(tvContact);
                v(divider);
                // Statuses 5 and 7 show the same contact text as status 3, so the anchor can reach
                // the player while waiting for an evaluation.
                tvContact.setText(R.string.an_order_contact_player);
                break;
            // platform allow return
            case 8:
            case 10:
            case 11:
            case 12:
            case 15:
                // From here on the cases match the player layout: the same tags, selected states
                // and view layout.
                tvTag.setText(R.string.order_wait_return);
                tvTag.setSelected(false);
                // btn
                g(layBtn);
                // contact
                g(tvContact);
                g(divider);
                break;
            // evaluated
            case 18:
            case 22:
                tvTag.setText(R.string.order_already_evaluate);
                tvTag.setSelected(true);
                // btn
                g(layBtn);
                // contact
                g(tvContact);
                g(divider);
                break;
            // reject
            case 19:
                tvTag.setText(R.string.order_already_reject);
                tvTag.setSelected(true);
                // btn
                g(layBtn);
                // contact
                g(tvContact);
                g(divider);
                break;
            // cancle
            case 20:
            case 21:
            case 23:
            case 24:
                tvTag.setText(R.string.order_already_cancel);
                tvTag.setSelected(true);
                // btn
                g(layBtn);
                // contact
                g(tvContact);
                g(divider);
                break;
            default:
                tvTag.setText(R.string.order_status_error);
                tvTag.setSelected(false);
                // btn
                g(layBtn);
                // contact
                g(tvContact);
                g(divider);
                break;
        }

    }

}
