/*
 * Binds order summaries to list rows and turns taps on a row into navigation, dialogs or order
 * actions. One isAnchor flag drives both halves: it picks which layout branch
 * OrderSummaryHolder.setDisplay fills, and it picks what onItemClick does for the same view id.
 * The holder leaves state on the tvContact view that onItemClick later reads. Agree and reject
 * taps are not sent here; they go to the OrderListener, which the caller must set first.
 */
package cynemex.anchor.order.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.PhoneUtils;

import cynemex.anchor.contact.R;
import cynemex.anchor.contact.pay.ui.PayAty;
import cynemex.anchor.order.bean.OrderSummaryInfo;
import cynemex.anchor.order.utils.OrderListener;

public class OrderSummaryAdapter extends MySimpleAdapter<OrderSummaryInfo, OrderSummaryHolder> {

    /**
     * Role of the viewer. True gives the anchor layout and actions; false gives the player ones.
     */
    private boolean isAnchor;
    private OrderListener orderLis;

    public void setOrderListener(OrderListener orderLis) {
        this.orderLis = orderLis;
    }

    /**
     * Does nothing when no listener is set, so agree and reject taps are dropped until
     * setOrderListener is called.
     */
    private void action(OrderSummaryInfo item, String action) {
        if (orderLis != null) {
            orderLis.action(item, action);
        }
    }

    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
        notifyDataSetChanged();
    }

    /**
     * Clears the rows before redrawing so that rows loaded for the previous role are not drawn
     * with the new role's layout.
     */
    public void resetIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
        data.clear();
        notifyDataSetChanged();
    }

    public OrderSummaryAdapter(Context mContext, boolean isAnchor) {
        super(mContext);
        this.isAnchor = isAnchor;
    }

    @Override
    public void onItemClick(int position, OrderSummaryInfo item, OrderSummaryHolder holder, View v) {
        switch (v.getId()) {
            case R.id.layItem:
                OrderDetailAty.actionStart(mContext, isAnchor, item);
                break;
            case R.id.tvContact:
                if (isAnchor) {// 电话联系
                    PhoneUtils.skip(mContext, item.getMobile());
                } else {
                    // The holder sets tvContact selected only for player status 1, which is the
                    // pay row. Status 3 clears it, because holders are reused. So selected means
                    // pay and unselected means the contact dialog.
                    boolean isPay = v.isSelected();
                    if (isPay) {// 支付
                        PayAty.actionStart(mContext, item);
                    } else {// 联系我
                        AlertUtils.showContactDialog(mContext, item.getMobile(), item.getWechatAccount());
                    }
                }
                break;
            // The holder shows tvBtn1 and tvBtn2 with their texts only for anchor status 2 (reject
            // and agree) and for player status 5 or 7 (contact and evaluate). These branches
            // follow those labels.
            case R.id.tvBtn1:
                if (isAnchor) {
                    action(item, "REJECT");
                } else {
                    AlertUtils.showContactDialog(mContext, item.getMobile(), item.getWechatAccount());
                }
                break;
            case R.id.tvBtn2:
                if (isAnchor) {
                    action(item, "AGREE");
                } else {
                    EvaluateAty.actionStart(mContext, item.getId(), item.getUserId(), item.getAvatar(),
                            item.getNickName());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lay_order_summary;
    }

    @Override
    protected OrderSummaryHolder findViewHolder(View view) {
        return new OrderSummaryHolder(view);
    }

    @Override
    protected void setViewDisplay(int position, OrderSummaryInfo item, OrderSummaryHolder holder) {
        holder.setDisplay(item, mContext, isAnchor);

        // Only the first row shows layTop.
        holder.layTop.setVisibility((position == 0) ? View.VISIBLE : View.GONE);

    }

}
