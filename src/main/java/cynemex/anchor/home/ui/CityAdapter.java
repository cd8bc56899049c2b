/*
 * Adapter over province groups that always puts a synthetic located-city group, built from
 * MainAty.currentCity, ahead of the supplied list. Each row is drawn by CityHolder, and only the
 * last row shows its notice text.
 */
package cynemex.anchor.home.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.common.bean.CityInfo;
import cynemex.anchor.common.bean.CityListInfo;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;

public class CityAdapter extends MySimpleAdapter<CityListInfo, CityHolder> {

	/**
	 * Each holder is collected here as findViewHolder creates it.
	 */
	List<CityHolder> holderList = new ArrayList<CityHolder>();

	public CityAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lay_area;
	}

	@Override
	public void setData(List<CityListInfo> list) {
		// Even a null list leaves one entry, the located-city group, so data is never empty after
		// setData.
		data.clear();
		data.add(getFirstItem()); // 添加定位城市
		if (list != null) {
			data.addAll(list);
		}

		notifyDataSetChanged(); // 刷新数据
		refreshRelatedLay();
	}

	private CityListInfo getFirstItem() {
		CityListInfo first = new CityListInfo();
		first.setProName("定位城市");

		ArrayList<CityInfo> list = new ArrayList<CityInfo>();
		// This copies currentCity's id and name at build time; CityHolder copies them again on
		// each bind of row 0, so later location changes still show.
		list.add(new CityInfo(MainAty.currentCity.getId(), MainAty.currentCity.getName()));
		first.setList(list);

		return first;
	}

	@Override
	protected CityHolder findViewHolder(View conView) {
		CityHolder holder = new CityHolder(conView);
		holderList.add(holder);
		return holder;
	}

	@Override
	protected void setViewDisplay(int po, CityListInfo item, CityHolder holder) {
		holder.setDisplay(mContext, item, po);

		// Only the final position, getCount() - 1, shows tvNotice; for example, with 5 rows only
		// position 4 shows it.
		int noticeVisi = po == getCount() - 1 ? View.VISIBLE : View.GONE;
		holder.tvNotice.setVisibility(noticeVisi);
	}

	@Override
	public void onItemClick(int po, CityListInfo item, CityHolder holder, View v) {
	}
}
