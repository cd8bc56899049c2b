/*
 * Holder for one server group that shows the group name and feeds its servers into a nested grid.
 */
package cynemex.anchor.home.ui;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import java.util.List;

import cynemex.anchor.common.bean.GameServerInfo;
import cynemex.anchor.common.bean.GameServerListInfo;
import cynemex.anchor.contact.R;

public class AreaHolder extends MyHolder {

	@MyInject(R.id.tvTitle)
	TextView tvTitle;

	@MyInject(R.id.divider)
	View divider;

	@MyInject(R.id.grid)
	GridView grid;

	AreaItemAdapter itemAdapter;

	public AreaHolder(View conView) {
		super(conView);
	}

	public void setDisplay(Context mContext, GameServerListInfo item) {
		if (mContext == null) {
			return;
		}
		tvTitle.setText(item.getServerName());

		// The grid adapter is created once per holder and reused when the row is recycled; only
		// its data is swapped.
		if (itemAdapter == null) {
			itemAdapter = new AreaItemAdapter(mContext);
			grid.setAdapter(itemAdapter);
		}
		List<GameServerInfo> data = item.getList();
		itemAdapter.setData(data);
	}
}
