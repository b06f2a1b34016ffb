package rennelia.farmgraze.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import mobi.rennelia.farmgraze_free.R;

/**
 * Help bubble shown as a popup at an anchor view. Touching the bubble closes it, and the listener
 * is then told this callout's id (the help chains pass the next step's id).
 */
public class CallOut
{

	public interface CallOutCliked
	{
		void CallOutDismissed(int id);
	}

	private final Activity activity;
	private final CallOutCliked listener;
	private final String text;
	private final int id;
	private int rootViewId;

	public CallOut(Activity activity, CallOutCliked listener, String text, int id)
	{
		this.activity = activity;
		this.listener = listener;
		this.text = text;
		this.id = id;
	}

	public void setRootViewId(int layoutId)
	{
		rootViewId = layoutId;
	}

	public void show(View anchorView)
	{
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(rootViewId, null);

		TextView tv = (TextView) root.findViewById(R.id.callout_text);
		tv.setText(text);

		final PopupWindow popup = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		root.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				popup.dismiss();
			}
		});

		// Every way of closing goes through here, and PopupWindow dismisses only once, so the
		// listener hears each callout once.
		popup.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			public void onDismiss()
			{
				listener.CallOutDismissed(id);
			}
		});

		// Drops below the anchor, or sits above it when there is no room below.
		popup.showAsDropDown(anchorView);
	}
}
