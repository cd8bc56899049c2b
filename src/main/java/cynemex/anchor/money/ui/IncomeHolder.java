/*
 * Fills one payment-history row with the description, the formatted finish time and a signed,
 * coloured amount; its view fields are tagged with their ids through MyInject.
 */
package cynemex.anchor.money.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;
import com.cynemex.base.utils.TypeUtil;

import cynemex.anchor.common.utils.MyTimeUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.money.bean.AnPaymentHistoryInfo;

public class IncomeHolder extends MyHolder {
    @MyInject(R.id.tvTitle)TextView tvTitle;
    @MyInject(R.id.tvValue)TextView tvValue;
    @MyInject(R.id.tvTime)TextView tvTime;
    @MyInject(R.id.layBottom)View layBottom;

    private Context mContext;

    public IncomeHolder(View view, Context context) {
        super(view);
        this.mContext = context;
    }

    public void setDisplay(AnPaymentHistoryInfo item) {
        String describe = TypeUtil.getValue(item.getDescript());
        tvTitle.setText(describe);

        // The finish time is passed to MyTimeUtil.getDateString as a long timestamp.
        long timeStamp = TypeUtil.getValue(item.getFinishTime());
        tvTime.setText(MyTimeUtil.getDateString(timeStamp));

        // Zero and positive amounts get a "+" and the cyan colour (50 gives "+50", 0 gives "+0");
        // negative amounts keep their own minus sign and turn red (-20 gives "-20").
        int money = TypeUtil.getValue(item.getMoney());
        boolean isPlus = money >= 0;
        if (isPlus) {
            tvValue.setText("+" + money);
            tvValue.setTextColor(mContext.getResources().getColor(R.color.an_clr_cyan));
        } else {
            tvValue.setText(money + "");
            tvValue.setTextColor(mContext.getResources().getColor(R.color.an_clr_red));
        }
    }
}
