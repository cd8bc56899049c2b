/*
 * Holder for one server cell; its only view is tvItem, injected and marked MyClick as the cell's
 * tap target.
 */
package cynemex.anchor.home.ui;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.MyClick;
import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import cynemex.anchor.contact.R;

public class AreaItemHolder extends MyHolder {
	@MyClick
	@MyInject(R.id.tvItem)
	TextView tvItem;

	public AreaItemHolder(View conView) {
		super(conView);
	}

}
