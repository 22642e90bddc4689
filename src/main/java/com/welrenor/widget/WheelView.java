/*
 * Draws a wheel of adapter strings centered on currentItem and moves it by drag or fling. Drags go
 * straight to scrollBy, while flings run a Scroller whose positions computeScroll feeds to
 * scrollBy frame by frame. scrollBy turns whole rows of movement into setCurrentItem calls, which
 * clamp the index and notify listeners, and keeps the remainder in scrollOffset for drawing.
 * Lifting the finger, or the end of a fling, resets that remainder to zero.
 */
package com.welrenor.widget;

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

/**
 * 滚轮选择器：显示当前条目及其上下的条目，拖动或快速滑动切换当前条目
 */
public class WheelView extends View {
	/**
	 * Row height in pixels. With five visible rows, the preferred height is 300.
	 */
	private static final int ITEM_HEIGHT = 60;
	private WheelAdapter adapter;
	private int currentItem;
	private final int visibleItems = 5;
	/**
	 * Pixel shift short of a whole row. After scrollBy it is always strictly between -60 and 60.
	 */
	private float scrollOffset;
	private boolean scrolling;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * The last Scroller y already applied, so each frame passes on only the change since the
	 * previous one.
	 */
	private int lastScrollY;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(36f);
		paint.setTextAlign(Paint.Align.CENTER);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrolling = true;
				// distanceY is the previous y minus the current one, so the negated value is
				// positive when the finger moves down.
				scrollBy(-distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				scrolling = true;
				lastScrollY = 0;
				// Starts at 0 with y bounds of plus or minus 6000 pixels, which is 100 rows.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -ITEM_HEIGHT * 100, ITEM_HEIGHT * 100);
				invalidate();
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A shorter adapter clamps the selection to its last row. An empty one leaves the
		// selection as it was, because setCurrentItem ignores it.
		if (currentItem >= adapter.getItemsCount()) {
			setCurrentItem(adapter.getItemsCount() - 1);
		}
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		// Listeners fire only on a real change and receive the old index and the clamped new one.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void finishScrolling() {
		scrollOffset = 0;
		scrolling = false;
		invalidate();
	}

	/** 手指下移 dy 像素，前面的条目移到中间 */
	private void scrollBy(float dy) {
		scrollOffset += dy;
		// The cast truncates toward zero. From offset 0, dy 130 gives 2 rows, so currentItem drops
		// by 2 and 10 remains; dy -130 gives -2 rows and leaves -10.
		int items = (int) (scrollOffset / ITEM_HEIGHT);
		if (items != 0) {
			scrollOffset -= items * ITEM_HEIGHT;
			setCurrentItem(currentItem - items);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestureDetector.onTouchEvent(event);
		// While a fling is still running, the reset is left to computeScroll.
		if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
			finishScrolling();
		}
		return handled;
	}

	@Override
	public void computeScroll() {
		if (scrolling && scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scrollBy(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished()) {
				finishScrolling();
			} else {
				postInvalidateOnAnimation();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(ITEM_HEIGHT * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float center = getHeight() / 2f;
		paint.setColor(0xffe0e0e0);
		canvas.drawRect(0, center - ITEM_HEIGHT / 2f, getWidth(), center + ITEM_HEIGHT / 2f, paint);
		if (adapter == null) {
			return;
		}
		// Runs i from -3 to 3, one row beyond each edge of the five visible rows, so a row sliding
		// in during a drag is drawn.
		for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			float y = center + i * ITEM_HEIGHT + scrollOffset + paint.getTextSize() / 3;
			canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, paint);
		}
	}
}
