/*
 * Draws one server cell: its name, a top spacer shown only for the first three positions, and a
 * selected state when its id equals SelectAreaAty.AreaId.
 */
package cynemex.anchor.yueta.ui;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.MyClick;
import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import cynemex.anchor.common.bean.GameServerInfo;
import cynemex.anchor.contact.R;

public class SelectAreaHolder extends MyHolder {

    @MyInject(R.id.layTop)
    View layTop;
    @MyClick
    @MyInject(R.id.tvItem)
    TextView tvItem;

    public SelectAreaHolder(View view) {
        super(view);
    }

    public void setDisplay(GameServerInfo item, int position) {
        tvItem.setText(item.getName());
        // Positions 0, 1 and 2 show layTop; position 3 and later hide it.
        int visibility = position < 3 ? View.VISIBLE : View.GONE;
        layTop.setVisibility(visibility);
        tvItem.setSelected(item.getId().equals(SelectAreaAty.AreaId));
    }

}
