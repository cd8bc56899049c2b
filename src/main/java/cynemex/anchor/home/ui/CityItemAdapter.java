/*
 * Grid adapter for city cells; a tap on tvItem hands the CityInfo to selectCity on whichever host
 * activity owns the context.
 */
package cynemex.anchor.home.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;

import cynemex.anchor.common.bean.CityInfo;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.user.ui.SelectCityAty;

public class CityItemAdapter extends MySimpleAdapter<CityInfo, CityItemHolder> {

	public CityItemAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lay_city_item;
	}

	@Override
	protected CityItemHolder findViewHolder(View conView) {
		return new CityItemHolder(conView);
	}

	@Override
	protected void setViewDisplay(int po, CityInfo item, CityItemHolder holder) {
		holder.setDisplay(item);
	}

	@Override
	public void onItemClick(int po, CityInfo item, CityItemHolder holder, View v) {
		switch (v.getId()) {
		case R.id.tvItem:
			if (mContext == null) {
				break;
			}
			// Only MainAty and SelectCityAty are handled; any other context silently ignores the
			// tap.
			if (mContext instanceof MainAty) {
				MainAty main = (MainAty) mContext;
				main.selectCity(item);
			} else if (mContext instanceof SelectCityAty) {
				SelectCityAty sel = (SelectCityAty) mContext;
				sel.selectCity(item);
			}
			break;

		default:
			break;
		}

	}

}
