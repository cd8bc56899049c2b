/*
 * Fills one place row from a CyberBarInfo: the name goes in as is, the address goes through
 * TypeUtil.getValue, and LocationUtils writes the distance to the place's latitude and longitude
 * into tvDistance.
 */
package cynemex.anchor.yueta.ui;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.base.utils.TypeUtil;

import cynemex.anchor.common.bean.CyberBarInfo;
import cynemex.anchor.contact.R;

public class SelectPlaceHolder extends MyHolder {

	@MyInject(R.id.tvPlace)
	TextView tvPlace;

	@MyInject(R.id.tvDistance)
	TextView tvDistance;

	@MyInject(R.id.tvDetailPlace)
	TextView tvDetailPlace;

	public SelectPlaceHolder(View itemView) {
		super(itemView);
	}

	public void setDisplay(CyberBarInfo data) {
		tvPlace.setText(data.getName());
		tvDetailPlace.setText(TypeUtil.getValue(data.getAddress()));
		LocationUtils.getInstance().setDistance(tvDistance, data.getLat(), data.getLng());
	}
}
