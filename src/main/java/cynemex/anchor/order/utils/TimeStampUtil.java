/*
 * Turns an order's remaining time into an absolute end time in milliseconds and stores it on
 * info.timeStamp.
 */
package cynemex.anchor.order.utils;

import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.TypeUtil;

import cynemex.anchor.order.bean.OrderInfo;

public class TimeStampUtil {

    public static void setTimeStamp(OrderInfo info) {
        long remainTime = 0;
        try {
            remainTime = TypeUtil.getValue(info.getRemainTime());
        } catch (Exception e) {
            LogUtil.e("TimeStampUtil --- 获取倒计时出现异常！");
        }

        // Example: remainTime 30 gives timeStamp = now + 30000. A value of 0 or 1, or a failed
        // read, leaves timeStamp unchanged.
        if (remainTime > 1) {
            info.timeStamp = System.currentTimeMillis() + 1000 * remainTime;
        }
    }
}
