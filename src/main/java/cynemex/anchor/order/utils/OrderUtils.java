/*
 * Holds a shared list of listeners and tells each one, in the order added, when an order changes
 * or a new order appears.
 */
package cynemex.anchor.order.utils;

import android.text.TextUtils;

import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderUtils {

	private List<OnOrderStatusChangeListener> list = new ArrayList<>();

	private static OrderUtils instance;

	private OrderUtils() {
	}

	public static OrderUtils getInstance() {
		if (instance == null) {
			synchronized (OrderUtils.class) {
				if (instance == null) {
					instance = new OrderUtils();
				}
			}
		}

		return instance;
	}

	public void addListener(OnOrderStatusChangeListener lis) {
		this.list.add(lis);
	}

	public void removerListener(OnOrderStatusChangeListener lis) {
		list.remove(lis);
	}

	/**
	 * An empty or null id is only logged, and no listener is called.
	 */
	public void onStatusChange(String orderId) {
		if (TextUtils.isEmpty(orderId)) {
			LogUtil.e("OrderUtils --- onStatusChange中传入的orderId为空！");
		} else {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).onChange(orderId);
			}
		}
	}

	/**
	 * Unlike onStatusChange, this has no empty check. It always notifies, passing the id through
	 * TypeUtil.getValue.
	 */
	public void onNew(String orderId) {
		String id = TypeUtil.getValue(orderId);
		for (int i = 0; i < list.size(); i++) {
			list.get(i).onNew(id);
		}
	}

	public interface OnOrderStatusChangeListener {

		void onChange(String orderId);

		void onNew(String orderId);

	}

}
