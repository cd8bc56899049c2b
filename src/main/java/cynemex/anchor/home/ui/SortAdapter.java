/*
 * Adapter for the list of sort labels that highlights the chosen row and hides the divider under
 * the last row. A row click records its position, redraws, and passes the label on through
 * selectItem.
 */
package cynemex.anchor.home.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;

import cynemex.anchor.contact.R;

/**
 * 首页排序界面的适配器
 * @ClassName: SortAdapter
 */
public class SortAdapter extends MySimpleAdapter<String, SortHolder> {
    /**
     * Position of the highlighted row; it starts at 0, so the first label is highlighted before
     * any click.
     */
    private int index;

    public SortAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lay_sort_item;
    }

    @Override
    protected SortHolder findViewHolder(View layout) {
        return new SortHolder(layout);
    }

    @Override
    protected void setViewDisplay(int position, String data, SortHolder holder) {
        holder.tvItem.setSelected(position == index);
        holder.tvItem.setText(data);

        // With 3 labels, getCount() - 1 is 2, so only the row at position 2 has its divider
        // hidden.
        int divider = position == getCount()-1? View.INVISIBLE:View.VISIBLE;
        holder.divider.setVisibility(divider);

    }

    @Override
    public void onItemClick(int position, String data, SortHolder holder,
                            View v) {
        if (ifPressed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.layItem:
                index = position;
                notifyDataSetChanged();
                // The redraw runs before the label is passed on, so the highlight moves before the
                // listener reacts.
                selectItem(data);
                break;
            default:
                break;
        }
    }
}
