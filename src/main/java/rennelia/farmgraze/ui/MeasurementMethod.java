/*
 * Lets the user pick how grass will be measured, then opens livestock selection with that method
 * set on the current field and its data. Before moving on, showWarning compares how often each
 * method has been picked, using counts stored in shared preferences. A method chosen far less
 * often than the other raises a yes/no dialog, and only Yes proceeds. A first-run help callout is
 * posted once the layout is built.
 */
package rennelia.farmgraze.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import rennelia.farmgraze.data.Constraints;
import rennelia.farmgraze.data.Globals;

import mobi.rennelia.farmgraze_free.R;

/**
 * Lets the user choose between kg DM/ha input (KGDMHA) and sward height input (SWORD_HEIGHT). Both
 * choices then go to livestock selection.
 */
public class MeasurementMethod extends Button5
{

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView()
	{
		setContentView(R.layout.buttons2_v);

		TextView heading = (TextView) findViewById(R.id.heading_text);
		TextView sub_heading = (TextView) findViewById(R.id.subheading_text);

		heading.setText(getString(R.string.measurement_method_heading));
		sub_heading.setText(getString(R.string.measurement_metohd_sub_heading));

		setButtons(2);

		buttons[0].setText(getString(R.string.measurement_method_but1));
		buttons[1].setText(getString(R.string.measurement_method_but2));

		TextView tx = (TextView) findViewById(R.id.textView1);
		tx.setText(getString(R.string.measurement_metohd_inst));

		tx.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		// Posted to run after createView returns, so the callout's anchor view is already laid
		// out.
		tx.post(new Runnable()
		{

			public void run()
			{

				helpCallOut();

			}
		});

	}

	/**
	 * Shows the help callout only while help callouts are enabled and the app has been started
	 * fewer than 6 times.
	 */
	public void helpCallOut()
	{

		SharedPreferences settings = getSharedPreferences(Constraints.PREFS_NAME, MODE_PRIVATE);
		boolean showHelp = settings.getBoolean(Constraints.PREF_SHOW_HELP_CALLOUTS, true);

		long startedCount = settings.getLong(Constraints.PREF_TIMES_STARTED, 0);

		if (!showHelp) return;

		if (startedCount < 6)
		{

			CallOut callout = new CallOut(this, this, getString(R.string.measurement_method_help_callout), 1);
			callout.setRootViewId(R.layout.callout_h);

			LinearLayout ll = (LinearLayout) findViewById(R.id.bottom_left);

			callout.show(ll);

		}
	}

	// buttons[0] 0 - Button _1
	// buttons[1] 1 - Button _2
	@Override
	public void button1()
	{
		// button1 is sward height and button2 is kg DM/ha.
		if (showWarning(Constraints.SWORD_HEIGHT)) selectSwardHeight();
	}

	@Override
	public void button2()
	{
		if (showWarning(Constraints.KGDMHA)) selectKGDMHA();
	}

	/**
	 * Sets the same input type on both the field and its data before opening livestock selection;
	 * it is called directly and also from the warning's Yes button.
	 */
	private void selectKGDMHA()
	{
		Intent i = new Intent(this, SelectLivestock.class);
		Globals.currentField.setInput_type(Constraints.KGDMHA);
		Globals.currentFieldData.setInput_type(Constraints.KGDMHA);
		startActivity(i);
	}

	private void selectSwardHeight()
	{
		Intent i = new Intent(this, SelectLivestock.class);
		Globals.currentField.setInput_type(Constraints.SWORD_HEIGHT);
		Globals.currentFieldData.setInput_type(Constraints.SWORD_HEIGHT);
		startActivity(i);
	}

	@Override
	public void submenuGrasstips()
	{
		Intent i = new Intent(this, GrassTips.class);
		i.putExtra("grass_tip", GrassTips.GRASS_MEASURMENT);
		startActivity(i);
	}

	/**
	 * Returns true when the choice can go ahead, and counts it. It returns false after opening the
	 * warning when the chosen method's count is at most a third of the other's. Example: with 2 kg
	 * DM/ha picks against 9 height picks, choosing kg DM/ha gives 2 <= 9 / 3 = 3, so it warns;
	 * with 4 picks it passes and the count becomes 5. Integer division rounds down, and equal
	 * counts never warn.
	 */
	public boolean showWarning(int selectedMethod)
	{
		SharedPreferences settings = getSharedPreferences(Constraints.PREFS_NAME, MODE_PRIVATE);

		long kg = settings.getLong(Constraints.PREF_COUNT_KGDMHA_MEASURMENTS, 0);
		long cm = settings.getLong(Constraints.PREF_COUNT_SWORD_HEIGHT_MEASURMENTS, 0);

		if (cm > kg && Constraints.KGDMHA == selectedMethod)
		{
			if (kg <= (cm / 3))
			{
				displayWarning(selectedMethod);
				return false;
			}
		}

		else if (kg > cm && Constraints.SWORD_HEIGHT == selectedMethod)
		{
			if (cm <= (kg / 3))
			{
				displayWarning(selectedMethod);
				return false;
			}

		}

		// Only choices that pass are counted; a choice made through the warning's Yes button is
		// not counted.
		if (Constraints.KGDMHA == selectedMethod)
		{
			kg++;
			SharedPreferences.Editor editor = settings.edit();
			editor.putLong(Constraints.PREF_COUNT_KGDMHA_MEASURMENTS, kg);
			editor.commit();
		}

		else if (Constraints.SWORD_HEIGHT == selectedMethod)
		{
			cm++;
			SharedPreferences.Editor editor = settings.edit();
			editor.putLong(Constraints.PREF_COUNT_SWORD_HEIGHT_MEASURMENTS, cm);
			editor.commit();
		}

		return true;
	}

	/**
	 * Opens the yes/no dialog for the rarely used method. No only closes it; Yes goes on with
	 * selectedCopy without counting the choice.
	 */
	public void displayWarning(int selected)
	{
		final int selectedCopy = selected;

		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View dia_layout = inflater.inflate(R.layout.yes_no_dialog, null);

		dialog.setContentView(dia_layout);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		String text = "";
		TextView tv = (TextView) dia_layout.findViewById(R.id.dialog_text);

		if (selected == Constraints.KGDMHA) text += getString(R.string.measurement_method_warnng_text2);
		else if (selected == Constraints.SWORD_HEIGHT) text += getString(R.string.measurement_method_warnng_text);
		text += " " + getString(R.string.measurement_method_warnng_text3);

		tv.setText(text);

		TextView tv1 = (TextView) dia_layout.findViewById(R.id.dialog_title);

		tv1.setText(getString(R.string.measurement_method_warning));

		Button br1 = (Button) dia_layout.findViewById(R.id.buttonR1);

		br1.setText(getString(R.string.no));

		br1.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				if (dialog != null) dialog.dismiss();

			}
		});

		Button br2 = (Button) dia_layout.findViewById(R.id.buttonR2);

		br2.setText(getString(R.string.yes));

		br2.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				if (selectedCopy == Constraints.SWORD_HEIGHT) selectSwardHeight();
				else if (selectedCopy == Constraints.KGDMHA) selectKGDMHA();
				if (dialog != null) dialog.dismiss();

			}
		});

		dialog.show();

	}

}
