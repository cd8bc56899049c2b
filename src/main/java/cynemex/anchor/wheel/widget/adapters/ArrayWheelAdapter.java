/*
 * Wheel adapter over a fixed array where each row is one centered single-line TextView showing the
 * item's toString(). A TextView handed back is reused, and the array length is the row count.
 */
package cynemex.anchor.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数组adapter：每项是一行居中的文字(toString)
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private Context context;
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		TextView tv = getTextView(cachedView);
		// Elements must be non-null, because toString is called on them directly, and index must
		// lie within the array.
		tv.setText(items[index].toString());
		return tv;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		TextView tv = getTextView(cachedView);
		tv.setText("");
		return tv;
	}

	private TextView getTextView(View cachedView) {
		// instanceof is false for null, so a missing cached view also leads to a fresh TextView.
		if (cachedView instanceof TextView) {
			return (TextView) cachedView;
		}
		TextView tv = new TextView(context);
		// 复用时setText会按LayoutParams重新排版
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setTextColor(0xFF585858);
		tv.setLines(1);
		// 10 dp converted to pixels, e.g. 20 px of top and bottom padding on a screen with density
		// 2.0.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(0, padding, 0, padding);
		return tv;
	}

	// 数组内容不变，没有数据变化要通知
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
