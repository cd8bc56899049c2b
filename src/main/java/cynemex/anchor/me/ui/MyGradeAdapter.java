/*
 * Adapter that shows LevelHistory rows in MyGradeHolder views built from the grade item layout.
 */
package cynemex.anchor.me.ui;

import android.content.Context;
import android.view.View;

import com.cynemex.base.MySimpleAdapter;

import cynemex.anchor.contact.R;
import cynemex.anchor.me.bean.LevelHistory;

public class MyGradeAdapter extends
		MySimpleAdapter<LevelHistory, MyGradeHolder> {

	public MyGradeAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public void onItemClick(int position, LevelHistory item,
			MyGradeHolder holder, View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_mygrade_item;
	}

	@Override
	protected MyGradeHolder findViewHolder(View view) {
		// Each holder gets the adapter's context, which it needs to resolve its text colors.
		return new MyGradeHolder(view, mContext);
	}

	@Override
	protected void setViewDisplay(int position, LevelHistory item,
			MyGradeHolder holder) {

		holder.setDisplay(item);
		// Only the last row shows its bottom view. With 5 items, position 4 is VISIBLE and
		// positions 0 to 3 are GONE.
		int visibility = position == getCount() - 1 ? View.VISIBLE
				: View.GONE;
		holder.layBottom.setVisibility(visibility);
	}

}
