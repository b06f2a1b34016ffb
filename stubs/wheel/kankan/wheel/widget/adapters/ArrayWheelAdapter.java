// A small stand-in for the kankan android-wheel widget, written for this project.
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * The items a WheelView shows, each drawn as its toString(). Text size is in sp.
 */
public class ArrayWheelAdapter<T>
{
	private final T[] items;
	private int textSize = 24;

	public ArrayWheelAdapter(Context context, T[] items)
	{
		this.items = items;
	}

	public void setTextSize(int textSize)
	{
		this.textSize = textSize;
	}

	public int getTextSize()
	{
		return textSize;
	}

	public int getItemsCount()
	{
		return items.length;
	}

	public String getItemText(int index)
	{
		return String.valueOf(items[index]);
	}
}
