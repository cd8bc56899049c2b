/*
 * Holds one tab label and its tag view, and switches their selected state together.
 */
package cynemex.anchor.order.ui;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import cynemex.anchor.contact.R;

public class TabHolder extends MyHolder {

	@MyInject(R.id.tvItem)
	TextView tvItem;
	@MyInject(R.id.vTag)
	View vTag;
	
	public TabHolder(View view) {
		super(view, false);
	}
	
	public void setDisplay(int resId){
		tvItem.setText(resId);
	}
	
	/**
	 * Sets both views in one call so the label and tag always agree.
	 */
	public void changeDisplay(boolean isSelect){
		tvItem.setSelected(isSelect);
		vTag.setSelected(isSelect);
	}
	

}
