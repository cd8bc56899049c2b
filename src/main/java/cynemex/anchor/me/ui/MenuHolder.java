/*
 * Wraps one menu row: setItem sets its label text and icon, and setDisplay writes a value into
 * tvMore.
 */
package cynemex.anchor.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import cynemex.anchor.contact.R;

public class MenuHolder extends MyHolder {

	@MyInject(R.id.imgItem)
	public ImageView imgItem;
	@MyInject(R.id.tvItem)
	public TextView tvItem;
	@MyInject(R.id.tvMore)
	public TextView tvMore;

	public MenuHolder(View view) {
		super(view, false);
	}

	/**
	 * strRes is the label text itself and goes straight to setText, not a resource id.
	 */
	public void setItem(String strRes, int imgRes) {
		tvItem.setText(strRes);
		imgItem.setImageResource(imgRes);
	}

	public void setDisplay(String value) {
		tvMore.setText(value);
	}
}
