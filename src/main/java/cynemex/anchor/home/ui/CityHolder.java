/*
 * Holder for one province group that shows a title and a nested city grid. For row 0, it first
 * refreshes from MainAty.currentCity and decides whether to show the grid or the not-open notice.
 */
package cynemex.anchor.home.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;
import com.cynemex.base.utils.LogUtil;

import cynemex.anchor.common.bean.CityInfo;
import cynemex.anchor.common.bean.CityListInfo;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;

public class CityHolder extends MyHolder {

	@MyInject(R.id.tvTitle)
	TextView tvTitle;

	@MyInject(R.id.divider)
	View divider;

	@MyInject(R.id.grid)
	GridView grid;

	@MyInject(R.id.tvNotOpen)
	TextView tvNotOpen;

	@MyInject(R.id.tvNotice)
	TextView tvNotice;

	CityItemAdapter itemAdapter;

	public CityHolder(View conView) {
		super(conView);
	}

	public void setDisplay(Context mContext, CityListInfo item, int position) {
		if (mContext == null) {
			return;
		}
		tvTitle.setText(item.getProName());

		// The grid adapter is built once per holder and reused on recycling; only the data
		// changes.
		if (itemAdapter == null) {
			itemAdapter = new CityItemAdapter(mContext);
			grid.setAdapter(itemAdapter);
		}

		// Row 0 copies the current id and name into its single CityInfo before binding, so the
		// grid shows the latest location.
		if (position == 0) {
			try {
				// 定位城市
				CityInfo cityInfo = item.getList().get(0);
				String cId = MainAty.currentCity.getId();
				String cName = MainAty.currentCity.getName();
				cityInfo.setId(cId);
				cityInfo.setName(cName);

				// There are three cases. With no id and no name, location is still running, so the
				// grid stays visible to show the locating cell. A name without an id means the
				// city is not open; the grid goes INVISIBLE, keeping its space, and tvNotOpen
				// shows. Having an id means the city was located.
				if (TextUtils.isEmpty(cId)) {
					if (TextUtils.isEmpty(cName)) {
						// 正在定位
						grid.setVisibility(View.VISIBLE);
						tvNotOpen.setVisibility(View.GONE);
					} else {
						// 有城市名但无城市id，显示未开通
						grid.setVisibility(View.INVISIBLE);
						tvNotOpen.setVisibility(View.VISIBLE);
					}
				} else {
					// 定位成功
					grid.setVisibility(View.VISIBLE);
					tvNotOpen.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// Any failure here, such as an empty list in row 0, is only logged, and the grid
				// is still bound below.
				LogUtil.e("CityHolder --- 设置定位城市出现异常！");
			}
		}

		itemAdapter.setData(item.getList());
	}
}
