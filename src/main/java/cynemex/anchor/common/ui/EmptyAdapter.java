/*
 * Adapter of String items that inflates lay_empty_adapter_item for each row and does nothing on
 * bind or click, so a list can show placeholder rows when it has no real data.
 */
package cynemex.anchor.common.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;

import cynemex.anchor.contact.R;

/**********************************************
 ** 描述: 空白数据列表，用于一些列表无数据时的情况
 **********************************************/
public class EmptyAdapter extends MySimpleAdapter<String, EmptyHolder> {

    public EmptyAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onItemClick(int position, String item, EmptyHolder holder, View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lay_empty_adapter_item;
    }

    @Override
    protected EmptyHolder findViewHolder(View view) {
        return new EmptyHolder(view);
    }

    @Override
    protected void setViewDisplay(int position, String item, EmptyHolder holder) {
    }
}
