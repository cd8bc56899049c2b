/*
 * Vertical picker that draws adapter rows around a centered current item and moves them by drag or
 * fling. Drag deltas from the GestureDetector and animated deltas from the Scroller both pass
 * through doScroll. doScroll shifts currentItem once per full row and clamps at both ends, and
 * justify snaps to the nearest row when movement stops. All rows share one cachedView and the
 * height of item 0.
 */
package cynemex.anchor.wheel.widget.hh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.wheel.widget.adapters.WheelViewAdapter;

/**
 * 滚轮：画出adapter中可见的几项，中间一行为当前项；可手指拖动和甩动，停下时对齐到整行。
 * 当前项改变时（包括代码里setCurrentItem）通知changing监听器。
 */
public class WheelView extends View {

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	/**
	 * Height of item 0 as measured in onMeasure; every row is taken to be this tall, and 0 turns
	 * off drawing and touch.
	 */
	private int itemHeight;
	/** 当前项相对中间行的偏移(像素)，向下为正 */
	private int scrollingOffset;
	/**
	 * One view for all rows: getItemView refills, measures and lays it out before each use, so it
	 * holds only the last row drawn.
	 */
	private View cachedView;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private GestureDetector gestureDetector;
	private Scroller scroller;
	private int lastScrollY;
	private Paint linePaint;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, gestureListener);
		scroller = new Scroller(context);
		linePaint = new Paint();
		linePaint.setColor(Color.LTGRAY);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		cachedView = null;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * 超出范围的index忽略
	 */
	public void setCurrentItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return;
		}
		// Stopping any fling and clearing the offset first puts the new item exactly on the center
		// line.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		changeItem(index);
		invalidate();
	}

	private void changeItem(int index) {
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** 取第index项的view，并按宽度量好、摆好 */
	private View getItemView(int index, int width) {
		cachedView = viewAdapter.getItem(index, cachedView, null);
		cachedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		cachedView.layout(0, 0, width, cachedView.getMeasuredHeight());
		return cachedView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: 40 px rows with 5 visible ask for 200 px, which resolveSize then fits to the
		// parent's spec.
		itemHeight = getItemsCount() > 0 ? getItemView(0, width).getMeasuredHeight() : 0;
		setMeasuredDimension(width, resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		if (count == 0 || itemHeight == 0) {
			return;
		}
		int centerTop = (getHeight() - itemHeight) / 2;
		// One extra row on each side so that rows sliding in during a scroll are drawn; with 5
		// visible, half is 3.
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			View item = getItemView(i, getWidth());
			canvas.save();
			canvas.translate(0, centerTop + (i - currentItem) * itemHeight + scrollingOffset);
			item.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getItemsCount() == 0 || itemHeight == 0) {
			return true;
		}
		// Snap on finger lift only if the detector did not consume the release as a fling and no
		// animation is running; a fling snaps later from computeScroll.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP
				&& scroller.isFinished()) {
			justify();
		}
		return true;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			scroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceY is the old position minus the new one, so negating it makes rows follow
			// the finger: dragging down gives a positive delta.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			lastScrollY = 0;
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
			invalidate();
			return true;
		}
	};

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished()) {
				justify();
			} else {
				invalidate();
			}
		}
	}

	/** 按像素滚动，每滚过一整行换一次当前项；到两头时停住 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		scrollingOffset += delta;
		// Each full row of offset moves the current item one step the other way. With itemHeight
		// 40 and currentItem 5, an offset of 90 gives pos 3 and rest 10. Division truncates toward
		// zero, so -90 gives pos 7 and rest -10.
		int pos = currentItem - scrollingOffset / itemHeight;
		pos = Math.max(0, Math.min(count - 1, pos));
		int rest = scrollingOffset - (currentItem - pos) * itemHeight;
		// Past the first or last item the leftover offset is dropped and any fling stops, so the
		// wheel cannot be pulled beyond its ends.
		if ((pos == 0 && rest > 0) || (pos == count - 1 && rest < 0)) {
			rest = 0;
			scroller.forceFinished(true);
		}
		scrollingOffset = rest;
		changeItem(pos);
		invalidate();
	}

	/** 停下时对齐到最近的一行 */
	private void justify() {
		// More than half a row rounds to the neighbour: with itemHeight 40, an offset of 25
		// selects currentItem-1, while 20 stays put.
		if (scrollingOffset > itemHeight / 2) {
			changeItem(Math.max(0, currentItem - 1));
		} else if (scrollingOffset < -itemHeight / 2) {
			changeItem(Math.min(getItemsCount() - 1, currentItem + 1));
		}
		scrollingOffset = 0;
		invalidate();
	}
}
