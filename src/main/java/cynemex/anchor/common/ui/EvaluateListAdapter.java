/*
 * Adapter that inflates lay_evaluatelist_item for each evaluation and binds each row through
 * EvaluateListHolder; tapping a row does nothing.
 */
package cynemex.anchor.common.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;

import cynemex.anchor.common.bean.EvaluateInfo;
import cynemex.anchor.contact.R;

/**********************************************
 ** 描述: 评价列表
 **********************************************/
public class EvaluateListAdapter extends MySimpleAdapter<EvaluateInfo, EvaluateListHolder> {

    public EvaluateListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onItemClick(int position, EvaluateInfo item, EvaluateListHolder holder, View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lay_evaluatelist_item;
    }

    @Override
    protected EvaluateListHolder findViewHolder(View view) {
        return new EvaluateListHolder(view);
    }

    @Override
    protected void setViewDisplay(int position, EvaluateInfo item, EvaluateListHolder holder) {
        // The position is passed on so that the holder shows its top section on the first row
        // only.
        holder.setDisplay(item, position);
    }
}
