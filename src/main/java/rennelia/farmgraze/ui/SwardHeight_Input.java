/*
 * Collects sward height readings for the current field into the measurements object of
 * Globals.currentFieldData, one wheel value per reading. A wheel offers 0 to 30 in steps of 0.5,
 * and each time a scroll ends, wheelChange writes the wheel value into the entry at currentIDX,
 * creating the first entry if the list is empty. The delete, back and forward buttons move
 * currentIDX or remove entries, then reposition the wheel with setWheels, which itself produces a
 * scroll-end event; ignoreNextWheelChange lets one such event be skipped. The next button drops an
 * unfilled zero entry, asks for confirmation below the recommended count, and opens GrazingSystem.
 * A chain of help callouts starts after layout and advances each time one is dismissed.
 */
package rennelia.farmgraze.ui;

import android.app.Dialog;
import android.content.Context;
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

public class SwardHeight_Input  extends Button5 {
	/**
	 * Wheel range and step. Because 0.5 is exact in float, genValues reaches 30.0 exactly and
	 * builds 61 entries.
	 */
	static final float WHEEL_MIN = 0;
	static final float WHEEL_INC = 0.5f;
	static final float WHEEL_MAX = 30.0f;
	//Set data
	Float[] major_values;
	/**
	 * Text of the most recent wheel value, set by wheelChange and button4.
	 */
	String selectedValue = "0";
	String selectedMajor = "0";
	String selectedMinor = "0"; 
	/**
	 * Zero-based index of the reading shown on the wheel; the counter text shows it plus one.
	 */
	int currentIDX = 0;
	//scrolling flag
	boolean scrolling = false;
	//Input Type 
	boolean risingPlate = false;
	//flag to ignore mistake.
	boolean ignoreNextWheelChange = false;
	//number of recommended counts
	int reccomendedCount = 30;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);	
	    
	}
	    
	/**
	 * Builds the wheel and texts, then selects the last stored reading if any exist. A true
	 * rising_plate extra lowers the recommended count from 30 to 1, which also changes the counter
	 * message.
	 */
	protected void createView() {
	    setContentView(R.layout.kgdmha_input);
	    Bundle extras = getIntent().getExtras(); 
	    if(extras !=null)
	    {
	    	risingPlate = extras.getBoolean("rising_plate", false);
	    }
	    if(risingPlate) { reccomendedCount = 1; }
	    genValues();
	    WheelView major = (WheelView) findViewById(R.id.major);
	    ArrayWheelAdapter<Float> adapter_major = new ArrayWheelAdapter<Float>(this,major_values);
        major.setViewAdapter(adapter_major);
        major.addScrollingListener(scrollListener);
        //Set Text messages
        TextView heading = (TextView) findViewById(R.id.heading_text);
        TextView sub_heading = (TextView) findViewById(R.id.subheading_text);
        heading.setText(getString(R.string.sward_height_heading));
        sub_heading.setText(getString(R.string.sward_height_sub_heading));
        setButtons(4);
        
        genColor(Globals.currentFieldData.getMeasurements().getMeasurementsMade());
        //Set wheel units
        TextView wheelMarker = (TextView) findViewById(R.id.WheelMarker);
        wheelMarker.setText(getString(R.string.sward_height_wheel_units));
        //Update counter
        final TextView edt = (TextView) findViewById(R.id.valueIDX_display);
        if(Globals.getCurrentFieldData().getMeasurements().getMeasurementsMade() <= 0)
        {
        	
        	edt.setText(currentIDX + " of "+ 0);
        	updateCountMessage(0,reccomendedCount);
        }
        else
        {
        	// Resumes on the last stored reading: for example, 8 readings give currentIDX 7 and a
        	// counter of "8 of 8".
        	currentIDX = Globals.getCurrentFieldData().getMeasurements().getMeasurementsMade() -1;
        	final float value = Globals.getCurrentFieldData().getMeasurements().getMeasurementAsFloat(currentIDX);
        	updateCountMessage(currentIDX + 1,reccomendedCount);
        	//delay otherwise wheels will not be set.
        	heading.post(new Runnable() {

				@Override
				public void run() {
					 edt.setText(currentIDX + 1 + " of "+ (currentIDX + 1));
			         setWheels(value);
				}
        	
        	});
        }
        // The help chain starts at ID 1 once the layout has run; CallOutDismissed continues it.
        heading.post(new Runnable() {

			@Override
			public void run() {
				displayHelp(1);
			}
	
	});


	}
	
	/**
	 * Shows callout ID anchored to one of the buttons and passes ID+1, so its dismissal, through
	 * CallOutDismissed, opens the next one. After callout 5, ID 6 reaches the default branch and
	 * ends the chain.
	 */
	private void displayHelp(int ID)
    {
    	SharedPreferences settings = getSharedPreferences(Constraints.PREFS_NAME,MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		boolean showHelp = settings.getBoolean(Constraints.PREF_INPUT_HELP_CALLOUT, true);
		long startedCount  = settings.getLong(Constraints.PREF_TIMES_STARTED, 0);
    	String text;
    	View anchor;
    	CallOut callout;
    	switch(ID)
    	{
    	case 1:
    		text = getString(R.string.input_help1);
    		anchor =  findViewById(R.id.button4);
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
    		anchor =  findViewById(R.id.button4);
    		break;
    	case 5:
    		text = getString(R.string.input_help5);
    		anchor =  findViewById(R.id.button2);
    		// showHelp was read before this write, so callout 5 itself still shows; the cleared
    		// flag only matters on later runs.
    		editor.putBoolean(Constraints.PREF_INPUT_HELP_CALLOUT, false);
			editor.commit();
    		break;
    	default: //callout finished clean up.
    		return;
    		
    	}
    	
    	// Callouts are skipped only when help is off and the app has started more than three
    	// times, so the first three starts always show them.
    	if(!showHelp && startedCount > 3 )
    	{
    		return;
    	}
    	callout =  new CallOut(this, SwardHeight_Input.this, text,ID+1);
    	callout.setRootViewId( R.layout.callout_h);
    	callout.show(anchor);    	
    }
	
	/**
	 * Counts the steps first to size the array, then fills it. The values run 0, 0.5, 1.0 ...
	 * 30.0, so a value's index is twice the value: 2.5 sits at index 5.
	 */
	private void genValues()
	{
		int count=0;
		for(float i = WHEEL_MIN;i <= WHEEL_MAX; i+= WHEEL_INC)
		{
			count++;
		}
		major_values = new Float[count];
		count=0;
		for(float i = WHEEL_MIN;i <= WHEEL_MAX; i+= WHEEL_INC)
		{
			major_values[count] =i;
			count++;
		}
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        	scrolling = true;
        }
        // Only the end of a scroll records a value, so positions passed while scrolling are never
        // stored.
        public void onScrollingFinished(WheelView wheel) {
        	scrolling = false;
        	wheelChange(major_values[wheel.getCurrentItem()]);
        }
    };
    
    /**
     * Stores the wheel value for the entry at currentIDX, unless a programmatic wheel move asked
     * for this one event to be skipped; the flag is cleared on use.
     */
    private void wheelChange(float value){
    	if(ignoreNextWheelChange)
    	{
    		ignoreNextWheelChange = false;
    		return;
    	}
    	int count = Globals.currentFieldData.getMeasurements().getMeasurementsMade();
    	//Set the selected value
    	selectedValue = Float.toString(value);
    	
    	// The first value on an empty list sets the input type and appends it; every later change
    	// overwrites the entry at currentIDX.
    	if(currentIDX == 0 && count == 0)
    	{
    		Globals.currentFieldData.getMeasurements().setInput_type(Constraints.SWORD_HEIGHT);
    		Globals.currentFieldData.getMeasurements().addMeasurement(value);
    		final TextView edt = (TextView) findViewById(R.id.valueIDX_display);
    		count++;
            edt.setText(currentIDX + 1 + " of "+ count);
            genColor(Globals.currentFieldData.getMeasurements().getMeasurementsMade());
            updateCountMessage(count,reccomendedCount);
    	}
    	else
    	{
    		Globals.currentFieldData.getMeasurements().editMeasurement(currentIDX, value);
    	}
    	// "+ " on the fourth button marks that forward will append a new entry rather than move to
    	// an existing one.
    	if(currentIDX+1 >= count)
        {
        	buttons[3].setText("+ ");
        }
        else //Clean the text up
        {
        	buttons[3].setText("");
        }
    	
    }
    
    /**
     * Deletes the entry at currentIDX and shows its neighbour. For example, with 3 readings on
     * index 2, index 2 is removed, currentIDX becomes 1 and the counter reads "2 of 2"; on index 0
     * of 3, the index stays 0 and shows the former second reading.
     */
    @Override
	 public void button1() {
    	// remove the current user input
    	int count = Globals.currentFieldData.getMeasurements().getMeasurementsMade();
    	//Bounds error
    	if(currentIDX < 0 || count <= 0) return;
    	//remove measurement
    	Globals.currentFieldData.getMeasurements().delMeasurement(currentIDX);
    	//decrement IDX
    	if((count-1) == currentIDX)
    	{
    		currentIDX--;
    	}
    	//which meas to load
    	if(currentIDX >= 0)
    	{
    		float value = Globals.currentFieldData.getMeasurements().getMeasurementAsFloat(currentIDX);
    		setWheels(value);
    	}
    	else
    	{
    		// The list is now empty: the wheel returns to 0 and the index is clamped at 0.
    		currentIDX = 0;
    		setWheels(0);
    		
    	}
    	final TextView edt = (TextView) findViewById(R.id.valueIDX_display);
    	count--;
    	if(count == 0)
    	{
    		//this will ignore the message sent by setwheels to prevent adding element
    		ignoreNextWheelChange = true;
    		edt.setText("0 of 0");
    		updateCountMessage(0,reccomendedCount);
    	}
    	else
    	{
    		edt.setText((currentIDX+1) + " of "+ count);
    		updateCountMessage(count,reccomendedCount);

    	}
    	genColor(Globals.currentFieldData.getMeasurements().getMeasurementsMade());
    	
	 }
    
    /**
     * Next button. It needs at least one reading, treats a zero entry as unfilled and removes it,
     * then moves to GrazingSystem, asking for confirmation first when readings are fewer than
     * recommended.
     */
    @Override
	 public void button2() {
    	
		int count = Globals.currentFieldData.getMeasurements().getMeasurementsMade();
		//No values present: tell the user at least one is required.
		boolean zeroVal = false;
		if(count == 0)
		{
			Utils.dialogOK(this, getString(R.string.input_warnng_heading4) + " " + getString(R.string.input_waring_heading2), getString(R.string.input_warning_none), getString(R.string.ok));
			return;
		}
		//Get the measurement on the wheel when it is zero, else the last one
		int idx = Globals.currentFieldData.getMeasurements().getMeasurementsMade() -1;
		// A zero on the wheel's own entry takes priority over the last entry. With [4, 0, 6] on
		// index 1, index 1 is removed; with [4, 5, 0] on index 0, index 2 is removed.
		if(Globals.currentFieldData.getMeasurements().getMeasurementAsFloat(currentIDX) == 0.0) idx = currentIDX;
		final float value = Globals.currentFieldData.getMeasurements().getMeasurementAsFloat(idx);
		// A zero entry is an unfilled one: the one on the wheel, else the one that forward added
		// last. It is removed and the count (and the index, when it was on the last entry) drop
		// by one before the recommended-count check.
		if(value == 0.0)
		{
			Globals.currentFieldData.getMeasurements().delMeasurement(idx);
			if(currentIDX == count - 1) currentIDX--;
			count--;
			zeroVal = true;
			if(count == 0)
			{
				currentIDX = 0;
				((TextView) findViewById(R.id.valueIDX_display)).setText("0 of 0");
				updateCountMessage(0,reccomendedCount);
				Utils.dialogOK(this, getString(R.string.input_warnng_heading4) + " " + getString(R.string.input_waring_heading2), getString(R.string.input_warning_none), getString(R.string.ok));
				return;
			}
		}
		
		// Below the recommended count the user must confirm. This never happens for rising plate,
		// whose count is 1; in that case the else branch proceeds directly.
		if(count < reccomendedCount && count != 0 && risingPlate == false)
		{
    		final Dialog dialog = new Dialog(SwardHeight_Input.this);
             	             	
    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View dia_layout = inflater.inflate(R.layout.yes_no_dialog, null);
	  
	        dialog.setContentView(dia_layout);
	        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	 
	        
	        String title = "";
	        
	        //Singular measurement
	        if(count == 1)
	        {
	        	title += getString(R.string.input_waring_heading) + " " + count +" " + getString(R.string.input_waring_heading3); 
	        }
	        else
	        {  		   
	       	   title += getString(R.string.input_waring_heading) + " " + count +" " + getString(R.string.input_waring_heading2);
	        }
	        TextView tv = (TextView) dia_layout.findViewById(R.id.dialog_title);
	        tv.setText(title);
	        TextView tv1 = (TextView) dia_layout.findViewById(R.id.dialog_text);
	        tv1.setText(getString(R.string.input_warning_text));
	        //Set buttons
	        final boolean zVal = zeroVal;
	        final int tCount = count;

	        Button br1 = (Button) dia_layout.findViewById(R.id.buttonR1);
	        br1.setText(getString(R.string.no));
	        br1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(dialog != null)
					{
					dialog.dismiss();
					}	
					//Staying on: show the value left where the zero was removed
					if(zVal)
					{
						final float val = Globals.currentFieldData.getMeasurements().getMeasurementAsFloat(currentIDX);
						setWheels(val);
						final TextView edt = (TextView) findViewById(R.id.valueIDX_display);
						edt.setText(currentIDX + 1 + " of "+ tCount);
					}
				}
	        });
	        Button br2 = (Button) dia_layout.findViewById(R.id.buttonR2);
	        br2.setText(getString(R.string.yes));
	        // "Yes" proceeds in the same way as the else branch below, after redisplaying the
	        // entry that replaced a removed zero.
	        br2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(dialog != null)
					{
						dialog.dismiss();
					}
					//Reset wheel 0 value
					if(zVal)
					{
						final float val = Globals.currentFieldData.getMeasurements().getMeasurementAsFloat(currentIDX);
						setWheels(val);
						final TextView edt = (TextView) findViewById(R.id.valueIDX_display);
						edt.setText(currentIDX + 1 + " of "+ tCount);
					}
					// The global season is copied onto the field before GrazingSystem opens.
					Globals.getCurrentFieldData().setSeason(Globals.getSeason());
					Intent i = new Intent(SwardHeight_Input.this, GrazingSystem.class);
					startActivity(i);						
				}
	        });   
	        dialog.show();	
			
		}
		else
		{
			//Reset wheel 0 value
			if(zeroVal)
			{
				final float val = Globals.currentFieldData.getMeasurements().getMeasurementAsFloat(currentIDX);
				setWheels(val);
				final TextView edt = (TextView) findViewById(R.id.valueIDX_display);
				edt.setText(currentIDX + 1 + " of "+ count);
			}
			Globals.getCurrentFieldData().setSeason(Globals.getSeason());
			Intent i = new Intent(SwardHeight_Input.this, GrazingSystem.class);
			startActivity(i);
		}
	
    }
    
    /**
     * Back button: steps to the previous entry and shows it. It does nothing on the first entry,
     * and it clears the "+ " marker because a later entry now exists.
     */
    @Override
	 public void button3() {
    	if(currentIDX > 0)
    	{
    		int count = Globals.currentFieldData.getMeasurements().getMeasurementsMade();
    		currentIDX--;
    		final TextView edt = (TextView) findViewById(R.id.valueIDX_display);
    		edt.setText(currentIDX + 1 + " of "+ count);
    		//get user input from current plate.
    		float value = Globals.currentFieldData.getMeasurements().getMeasurementAsFloat(currentIDX);
    		setWheels(value);
    		//Clean the text up
    		buttons[3].setText("");
    	}
    }
    
    /**
     * Forward button: moves to the next stored entry or, on the last one, appends a new entry of 0
     * and shows it.
     */
    @Override
	 public void button4() {
    	if(Globals.currentFieldData.getMeasurements().getMeasurementsMade() == 0) return;
    	    	
    	//Check if current index value is 0.
		float val = Globals.currentFieldData.getMeasurements().getMeasurementAsFloat(currentIDX);
		// An entry still at zero blocks moving on, so no earlier reading is left unfilled.
		if(val == 0.0) return;
		
		int count = Globals.currentFieldData.getMeasurements().getMeasurementsMade();
		final TextView edt = (TextView) findViewById(R.id.valueIDX_display);
		// Within the list, forward only moves; no entry is added or changed here.
		if(currentIDX+1 < count)
    	{
    		currentIDX++;
    		//get user input from current plate.
    		float value = Globals.currentFieldData.getMeasurements().getMeasurementAsFloat(currentIDX);
    		setWheels(value);
    		selectedValue = Float.toString(value);
    		edt.setText(currentIDX+1 + " of "+ count);
    	}
		else
		if(!selectedValue.equals(this.major_values[0]) && currentIDX+1 == count)
		{
			setWheels(this.major_values[0]);
			//keep selected value synced
			selectedValue = this.major_values[0].toString();
			currentIDX++;
			edt.setText(currentIDX+1 + " of "+ (count+1));
			Globals.currentFieldData.getMeasurements().addMeasurement(this.major_values[0]);
			updateCountMessage(count+1,reccomendedCount);

		}
		
		genColor(Globals.currentFieldData.getMeasurements().getMeasurementsMade());
		// count is the length before any append, so after appending, currentIDX+1 exceeds it and
		// the "+ " marker stays on.
		if(currentIDX+1 >= count)
        {
        	buttons[3].setText("+ ");
        }
        else
        {
        	//Clean the text up
        	buttons[3].setText("");
        }
    }
    
  /**
   * Below the ideal count (never for rising plate), shows how many readings remain: for example,
   * 12 of 30 gives 18. Rising plate gets its own message, and reaching the ideal gives the
   * finished message.
   */
  public void updateCountMessage(int count,int ideal)
  {
    TextView nc = (TextView) findViewById(R.id.number_count);
  	if(count < ideal && risingPlate == false){
  		nc.setText(getString(R.string.input_counter_a)+ " "+ ideal + " "+getString(R.string.input_counter_b) + ", " +  (ideal - count)+ " "+getString(R.string.input_counter_c));
  	}
  	else
  	if(risingPlate) {
  		nc.setText(getString(R.string.input_rising_plate));
  	}
  	else {
  		nc.setText(getString(R.string.input_counter_d));
  	} 
  }
  	
    /**
     * Moves the wheel with animation to the item equal to value. The resulting scroll end goes
     * through wheelChange like a user scroll.
     */
    public void setWheels(float value)
    {
		WheelView major = (WheelView) findViewById(R.id.major);
		int index = valueAt(major_values,value);
		major.setCurrentItem(index, true);
    }
    
    /**
     * Colours the next button by reading count: below 10 red, 10 to 19 orange, 20 to 29 yellow, 30
     * or more green. For example, 25 readings give yellow.
     */
    public void genColor(int value)
    {
    	Button nextButton = (Button) findViewById(R.id.button2);
    	Drawable d = getResources().getDrawable(R.drawable.custom_button_red);
    	if(value < 10)
		{
			//Select the red button
			d =  getResources().getDrawable(R.drawable.custom_button_red);
		}
    	else
		if(value < 20)
		{
			//Select the orange button
			d =  getResources().getDrawable(R.drawable.custom_button_orange);
		}
		else
		if(value < 30)
		{
			//Select the yellow button
			d =  getResources().getDrawable(R.drawable.custom_button_yellow);
		}
		else
		if(value >= 30)
		{
			//Select the green button
			d =  getResources().getDrawable(R.drawable.custom_button_green);
		}
		nextButton.setBackgroundDrawable(d);
    }
    
    /**
     * Linear search with exact float equality. A value matching no item returns 0, so the wheel
     * falls back to its first item, 0.
     */
    public int valueAt(Float[] array ,float value)
	  {
		  int result = 0;
		  for(int i = 0;i < array.length;++i)
		  {
			  if(value == array[i])
			  {
				  result = i;
				  break;
			  }
		  }
		  return result;
	  }
    
    /**
     * Opens the grass tips screen on its input-page tip.
     */
    @Override
	public void submenuGrasstips() {
		Intent i = new Intent(SwardHeight_Input.this, GrassTips.class);
		i.putExtra("grass_tip", GrassTips.INPUT); 
		startActivity(i);
	}
	
	/**
	 * Continues the help chain. Each callout was given its own ID plus one, so this shows the next
	 * callout or, after the fifth, ends the chain.
	 */
	@Override
	public void CallOutDismissed(int callOutID)
	{
		displayHelp(callOutID);
	}
}
