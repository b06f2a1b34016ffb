/*
 * Shows a help page chosen by an integer code passed in the launching intent's "grass_tip" extra.
 * createView sets the layout and default headings, then displayContent maps the code to an HTML
 * file in the app's assets, loads it into a WebView and replaces the sub-heading, and for a few
 * codes the main heading too. Codes with no case, including NONE, fall back to a generic page. The
 * activity registers itself with the page's scripts under the name farmgraze, and its two getters
 * read the shared Globals.currentFieldData.
 */
package rennelia.farmgraze.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import rennelia.farmgraze.data.Globals;

import mobi.rennelia.farmgraze_free.R;

public class GrassTips extends Button5 {
	/**
	 * Codes that other screens put in the "grass_tip" extra; only some have a case in
	 * displayContent, and the rest, such as NEW_FIELD, FIELD_LIST or GRAZING_WEDGE, show the
	 * fallback page.
	 */
	public static final int NONE=0,
	START=1, REMINDER=2, GRASS_MEASURMENT=3, NEW_FIELD=4,
	FIELD_ENTRY=5,SELECT_FIELD=6,SELECT_LIVESTOCK=7,INPUT=8,
	GRAZING_SYSTEM=9,  SUPPLIMENTARY_SYSTEM=10,
	TRAFF_REPORT_RED_UNDER=11,TRAFF_REPORT_AMBER_UNDER=12, TRAFF_REPORT_GREEN=13, TRAFF_REPORT_AMBER_OVER=14, TRAFF_REPORT_RED_OVER=15,
	REPORTS_MEASUREMENTS=16,
	REPORTS_MEASUREMENTS_SEL=17,
	REPORTS_MENU=18, FIELD_LIST=19, SWORD_HEIGHT=20, KGDMHA=21, GRASS_QUALITY=22,
	REPORTS_MEASURMENTS_TRAFF=23,
	GRAZING_SYSTEM_FOR_WEDGE=24,
	GRAZING_AVERAGE_REPORT=25,
	GRAZING_AVERAGE_REPORT_SEL=26,
	RISING_PLATE=27,
	GRAZING_WEDGE_INPUT_METHOD=28,
	GRAZING_WEDGE_GRAZING_METHOD=29,	
	GRAZING_WEDGE=30,
	ABOUT=31;
	
	@Override
	protected void createView() {

		// The layout must be set before the findViewById calls below, or they would find no views.
		setContentView(R.layout.grass_tips);
		
		TextView heading = (TextView)findViewById(R.id.heading_text);
		TextView sub_heading = (TextView)findViewById(R.id.subheading_text);
		// These defaults are written before displayContent runs; it always overwrites the
		// sub-heading, and changes the main heading only for the three advice codes and ABOUT.
		heading.setText(getString(R.string.grass_tips_heading));
		sub_heading.setText(getString(R.string.grass_tips_sub_heading));
		// getExtras gives null when the intent has no extras at all, so that case is handled
		// apart; a bundle without the key yields NONE through the getInt default.
		Bundle extras = getIntent().getExtras(); 
		if(extras !=null){
			int content = extras.getInt("grass_tip", NONE);
			displayContent(content);
		}
		else{
			displayContent(NONE);
		}	
		
	}
	
	@Override
	public void submenuGrasstips()
	{
		//dont need grass tips in here
	}
	
	/**
	 * Picks the page and sub-heading for a code, e.g. GRAZING_SYSTEM (9) loads
	 * grass_tips_grazing_system.html with grazing_system_heading, then applies the view settings
	 * shared by every page.
	 */
	private void displayContent(int content){
		WebView tx = (WebView)findViewById(R.id.textView1);
		
		String sub_heading_string = getString(R.string.grass_tips_sub_heading);

		TextView headingMain = (TextView)findViewById(R.id.heading_text);
		
		switch (content){		
		case START:
			// The base URL points at the assets folder, so relative links, images and stylesheets
			// in the page resolve from the assets too; the HTML itself is read as a string by
			// Globals.readAsset.
			tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "grass_tips_start.html"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.start_screen_heading);
			break;
		case REMINDER: tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "grass_tips_reminder.html"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.reminder_heading);
			break;
		case GRASS_MEASURMENT: tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "grass_tips_measurment_type.html"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.sward_height_heading);
			break;
		case SELECT_LIVESTOCK:	tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "grass_tips_stock_type.html"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.sel_livestock_heading);
			break;
		case INPUT:	tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "grass_tips_measurment.html"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.sward_height_heading);
			break;
		case GRAZING_SYSTEM:	tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "grass_tips_grazing_system.html"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.grazing_system_heading);
			break;
		case SUPPLIMENTARY_SYSTEM:	tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "grass_tips_supp_feeding.html"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.supplimentary_system_heading);
			break;
		// The five traffic-light report codes (11 to 15) each load their own page but share one
		// sub-heading.
		case TRAFF_REPORT_RED_UNDER:	tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "grass_tips_traff_red_under.html"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.traff_report_grass_tips_heading);
			break;
		case TRAFF_REPORT_AMBER_UNDER:	tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "grass_tips_traff_amber_under.html"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.traff_report_grass_tips_heading);
			break;
		case TRAFF_REPORT_GREEN:	tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "grass_tips_traff_green.html"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.traff_report_grass_tips_heading);
			break;
		case TRAFF_REPORT_AMBER_OVER:	tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "grass_tips_traff_amber_over.html"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.traff_report_grass_tips_heading);
			break;
		case TRAFF_REPORT_RED_OVER:	tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "grass_tips_traff_red_over.html"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.traff_report_grass_tips_heading);
			break;
		case SWORD_HEIGHT: tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "app303.01cmv4.htm"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.sward_height_measurement);
			// The three advice pages also replace the main heading, which otherwise keeps
			// grass_tips_heading from createView.
			headingMain.setText(getString(R.string.advice));
			break;
		case KGDMHA: tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "app303.01kgDMhav4.htm"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.kg_measurement);
			headingMain.setText(getString(R.string.advice));
			break;
		case GRASS_QUALITY: tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "app217.01v1.htm"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.grass_quality);
			headingMain.setText(getString(R.string.advice));
			break;
		case RISING_PLATE: tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "grass_tips_rising_plate.html"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.rising_plate_heading);
			break;
		case ABOUT: tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "grass_tips_about.html"), "text/html", "UTF-8", null);
			sub_heading_string = getString(R.string.credits_heading);
			// Writes the same text createView already set, so the main heading stays
			// grass_tips_heading.
			headingMain.setText(getString(R.string.grass_tips_heading));
			break;
		// Reached by NONE, by any code without a case above, and by values outside the constant
		// range such as a negative number.
		default: sub_heading_string = getString(R.string.grass_tips_none_heading);
		tx.loadDataWithBaseURL("file:///android_asset/", Globals.readAsset(this, "grass_tips_none.html"), "text/html", "UTF-8", null);
	

		}
		
		TextView sub_heading = (TextView)findViewById(R.id.subheading_text);
		sub_heading.setText(sub_heading_string);
		
		tx.setBackgroundColor(getResources().getColor(R.color.grass_tips_bkg));
		
		// Built-in zoom controls together with zoom support let the user pinch or tap to enlarge
		// the page text.
		tx.getSettings().setBuiltInZoomControls(true);
		tx.getSettings().setSupportZoom(true);
				
		/**
		 * CODE TO PERMIT USE OF JAVA IN WEBVIEW
		 */
		tx.getSettings().setJavaScriptEnabled(true);
		// Page scripts see this activity as the global object farmgraze, which is how they can
		// reach getInputType and getStockType.
		tx.addJavascriptInterface(this, "farmgraze");
	}
	
	/**
	 * Reads the input type from the shared Globals.currentFieldData on each call, with no caching
	 * here, so it reflects the record's current value.
	 */
	public int getInputType()
	{
		return Globals.currentFieldData.getInput_type();	
	}
	/**
	 * Reads the selected livestock from the same shared record, likewise uncached.
	 */
	public int getStockType()
	{
		return Globals.currentFieldData.getSelectedLivestock();	
	}


}
