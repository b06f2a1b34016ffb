/*
 * Computes a grazing result for the current field and shows it as a traffic-light image with a
 * matching HTML page. Each onStart launches a PerformBackgroundTask that calls doCalcs off the UI
 * thread, which writes the shared result field. Its onPostExecute then passes that number to
 * setLights on the UI thread, which picks the drawable, the asset page and the grass-tips screen.
 * Heading text comes from Globals.currentField and Globals.currentFieldData. The buttons either
 * reset those globals and return to StartScreen, or open BuyFullVersion.
 */
package rennelia.farmgraze.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import rennelia.farmgraze.control.CalcEngine;
import rennelia.farmgraze.data.Constraints;
import rennelia.farmgraze.data.Field;
import rennelia.farmgraze.data.FieldData;
import rennelia.farmgraze.data.Globals;

import mobi.rennelia.farmgraze_free.R;

/**
 * Overrides the hooks of Button5: createView builds the layout and labels, and button1, button2
 * and the submenu methods handle navigation.
 */
public class TraffReport extends Button5{
	/**
	 * Operation codes for PerformBackgroundTask; onStart uses OPERATION_CALCULATE_STORE, and in
	 * doInBackground all three end up calling doCalcs.
	 */
	public static final int OPERATION_CALCULATE = 1;
	public static final int OPERATION_CALCULATE_STORE = 3;
	public static final int OPERATION_STORE = 2;

    private Handler handler = new Handler();

    MediaPlayer mp;
    Thread t;

	private Thread thread;

	/**
	 * Stays NONE until setLights first runs, so opening grass tips before the task finishes sends
	 * NONE.
	 */
	private int grass_tips_screen = GrassTips.NONE;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	}
	@Override
	public void onStart() {
		super.onStart();

		// A new task is built on every start because an AsyncTask instance can execute only once;
		// this also recomputes from whatever Globals.currentFieldData holds at that moment.
		PerformBackgroundTask  pTask = new PerformBackgroundTask(OPERATION_CALCULATE_STORE);
		pTask.execute();
	}
	@Override
	public void onStop(){
		// Drops the traffic-light bitmap while the screen is hidden; the next onStart sets an
		// image again through setLights once its task completes.
		super.onStop();

		((ImageView)findViewById(R.id.trafficLight)).setImageBitmap(null);
	}

	@Override
	protected void createView() {
		
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.traffic_light);
		
		TextView heading = (TextView) findViewById(R.id.heading_text);
		TextView sub_heading = (TextView) findViewById(R.id.subheading_text);
		// Reads Globals.currentField directly, so it must be non-null when the view is built.
		heading.setText(Globals.currentField.getFieldName());
		sub_heading.setText(generateSubHeading());
		
		// buttons[0] and buttons[1] are only indexed after setButtons(2), matching the two labels
		// set here.
		setButtons(2);
		buttons[0].setText(getString(R.string.traff_report_but1));
		buttons[1].setText(getString(R.string.traff_report_but2));
		
	}
	
	// Blocks the current thread for the given number of milliseconds
	private void delay(int ms){
		try {
			Thread.sleep(ms);
		} catch (InterruptedException ex) {
		   ex.printStackTrace();
		}
	}
    
    /**
     * Builds a label from the current field data. For example, KGDMHA input, supplementary system
     * YES, ROTATIONAL grazing and spring give "kg DM/ha-supp feed-rotation-spring". Sward height gives
     * "cm " with a space. An unmatched season leaves a trailing "-".
     */
    public String generateSubHeading(){
    	String heading = "";
    	// input type
    	if(Globals.currentFieldData.getInput_type()==Constraints.KGDMHA){ // DM measurement
    		heading += "kg DM/ha" + "-";
    	}else{ // sward height
    		heading += "cm" + " ";
    	}
    	
    	// supplementary feeding
    	if(Globals.currentFieldData.getSupplimentary_system()==Constraints.YES){ 
    		heading += "supp feed" + "-";
    	}
    	
    	// rotation
    	if(Globals.currentFieldData.getGrazing_type()==Constraints.ROTATIONAL){ 
    		heading += "rotation" + "-";
    	}else{
    		heading += "continuous" + "-";
    	}
    	if(Globals.currentFieldData.getSeason()==Globals.SEASON_ALL){ 
    		heading += "winter";
    	}else if(Globals.currentFieldData.getSeason()==Globals.SEASON_SPRING){
    		heading += "spring";
    	}else if(Globals.currentFieldData.getSeason()==Globals.SEASON_SUMMER){
    		heading += "summer"; 
    	}else if(Globals.currentFieldData.getSeason()==Globals.SEASON_AUTUMN){
    		heading += "autumn"; 
    	}

    	return heading;
    }
    
    /**
     * Written by doCalcs on the background thread and read in onPostExecute; AsyncTask makes
     * doInBackground's writes visible there. Before the first calculation it is 0, which setLights
     * treats as no report.
     */
    int result = 0;
    public void doCalcs(){
    	// CalcEngine.genResult returns the code that setLights switches on, so 1 to 10 select a
    	// light and anything else shows no_report.html.
    	result = CalcEngine.genResult(Globals.currentFieldData);
    }

	public void setLights(int setting){
		ImageView traff = (ImageView)findViewById(R.id.trafficLight);

		// This starting value is always replaced, since every branch of the switch, default
		// included, assigns d.
		Drawable d = getResources().getDrawable(R.drawable.tl_none);
		WebView tx = (WebView)findViewById(R.id.textView1);
		
		// Cases 1 to 5 and 6 to 10 use the same light images and tip screens and differ only in
		// their HTML page. grass_tips_screen keeps the screen that submenuGrasstips passes on, a
		// TRAFF_REPORT tip, or NONE when there is no report.
		switch(setting){
		case 1:
			d = getResources().getDrawable(R.drawable.tl_red_under);
			 tx.loadDataWithBaseURL("file:///android_asset/",Globals.readAsset(this, "red_under_a.html"), "text/html", "UTF-8",null);
			 grass_tips_screen = GrassTips.TRAFF_REPORT_RED_UNDER;
			break;
		case 2:
			d = getResources().getDrawable(R.drawable.tl_amber_under);
			 tx.loadDataWithBaseURL("file:///android_asset/",Globals.readAsset(this, "amber_under_a.html"), "text/html", "UTF-8",null);
			 grass_tips_screen = GrassTips.TRAFF_REPORT_AMBER_UNDER;
			
			break;
		case 3:
			d = getResources().getDrawable(R.drawable.tl_green);
			 tx.loadDataWithBaseURL("file:///android_asset/",Globals.readAsset(this, "green_a.html"), "text/html", "UTF-8",null);
			 grass_tips_screen = GrassTips.TRAFF_REPORT_GREEN;
			break;
		case 4:
			d = getResources().getDrawable(R.drawable.tl_amber_over);
			 tx.loadDataWithBaseURL("file:///android_asset/",Globals.readAsset(this, "amber_over_a.html"), "text/html", "UTF-8",null);
			 grass_tips_screen = GrassTips.TRAFF_REPORT_AMBER_OVER;
			break;
		case 5:
			d = getResources().getDrawable(R.drawable.tl_red_over);
			 tx.loadDataWithBaseURL("file:///android_asset/",Globals.readAsset(this, "red_over_a.html"), "text/html", "UTF-8",null);
			 grass_tips_screen = GrassTips.TRAFF_REPORT_RED_OVER;
			break;
		case 6:
			d = getResources().getDrawable(R.drawable.tl_red_under);
			 tx.loadDataWithBaseURL("file:///android_asset/",Globals.readAsset(this, "red_under_b.html"), "text/html", "UTF-8",null);
			 grass_tips_screen = GrassTips.TRAFF_REPORT_RED_UNDER;
			break;
		case 7:
			d = getResources().getDrawable(R.drawable.tl_amber_under);
			 tx.loadDataWithBaseURL("file:///android_asset/",Globals.readAsset(this, "amber_under_b.html"), "text/html", "UTF-8",null);
			 grass_tips_screen = GrassTips.TRAFF_REPORT_AMBER_UNDER;
			
			break;
		case 8:
			d = getResources().getDrawable(R.drawable.tl_green);
			 tx.loadDataWithBaseURL("file:///android_asset/",Globals.readAsset(this, "green_b.html"), "text/html", "UTF-8",null);
			 grass_tips_screen = GrassTips.TRAFF_REPORT_GREEN;
			break;
		case 9:
			d = getResources().getDrawable(R.drawable.tl_amber_over);
			 tx.loadDataWithBaseURL("file:///android_asset/",Globals.readAsset(this, "amber_over_b.html"), "text/html", "UTF-8",null);
			 grass_tips_screen = GrassTips.TRAFF_REPORT_AMBER_OVER;
			break;
		case 10:
			d = getResources().getDrawable(R.drawable.tl_red_over);
			 tx.loadDataWithBaseURL("file:///android_asset/",Globals.readAsset(this, "red_over_b.html"), "text/html", "UTF-8",null);
			 grass_tips_screen = GrassTips.TRAFF_REPORT_RED_OVER;
			break;
		default:
			d = getResources().getDrawable(R.drawable.tl_none);
			 tx.loadDataWithBaseURL("file:///android_asset/",Globals.readAsset(this, "no_report.html"), "text/html", "UTF-8",null);
			 grass_tips_screen = GrassTips.NONE;
			break;
		}
		// The image is set once after the switch, so each case only has to choose d.
		traff.setImageDrawable(d);

		// Clears the WebView's default background so the loaded page draws over the layout's own
		// background.
		tx.setBackgroundColor(Color.TRANSPARENT);
	}
	
	@Override
	public void	button1(){

		// Replaces both globals with fresh objects and clears measurements, so the next pass from
		// StartScreen starts without this field's data.
		Globals.currentFieldData = new FieldData(getApplicationContext());
		Globals.currentFieldData.clearMeasurments();
		
		Globals.currentField = new Field(getApplicationContext());

    	Intent i = new Intent(this,StartScreen.class);
    	// CLEAR_TOP with SINGLE_TOP reuses an existing StartScreen and finishes the activities
    	// above it, this report included.
    	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}
	@Override
	public void	button2(){

                	Intent i = new Intent(this,BuyFullVersion.class);
                	// Only SINGLE_TOP is set, so this report stays in the back stack behind
                	// BuyFullVersion.
                	i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                	startActivity(i);
	}
	@Override
	public void	submenuHome(){
        // Same flags as button1, but the Globals field data is left untouched.
        Intent intent = new Intent().setClass(this, StartScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	@Override
	public void	submenuGrasstips(){

		Intent i = new Intent(this,GrassTips.class);
		// Passes the tip screen last chosen by setLights under the key grass_tip.
		i.putExtra("grass_tip", grass_tips_screen);
		startActivity(i);
	}

	
    /**
     * Non-static inner class, so it reaches the activity's views, strings and result field
     * directly.
     */
    private class PerformBackgroundTask extends AsyncTask<Void, Void, Void> {

    	 
    	 private int operation = 0;

        /**
         * Built with the activity as context when the task is constructed, so the task must be
         * created while the activity is alive.
         */
        private ProgressDialog dialog = new ProgressDialog(TraffReport.this);
 
        public PerformBackgroundTask(int operation) {
             this.operation = operation;
        }
 
        @Override
        protected void onPreExecute() {
            switch(operation){
            case OPERATION_CALCULATE: 
        	    dialog.setMessage(getString(R.string.traff_report_db_update_title));
        	    dialog.setTitle(getString(R.string.traff_report_db_update_text1));
           
            	break;
            case OPERATION_STORE: 
        	    dialog.setMessage(getString(R.string.traff_report_db_update_title));
        	    dialog.setTitle(getString(R.string.traff_report_db_update_text2));
            	break;
            case OPERATION_CALCULATE_STORE: 
        	    dialog.setMessage(getString(R.string.traff_report_db_update_title));
        	    dialog.setTitle(getString(R.string.traff_report_db_update_text));
            	break;
            
            }
    	    // These lines run after the switch for every operation, so the dialog always ends with
    	    // this message and title.
    	    dialog.setMessage(getString(R.string.traff_report_db_update_title));
    	    dialog.setTitle(getString(R.string.traff_report_db_update_text));
      
         
           // onPreExecute runs on the UI thread before doInBackground, so the dialog is already
           // showing during the calculation.
           dialog.show();
        }
 
        @Override
        protected void onPostExecute(final Void unused) {
            // Any exception from dismissing the dialog or drawing the lights is printed and
            // swallowed, which leaves the screen with the dialog closed or the view only partly
            // updated.
            try {        
       	     if (dialog.isShowing()) {
					dialog.dismiss();
            	}
    	 ((WebView)TraffReport.this.findViewById(R.id.textView1)).setVisibility(View.VISIBLE);

 	        // Anything outside 1 to 10, including 0, shows the "no report" page.
 	        setLights(result);

            } catch (Exception e) {
   		     e.printStackTrace();

            }

        }
  
   	   @Override
       protected Void doInBackground(final Void... args) {
   		   
            // Each operation makes the same doCalcs call, so the operation code only affects the
            // dialog text chosen in onPreExecute.
            switch(operation){
            case OPERATION_CALCULATE: 
           	       doCalcs();
            	break;
            case OPERATION_STORE: 
           	       doCalcs();
            	break;
            case OPERATION_CALCULATE_STORE: 
               	 doCalcs();
            	break;
            
            }

            // No value is returned; the outcome travels to onPostExecute through the result field.
            return null;
             
        }
    }
}
