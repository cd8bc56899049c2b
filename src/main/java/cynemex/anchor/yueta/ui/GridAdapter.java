/*
 * Binds a list of strings to grid cells built from lay_grid_item, one string per cell's tvItem; a
 * click does nothing. AnchorFeedsFragment uses it for game server names.
 */
package cynemex.anchor.yueta.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;

import cynemex.anchor.contact.R;

public class GridAdapter extends MySimpleAdapter<String, GridHolder> {

	public GridAdapter(Context mContext) {
		super(mContext);		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lay_grid_item;
	}

	@Override
	protected GridHolder findViewHolder(View v) {
		return new GridHolder(v);
	}

	@Override
	protected void setViewDisplay(int position, String info, GridHolder holder) {
		holder.tvItem.setText(info);
	}

	@Override
	public void onItemClick(int position, String item, GridHolder holder, View v) {
	}

}
