// A small stand-in for the kankan android-wheel widget, written for this project.
package kankan.wheel.widget;

/**
 * Told when a WheelView starts moving and when it has settled on an item.
 */
public interface OnWheelScrollListener
{
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
