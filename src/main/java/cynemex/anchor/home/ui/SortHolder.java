/*
 * Row holder for a sort label and the divider line beneath it, bound by id through MyInject.
 */
package cynemex.anchor.home.ui;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import cynemex.anchor.contact.R;

/**
 * 首页排序界面适配器holder
 * @ClassName: SortHolder
 */
public class SortHolder extends MyHolder {
    public SortHolder(View view) {
        super(view);
    }
    @MyInject(R.id.divider)
    View divider;
    @MyInject(R.id.tvItem)
    TextView tvItem;
}
