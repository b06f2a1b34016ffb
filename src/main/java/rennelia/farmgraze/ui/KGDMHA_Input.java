/*
 * Records a field's kg DM/ha readings one at a time from a scrolling wheel and stores them in the
 * shared current field data. Each finished scroll writes the wheel's value into the reading at
 * currentIDX. If no readings exist yet, the first scroll creates one instead. The four buttons
 * delete the shown reading, finish, step back, and either step forward or append a blank 0
 * reading. A 0 reading marks an empty slot and is dropped when finishing. The counter text and the
 * finish button's colour track how many readings exist against reccomendedCount, and help callouts
 * are shown in a chain on start.
 */
package rennelia.farmgraze.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import rennelia.farmgraze.control.Utils;
import rennelia.farmgraze.data.Constraints;
import rennelia.farmgraze.data.Globals;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import mobi.rennelia.farmgraze_free.R;

public class KGDMHA_Input extends Button5
{

	/**
	 * Last value taken from the wheel, kept as text; button4 sets it to the shown reading, or to 0
	 * when it appends a blank.
	 */
	String selectedValue = "0";
	String selectedMajor = "0";
	String selectedMinor = "0";
	/**
	 * Index of the reading shown and edited; it also stays 0 while there are no readings at all.
	 */
	int currentIDX = 0;
	boolean scrolling = false;
	/**
	 * Wheel items: slot 0 holds 0 (no reading), then 500 to 4000 in steps of 50, so a wheel index
	 * and a stored value differ and valueAt maps a value back to its index.
	 */
	Integer[] major_values;
	/**
	 * Set from the rising_plate intent extra; it drops the recommended count to 1 and skips the
	 * too-few warning when finishing.
	 */
	boolean risingPlate = false;
	/**
	 * One-shot flag that makes wheelChange drop the next scroll event. It is set when the last
	 * reading is deleted and the wheel is sent back to slot 0, so that move does not store a new 0
	 * reading.
	 */
	boolean ignoreNextWheelChange = false;
	/**
	 * Readings suggested before finishing: 30, or 1 with a rising plate.
	 */
	int reccomendedCount = 30;

	static final int WHEEL_MIN = 500;
	static final int WHEEL_MAX = 4000;
	static final int WHEEL_INC = 50;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void createView()
	{
		setContentView(R.layout.kgdmha_input);

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			risingPlate = extras.getBoolean("rising_plate", false);
		}

		if (risingPlate) reccomendedCount = 1;

		genValues();
		WheelView major = (WheelView) findViewById(R.id.major);

		ArrayWheelAdapter<Integer> adapter_major = new ArrayWheelAdapter<Integer>(this, major_values);
		major.setViewAdapter(adapter_major);
		major.addScrollingListener(scrollListener);

		final TextView heading = (TextView) findViewById(R.id.heading_text);
		TextView sub_heading = (TextView) findViewById(R.id.subheading_text);

		heading.setText(Globals.currentField.getFieldName());
		sub_heading.setText(getString(R.string.kgdmha_sub_heading));

		setButtons(4);

		genColor(Globals.currentFieldData.getMeasurements().getMeasurementsMade());

		TextView wheelMarker = (TextView) findViewById(R.id.WheelMarker);
		wheelMarker.setText(getString(R.string.kgdmha_wheel_units));

		final TextView edt = (TextView) findViewById(R.id.valueIDX_display);

		if (Globals.getCurrentFieldData().getMeasurements().getMeasurementsMade() <= 0)
		{
			edt.setText(currentIDX + " of " + 0);
			updateCountMessage(0, reccomendedCount);
		}

		else
		{

			// With saved readings, the screen starts on the last one, so the wheel shows the
			// latest entry and the next forward press appends.
			currentIDX = Globals.getCurrentFieldData().getMeasurements().getMeasurementsMade() - 1;

			final int value = Globals.getCurrentFieldData().getMeasurements().getMeasurementAsInt(currentIDX);
			updateCountMessage(currentIDX + 1, reccomendedCount);

			// Posted to run after createView returns, once the views are set up, so the wheel can
			// be moved to the saved value.
			heading.post(new Runnable()
			{
				public void run()
				{

					edt.setText((currentIDX + 1) + " of " + (currentIDX + 1));
					setWheels(valueAt(major_values, value));

				}
			});

		}

		heading.post(new Runnable()
		{
			public void run()
			{
				displayHelp(1);
			}
		});

	}

	/**
	 * Shows help tip ID (1 to 5) in a callout anchored to one of the buttons; any other ID returns
	 * without showing anything. The callout is given ID + 1, and CallOutDismissed passes its ID
	 * back here, which lets the tips follow one another. Tips appear while the input-help
	 * preference is still true or the app has been started at most 3 times.
	 */
	private void displayHelp(int ID)
	{

		SharedPreferences settings = getSharedPreferences(Constraints.PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		boolean showHelp = settings.getBoolean(Constraints.PREF_INPUT_HELP_CALLOUT, true);

		long startedCount = settings.getLong(Constraints.PREF_TIMES_STARTED, 0);

		String text = "";
		View anchor = null;

		switch (ID)
		{
		case 1:
			text = getString(R.string.input_help1);
			anchor = findViewById(R.id.button4);

			break;

		case 2:
			text = getString(R.string.input_help2);
			anchor = findViewById(R.id.button3);

			break;

		case 3:
			text = getString(R.string.input_help3);
			anchor = findViewById(R.id.button1);

			break;

		case 4:
			text = getString(R.string.input_help4);
			anchor = findViewById(R.id.button4);

			break;

		case 5:
			text = getString(R.string.input_help5);
			anchor = findViewById(R.id.button2);
			// Reaching the last tip turns the preference off for later visits; showHelp was read
			// above, so this tip itself still shows.
			editor.putBoolean(Constraints.PREF_INPUT_HELP_CALLOUT, false);
			editor.commit();
			break;

		default:
			return;

		}

		if (showHelp || startedCount <= 3)
		{
			CallOut callout = new CallOut(this, this, text, ID + 1);
			callout.setRootViewId(R.layout.callout_h);

			callout.show(anchor);
		}
	}

	/**
	 * Counts the steps first to size the array: (4000 - 500) / 50 + 1 = 71 values, plus slot 0,
	 * gives 72 items.
	 */
	private void genValues()
	{
		int count = 0;
		for (int i = WHEEL_MIN; i <= WHEEL_MAX; i += WHEEL_INC)
			count++;

		major_values = new Integer[count + 1];

		// Slot 0 is the blank entry that wheelChange, button4 and valueAt treat as no reading.
		major_values[0] = 0;

		count = 1;

		for (int i = WHEEL_MIN; i <= WHEEL_MAX; i += WHEEL_INC)
			major_values[count++] = i;

	}

	/**
	 * Stores a finished wheel value. With no readings and the cursor at 0, it marks the data as kg
	 * DM/ha input and appends the first reading. Otherwise it overwrites the reading at
	 * currentIDX, which may be a blank that button4 has just appended.
	 */
	private void wheelChange(int value)
	{
		if (ignoreNextWheelChange)
		{
			ignoreNextWheelChange = false;
			return;
		}

		int count = Globals.currentFieldData.getMeasurements().getMeasurementsMade();
		selectedValue = Integer.toString(value);

		if (currentIDX == 0 && count == 0)
		{
			Globals.currentFieldData.getMeasurements().setInput_type(Constraints.KGDMHA);
			Globals.currentFieldData.getMeasurements().addMeasurement(value);
			final TextView edt = (TextView) findViewById(R.id.valueIDX_display);
			edt.setText((currentIDX + 1) + " of " + (++count));
			genColor(Globals.currentFieldData.getMeasurements().getMeasurementsMade());
			updateCountMessage(count, reccomendedCount);
		}

		else
		{
			Globals.currentFieldData.getMeasurements().editMeasurement(currentIDX, value);
		}

		// A "+" on button4 shows that the next forward press will append rather than move. The
		// test uses the count from before the append, so after a first reading 0 + 1 >= 1 shows
		// it.
		if (currentIDX + 1 >= count)
		{
			buttons[3].setText("+ ");
		}

		else
		{
			buttons[3].setText("");
		}

	}

	/**
	 * Deletes the shown reading. When it was the last one the cursor steps back to stay in range;
	 * otherwise the next reading slides into currentIDX. Example: with 3 readings and the third
	 * shown, deleting shows the second as 2 of 2. With none left, the wheel goes back to 0 and the
	 * resulting scroll is ignored.
	 */
	@Override
	public void button1()
	{

		int count = Globals.currentFieldData.getMeasurements().getMeasurementsMade();
		if (currentIDX < 0 || count <= 0) return;

		Globals.currentFieldData.getMeasurements().delMeasurement(currentIDX);

		if (count - 1 == currentIDX) currentIDX--;

		if (currentIDX >= 0)
		{
			int value = Globals.currentFieldData.getMeasurements().getMeasurementAsInt(currentIDX);
			setWheels(valueAt(major_values, value));
		}

		else
		{
			currentIDX = 0;

			setWheels(0);

		}

		final TextView edt = (TextView) findViewById(R.id.valueIDX_display);

		// count still holds the total from before the delete, so it is decremented here for the
		// display.
		if (--count == 0)
		{
			ignoreNextWheelChange = true;
			edt.setText("0 of " + 0);
			updateCountMessage(0, reccomendedCount);
		}

		else
		{
			edt.setText((currentIDX + 1) + " of " + count);
			updateCountMessage(count, reccomendedCount);
		}

		genColor(Globals.currentFieldData.getMeasurements().getMeasurementsMade());
	}

	/**
	 * Finishes input. It first drops a blank 0 reading. Then it either goes to the grazing screen
	 * or, with fewer than the recommended readings and no rising plate, asks for confirmation
	 * first.
	 */
	@Override
	public void button2()
	{

		int count = Globals.currentFieldData.getMeasurements().getMeasurementsMade();
		boolean zeroVal = false;

		if (count == 0)
		{

			Utils.dialogOK(this,
			// title
					getString(R.string.input_warnng_heading4) + " " + getString(R.string.input_waring_heading2),

					// body
					getString(R.string.input_warning_none),

					getString(R.string.ok)
			);

		}

		else
		{

			// The blank to drop is the current reading if it is 0, else the last one, where
			// button4 appends its placeholder. Example: with 5 readings and the fifth shown as 0,
			// index 4 is dropped, the cursor moves to 3 and count becomes 4.
			int idx = Globals.currentFieldData.getMeasurements().getMeasurementsMade() - 1;
			if (Globals.currentFieldData.getMeasurements().getMeasurementAsInt(currentIDX) == 0) idx = currentIDX;
			int value = Globals.currentFieldData.getMeasurements().getMeasurementAsInt(idx);

			// A 0 value is a blank entry: the one on the wheel, else the placeholder appended by
			// button4. It is removed before counting, so the warning and the next screen only see
			// real readings.
			if (value == 0)
			{
				Globals.currentFieldData.getMeasurements().delMeasurement(idx);

				if (currentIDX == count - 1) currentIDX--;
				count--;

				zeroVal = true;

				if (count == 0)
				{
					currentIDX = 0;
					((TextView) findViewById(R.id.valueIDX_display)).setText("0 of " + 0);
					updateCountMessage(0, reccomendedCount);
					Utils.dialogOK(this, getString(R.string.input_warnng_heading4) + " " + getString(R.string.input_waring_heading2),
							getString(R.string.input_warning_none), getString(R.string.ok));
					return;
				}

			}

			// Example: 4 real readings against 30 open the confirm dialog titled with 4; with 30
			// or more, or with a rising plate, the screen moves on directly.
			if (count < reccomendedCount && count != 0 && !risingPlate)
			{

				final Dialog dialog = new Dialog(this);

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View dia_layout = inflater.inflate(R.layout.yes_no_dialog, null);

				dialog.setContentView(dia_layout);

				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

				String title = "";
				// Singular heading wording for a single reading.
				if (count == 1)
					title += getString(R.string.input_waring_heading) + " " + count + " "
							+ getString(R.string.input_waring_heading3);
				else
					title += getString(R.string.input_waring_heading) + " " + count + " "
							+ getString(R.string.input_waring_heading2);

				TextView tv = (TextView) dia_layout.findViewById(R.id.dialog_title);
				tv.setText(title);

				TextView tv1 = (TextView) dia_layout.findViewById(R.id.dialog_text);

				tv1.setText(getString(R.string.input_warning_text));

				// Copied into finals because the click listeners below cannot capture the
				// reassigned locals.
				final boolean zeroValCaptured = zeroVal;
				final int countCaptured = count;

				Button br1 = (Button) dia_layout.findViewById(R.id.buttonR1);

				br1.setText(getString(R.string.no));

				br1.setOnClickListener(new View.OnClickListener()
				{

					public void onClick(View v)
					{
						if (dialog != null) dialog.dismiss();

						// Staying on: the wheel and display move to the reading left in the
						// dropped blank's place, so the next wheel change edits what is shown.
						if (zeroValCaptured)
						{
							int val = Globals.currentFieldData.getMeasurements().getMeasurementAsInt(currentIDX);
							setWheels(valueAt(major_values, val));
							final TextView edt = (TextView) findViewById(R.id.valueIDX_display);
							edt.setText((currentIDX + 1) + " of " + countCaptured);
						}

					}
				});

				Button br2 = (Button) dia_layout.findViewById(R.id.buttonR2);

				br2.setText(getString(R.string.yes));

				br2.setOnClickListener(new View.OnClickListener()
				{

					public void onClick(View v)
					{

						if (dialog != null) dialog.dismiss();

						if (zeroValCaptured)
						{
							int val = Globals.currentFieldData.getMeasurements().getMeasurementAsInt(currentIDX);
							setWheels(valueAt(major_values, val));
							final TextView edt = (TextView) findViewById(R.id.valueIDX_display);
							edt.setText((currentIDX + 1) + " of " + countCaptured);
						}

						// The season is stamped on the field data before leaving for the grazing
						// screen.
						Globals.getCurrentFieldData().setSeason(Globals.getSeason());

						Intent i = new Intent(KGDMHA_Input.this, GrazingSystem.class);
						startActivity(i);

					}
				});

				dialog.show();
			}

			else
			{

				if (zeroVal)
				{
					int val = Globals.currentFieldData.getMeasurements().getMeasurementAsInt(currentIDX);
					setWheels(valueAt(major_values, val));
					final TextView edt = (TextView) findViewById(R.id.valueIDX_display);
					edt.setText((currentIDX + 1) + " of " + count);

				}

				Globals.getCurrentFieldData().setSeason(Globals.getSeason());
				Intent i = new Intent(this, GrazingSystem.class);
				startActivity(i);
			}

		}

	}

	/**
	 * Steps back one reading, doing nothing at the first, and clears the "+" marker on button4
	 * either way.
	 */
	@Override
	public void button3()
	{

		if (currentIDX > 0)
		{
			int count = Globals.currentFieldData.getMeasurements().getMeasurementsMade();
			currentIDX--;
			final TextView edt = (TextView) findViewById(R.id.valueIDX_display);
			edt.setText((currentIDX + 1) + " of " + count);
			int value = Globals.currentFieldData.getMeasurements().getMeasurementAsInt(currentIDX);
			setWheels(valueAt(major_values, value));

		}

		buttons[3].setText("");
	}

	/**
	 * Moves forward one reading. On the last reading it instead appends a blank 0 reading and puts
	 * the wheel on slot 0, so the next scroll fills it in. Nothing happens with no readings or
	 * while the shown reading is 0, so a blank is never stacked onto a blank.
	 */
	@Override
	public void button4()
	{

		if (Globals.currentFieldData.getMeasurements().getMeasurementsMade() == 0) return;

		int val = Globals.currentFieldData.getMeasurements().getMeasurementAsInt(currentIDX);

		if (val == 0) return;

		int count = Globals.currentFieldData.getMeasurements().getMeasurementsMade();
		final TextView edt = (TextView) findViewById(R.id.valueIDX_display);

		if (currentIDX + 1 < count)
		{
			currentIDX++;

			int value = Globals.currentFieldData.getMeasurements().getMeasurementAsInt(currentIDX);
			setWheels(valueAt(major_values, value));
			selectedValue = Integer.toString(value);

			edt.setText((currentIDX + 1) + " of " + count);

		}

		else if (!selectedValue.equals(major_values[0]) && currentIDX + 1 == count)
		{
			// major_values[0] is 0, which is also wheel index 0.
			setWheels(major_values[0]);
			selectedValue = major_values[0].toString();
			currentIDX++;
			edt.setText((currentIDX + 1) + " of " + (count + 1));
			Globals.currentFieldData.getMeasurements().addMeasurement(major_values[0].intValue());

			updateCountMessage(count + 1, reccomendedCount);

		}

		genColor(Globals.currentFieldData.getMeasurements().getMeasurementsMade());

		// count is the total from before any append here, so after appending currentIDX + 1
		// exceeds it and the "+" stays.
		if (currentIDX + 1 >= count)
		{

			buttons[3].setText("+ ");
		}

		else buttons[3].setText("");
	}

	/**
	 * Writes the progress line. Below the ideal, without a rising plate, it names the ideal and
	 * how many remain; for example 12 of 30 gives 18 still to take. Otherwise it shows the done
	 * message or the rising-plate message.
	 */
	public void updateCountMessage(int count, int ideal)
	{
		TextView nc = (TextView) findViewById(R.id.number_count);

		if (count < ideal && !risingPlate)
		{
			nc.setText(getString(R.string.input_counter_a) + " " + ideal + " " + getString(R.string.input_counter_b)
					+ ", " + (ideal - count) + " " + getString(R.string.input_counter_c));
		}

		else
		{
			if (risingPlate)
				nc.setText(getString(R.string.input_rising_plate));
			else nc.setText(getString(R.string.input_counter_d));
		}

	}

	public void setWheels(int value)
	{
		WheelView major = (WheelView) findViewById(R.id.major);
		major.setCurrentItem(value, true);
	}

	/**
	 * Colours the finish button by reading count: under 10 red, under 20 orange, under 30 yellow,
	 * otherwise green; for example, 25 readings give yellow. The thresholds are fixed and not tied
	 * to reccomendedCount.
	 */
	public void genColor(int value)
	{

		Button nextButton = (Button) findViewById(R.id.button2);
		Drawable d = getResources().getDrawable(R.drawable.custom_button_red);

		if (value < 10)
		{
			d = getResources().getDrawable(R.drawable.custom_button_red);
		}

		else if (value < 20)
		{
			d = getResources().getDrawable(R.drawable.custom_button_orange);
		}

		else if (value < 30)
		{
			d = getResources().getDrawable(R.drawable.custom_button_yellow);
		}

		else if (value >= 30)
		{
			d = getResources().getDrawable(R.drawable.custom_button_green);
		}

		nextButton.setBackgroundDrawable(d);

	}

	/**
	 * Returns the wheel index holding value by linear search. It returns 0 when the value is
	 * absent, which also lands on the blank slot; for example, 550 gives index 2. Each Integer is
	 * unboxed for the comparison.
	 */
	public int valueAt(Integer[] array, int value)
	{

		for (int i = 0; i < array.length; i++)
		{
			if (value == array[i]) return i;

		}

		return 0;
	}

	/* Scroll Listener */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener()
	{
		public void onScrollingStarted(WheelView wheel)
		{
			scrolling = true;
		}

		public void onScrollingFinished(WheelView wheel)
		{
			scrolling = false;
			// The wheel reports an index; major_values turns it into the kg DM/ha value that gets
			// stored.
			wheelChange(major_values[wheel.getCurrentItem()]);
		}
	};

	@Override
	public void submenuGrasstips()
	{
		Intent i = new Intent(this, GrassTips.class);
		i.putExtra("grass_tip", GrassTips.INPUT);
		startActivity(i);
	}

	/**
	 * Called when a help callout closes; it continues the help chain with the ID it is given.
	 */
	@Override
	public void CallOutDismissed(int ID)
	{
		displayHelp(ID);
	}

}
