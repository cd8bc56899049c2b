/*
 * Row holder for the home list that shows every anchor of an AnchorListInfo in a grid. Views are
 * bound by id through MyInject.
 */
package cynemex.anchor.home.ui;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cynemex.base.MyClick;
import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import cynemex.anchor.contact.R;
import cynemex.anchor.home.bean.AnchorListInfo;

/**
 * 首页列表适配器holder
 * @ClassName: FrgHomeHolder
 */
public class FrgHomeHolder extends MyHolder {
    public FrgHomeHolder(View view) {
        super(view);
    }
    @MyInject(R.id.grid)
    public GridView grid;
    @MyClick
    @MyInject(R.id.tvSort)
    public TextView tvSort;
    @MyClick
    @MyInject(R.id.tvArea)
    public TextView tvArea;

    public AnchorListAdapter adapter;

    public void setDisplay(Context context, AnchorListInfo data) {
        if (context != null) {
            // The grid adapter is created once per holder and reused when the row is rebound;
            // later calls only swap its data.
            if (adapter == null) {
                adapter = new AnchorListAdapter(context);
                grid.setAdapter(adapter);
            }
            adapter.setData(data.getAnchorList());
        }

    }


}
