/*
 * Holder for one city cell that shows either the city name or, when the name is empty, a locating
 * notice in its place.
 */
package cynemex.anchor.home.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynemex.base.MyClick;
import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import cynemex.anchor.common.bean.CityInfo;
import cynemex.anchor.contact.R;

public class CityItemHolder extends MyHolder {

	@MyClick
	@MyInject(R.id.tvItem)
	TextView tvItem;

	@MyInject(R.id.tvNotice)
	TextView tvNotice;

	public CityItemHolder(View conView) {
		super(conView);
	}

	public void setDisplay(CityInfo item) {
		String city = item.getName();
		// An empty or null name is the state CityHolder writes while location is pending. tvItem
		// is set to GONE so the notice takes its place and the cell offers no tap target.
		if (TextUtils.isEmpty(city)) {
			// 正在定位中
			tvItem.setVisibility(View.GONE);
			tvNotice.setVisibility(View.VISIBLE);

			tvNotice.setText("定位中...");
		} else {
			// 定位
			tvItem.setVisibility(View.VISIBLE);
			tvNotice.setVisibility(View.GONE);

			tvItem.setText(city);
		}
	}

}
