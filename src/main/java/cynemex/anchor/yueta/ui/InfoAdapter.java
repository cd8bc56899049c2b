/*
 * Adapts a list of strings to cells built from lay_info_item, each wrapped in an InfoHolder.
 * setViewDisplay leaves each cell as the layout defines it, and onItemClick switches on the view
 * id with no cases, so clicks change nothing.
 */
package cynemex.anchor.yueta.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;

import cynemex.anchor.contact.R;

public class InfoAdapter extends MySimpleAdapter<String, InfoHolder> {

	public InfoAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lay_info_item;
	}

	@Override
	protected InfoHolder findViewHolder(View v) {
		return new InfoHolder(v);
	}

	@Override
	protected void setViewDisplay(int position, String info, InfoHolder holder) {

	}

	@Override
	public void onItemClick(int position, String item, InfoHolder holder, View v) {
		switch (v.getId()) {

		}

	}

}
