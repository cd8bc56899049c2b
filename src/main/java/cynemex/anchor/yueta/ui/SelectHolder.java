/*
 * Holds the views of a two-wheel picker layout, bound by id through MyInject; SelectStartTimeAty
 * passes itself to setClick and handles clicks on the three MyClick-marked views: background,
 * cancel and confirm.
 */
package cynemex.anchor.yueta.ui;

import android.view.View;
import android.widget.TextView;

import com.cynemex.base.MyClick;
import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import cynemex.anchor.contact.R;
import cynemex.anchor.wheel.widget.hh.WheelView;

public class SelectHolder extends MyHolder {
	@MyInject(R.id.layBG)					@MyClick
	public View layBG;

	@MyInject(R.id.tvCancel)				@MyClick
	public TextView tvCancel;

	@MyInject(R.id.tvConfirm)				@MyClick
	public TextView tvConfirm;

	@MyInject(R.id.tvTitle)
	public TextView tvTitle;

	@MyInject(R.id.wheelItem1)
	public WheelView wheelItem1;

	@MyInject(R.id.wheelItem2)
	public WheelView wheelItem2;


	public SelectHolder(View itemView) {
		super(itemView);
	}
}
