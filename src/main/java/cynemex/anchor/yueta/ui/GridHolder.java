/*
 * Views of one grid cell, each field tagged by MyInject with the id of its view in the cell
 * layout.
 */
package cynemex.anchor.yueta.ui;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import cynemex.anchor.contact.R;

public class GridHolder extends MyHolder {

	public GridHolder(View v) {
		super(v);
	}

	@MyInject(R.id.tvItem)
	TextView tvItem;
	@MyInject(R.id.layDivider)
	View layDivider;
}
