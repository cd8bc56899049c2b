/*
 * Binds payment history items to IncomeHolder rows through MySimpleAdapter's layout, holder and
 * display hooks, and ignores row clicks.
 */
package cynemex.anchor.money.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;

import cynemex.anchor.contact.R;
import cynemex.anchor.money.bean.AnPaymentHistoryInfo;

public class IncomeAdapter extends MySimpleAdapter<AnPaymentHistoryInfo, IncomeHolder> {
    public IncomeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onItemClick(int position, AnPaymentHistoryInfo item, IncomeHolder holder, View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_income_item;
    }

    @Override
    protected IncomeHolder findViewHolder(View view) {
        return new IncomeHolder(view, mContext);
    }

    /**
     * Only the row at getCount() - 1 shows layBottom; with 10 items, that is position 9 alone.
     */
    @Override
    protected void setViewDisplay(int position, AnPaymentHistoryInfo item, IncomeHolder holder) {
        holder.setDisplay(item);
        int visibility = (position == getCount() - 1)? View.VISIBLE : View.GONE;
        holder.layBottom.setVisibility(visibility);
    }
}
