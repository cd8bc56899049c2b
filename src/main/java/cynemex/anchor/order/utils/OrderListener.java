/*
 * Receives order actions; tag names the action, such as REJECT or AGREE.
 */
package cynemex.anchor.order.utils;

import cynemex.anchor.order.bean.OrderInfo;
import cynemex.anchor.order.bean.OrderSummaryInfo;

public interface OrderListener {

	// 拒绝/同意
	public void action(OrderSummaryInfo item, String tag);

	public void action(OrderInfo item, String tag);
}
