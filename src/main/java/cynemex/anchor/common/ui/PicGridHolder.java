/*
 * Holds one PicGridAdapter cell: two spacer views shown or hidden by column, and the image, marked
 * with MyClick, whose id PicGridAdapter.onItemClick checks.
 */
package cynemex.anchor.common.ui;

import android.view.View;
import android.widget.ImageView;

import com.cynemex.base.MyClick;
import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import cynemex.anchor.contact.R;

public class PicGridHolder extends MyHolder{
	@MyInject(R.id.vLeft)
	View vLeft;
	@MyInject(R.id.vRight)
	View vRight;
	@MyClick
	@MyInject(R.id.imgItem)
	ImageView imgItem;

	public PicGridHolder(View view) {
		super(view);
	}

}
