/*
 * Shows one bottom tab's icon and label, and applies the selected state to both together so they
 * always switch as a pair.
 */
package cynemex.anchor.contact.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import cynemex.anchor.contact.R;

public class MainTabHolder extends MyHolder {

	@MyInject(R.id.imgTab)
	ImageView imgTab;
	@MyInject(R.id.tvTab)
	TextView tvTab;
	
	public MainTabHolder(View view){
		super(view, false);
	}
	
	public void setDisplay(String tabName, int tabImg){
		imgTab.setImageResource(tabImg);
		tvTab.setText(tabName);
	}
	
	public void setSelect(boolean isSelect){
		imgTab.setSelected(isSelect);
		tvTab.setSelected(isSelect);
	}
	
}
