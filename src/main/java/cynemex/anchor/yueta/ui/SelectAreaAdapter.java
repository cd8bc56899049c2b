/*
 * Binds GameServerInfo items to grid cells built from aty_selectarea_item, with SelectAreaHolder
 * drawing each cell. A click on a cell's tvItem hands that server to selectItem, and SelectAreaAty
 * receives the choice through the MyListener it registers, then returns it.
 */
package cynemex.anchor.yueta.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;

import cynemex.anchor.common.bean.GameServerInfo;
import cynemex.anchor.contact.R;

public class SelectAreaAdapter extends MySimpleAdapter<GameServerInfo, SelectAreaHolder> {

    public SelectAreaAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onItemClick(int position, GameServerInfo mSimpleBean, SelectAreaHolder holder, View v) {
        // Only clicks on tvItem select a server; clicks on other views are ignored.
        switch (v.getId()) {
            case R.id.tvItem:
                selectItem(mSimpleBean);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_selectarea_item;
    }

    @Override
    protected SelectAreaHolder findViewHolder(View view) {
        return new SelectAreaHolder(view);
    }

    @Override
    protected void setViewDisplay(int position, GameServerInfo mSimpleBean, SelectAreaHolder holder) {
        holder.setDisplay(mSimpleBean, position);
    }

}
