/*
 * Feeds a list of CyberBarInfo places to a ListView. Each row inflates aty_selectplace_item, is
 * wrapped in a SelectPlaceHolder and is filled by that holder's setDisplay.
 */
package cynemex.anchor.yueta.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;

import cynemex.anchor.common.bean.CyberBarInfo;
import cynemex.anchor.contact.R;

public class SelectPlaceAdapter extends MySimpleAdapter<CyberBarInfo, SelectPlaceHolder> {

	public SelectPlaceAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public void onItemClick(int position, CyberBarInfo item, SelectPlaceHolder vh, View view) {
		// A row tap hands the place to selectItem, inherited from MySimpleAdapter; SelectPlaceAty
		// registers its listener through setOnMyListener.
		selectItem(item);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_selectplace_item;
	}

	@Override
	protected SelectPlaceHolder findViewHolder(View itemView) {
		return new SelectPlaceHolder(itemView);
	}

	@Override
	protected void setViewDisplay(int position, CyberBarInfo data, SelectPlaceHolder holder) {
		holder.setDisplay(data);
	}
}
