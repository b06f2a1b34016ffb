/*
 * Builds and shows a one-button message dialog from the ok_dialog layout, filling in the title,
 * the text and the button label from the arguments.
 */
package rennelia.farmgraze.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import mobi.rennelia.farmgraze_free.R;

public class Utils
{

	/**
	 * One-button message dialog, built like the yes/no dialogs: no title bar, transparent window,
	 * no dimming. The button only closes it.
	 */
	public static void dialogOK(Activity activity, String title, String text, String buttonText)
	{
		final Dialog dialog = new Dialog(activity);

		// This must come before setContentView, because Android throws when a window feature is
		// requested after content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dia_layout = inflater.inflate(R.layout.ok_dialog, null);

		dialog.setContentView(dia_layout);

		// With a transparent background, only the inflated layout is drawn, without the window's
		// default background.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		TextView tv = (TextView) dia_layout.findViewById(R.id.ok_dialog_title);
		tv.setText(title);

		TextView tv1 = (TextView) dia_layout.findViewById(R.id.ok_dialog_text);
		tv1.setText(text);

		Button br1 = (Button) dia_layout.findViewById(R.id.buttonR1);
		br1.setText(buttonText);

		// The listener captures the final dialog and does nothing but dismiss it, so the caller is
		// never told of the tap.
		br1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
