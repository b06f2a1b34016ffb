// A small stand-in for the kankan android-wheel widget, written for this project.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Shows the current item with its neighbours above and below. A vertical drag turns it one item
 * per row height of movement; listeners hear "started" on touch down and "finished" on release.
 * It paints its own light face behind the items, so they read on any theme.
 */
public class WheelView extends View
{
	private static final int FACE = Color.rgb(0xF2, 0xF2, 0xF2);

	private ArrayWheelAdapter<?> adapter;
	private final ArrayList<OnWheelScrollListener> listeners = new ArrayList<OnWheelScrollListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int current = 0;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter)
	{
		this.adapter = adapter;
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, adapter.getTextSize(),
				getResources().getDisplayMetrics()));
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener)
	{
		listeners.add(listener);
	}

	public int getCurrentItem()
	{
		return current;
	}

	/**
	 * Not animated: moves silently. Animated: "started" now, "finished" posted to the UI thread, so
	 * a caller can finish its own state changes first.
	 */
	public void setCurrentItem(int index, boolean animated)
	{
		if (adapter == null || index < 0 || index >= adapter.getItemsCount()) return;

		current = index;
		invalidate();

		if (animated)
		{
			notifyStarted();
			post(new Runnable()
			{
				public void run()
				{
					notifyFinished();
				}
			});
		}
	}

	private void notifyStarted()
	{
		for (OnWheelScrollListener listener : listeners)
			listener.onScrollingStarted(this);
	}

	private void notifyFinished()
	{
		for (OnWheelScrollListener listener : listeners)
			listener.onScrollingFinished(this);
	}

	/** One row: the text size plus half again for the gap. */
	private float itemHeight()
	{
		return paint.getTextSize() * 1.5f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			notifyStarted();
			break;

		case MotionEvent.ACTION_MOVE:
			// Dragging up brings the items below into the middle.
			float itemHeight = itemHeight();
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0)
			{
				lastY -= steps * itemHeight;
				current = Math.max(0, Math.min(adapter.getItemsCount() - 1, current + steps));
				invalidate();
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			notifyFinished();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float itemHeight = itemHeight();
		float middle = (getHeight() - paint.ascent() - paint.descent()) / 2;
		canvas.drawColor(FACE);

		for (int i = -1; i <= 1; i++)
		{
			int index = current + i;
			if (index < 0 || index >= adapter.getItemsCount()) continue;

			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItemText(index), getWidth() / 2f, middle + i * itemHeight, paint);
		}
	}
}
