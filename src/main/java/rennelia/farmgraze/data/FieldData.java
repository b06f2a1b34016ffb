/*
 * Holds one set of readings for a field: field name, input type, supplementary-feed, grazing and
 * livestock codes, season, date, a computed result, and a Measurements object with the values.
 * setInput_type and setMeasurements copy this record's input type into the Measurements object so
 * both choose the same value list. setDate derives the season from the date.
 */
package rennelia.farmgraze.data;

import android.content.Context;

import java.util.ArrayList;

public class FieldData {
	
	public static String KEY_ROW_ID = "_id";
	public static String FIELD_NAME = "field_name";
	public static String INPUT_TYPE = "input_type";
	public static String SELECTED_LIVESTOCK = "selected_livestock";
	public static String GRAZING_TYPE = "grazing_type";
	public static String SUPPLIMENTARY_SYSTEM = "supplimentary_system";
	public static String RESULT_TYPE = "result_type";
	public static String RESULT_VALUE = "result_value";
	public static String RESULT_DATE = "result_date";
	public static String SEASON = "season";
	
	private String fieldName;
	private int season = Globals.SEASON_ALL;
	private int input_type;
	private int supplimentary_system; 
	private int grazing_type;
	/**
	 * 0 means no livestock has been chosen; Globals.resolveLivestock has no label for it.
	 */
	private int selectedLivestock=Constraints.STOCK_TYPE_NONE;
	private int result_type= 0;
	private float result_value = 0;
	private long date = 0;
	private Measurements measurements;
	
	/**
	 * Leaves measurements null, so getMeasurements returns null until setInput_type,
	 * setMeasurements or clearMeasurments creates one.
	 */
	public FieldData(Context ctx) {
		
	}
	
	public FieldData(Context ctx, String fieldName_, int inputType,int supFeed,int gType,int seasonIn, int liveStock,long date_) {
		fieldName = fieldName_;
		input_type = inputType;
		grazing_type = gType;
		supplimentary_system = supFeed;
		// The season is taken as given here rather than derived from date_ as setDate does.
		season = seasonIn;
		selectedLivestock = liveStock;
		date = date_;
		measurements = new Measurements(ctx, inputType);
	}
	
	/* Constructor that also takes the measurement values and a stored result */
	public FieldData(Context ctx, String fieldName_, int inputType,int supFeed,int gType,int seasonIn, int liveStock,
			long date_,ArrayList values,int resultType,float resultValue) {
		fieldName = fieldName_;
		input_type = inputType;
		grazing_type = gType;
		supplimentary_system = supFeed;
		season = seasonIn;
		selectedLivestock = liveStock;
		date = date_;
		result_type = resultType;
		result_value = resultValue;
		// The values list becomes the float list for SWORD_HEIGHT and the integer list otherwise,
		// with no copy and no element-type check.
		measurements = new Measurements(ctx, input_type,values);
	}
	
	public Measurements getMeasurements() {
		return this.measurements;
	}
	
	public void setMeasurements(Measurements m) {
		// Overwrites m's own input type so it reads the list that matches this record; a null m
		// throws NullPointerException.
		m.setInput_type(input_type);
		measurements= m;
	}
	
	/**
	 * Swaps in a new, empty instance instead of emptying the old one, so a Measurements obtained
	 * earlier from getMeasurements keeps its values.
	 */
	public void clearMeasurments() {
		measurements = null;
		measurements = new Measurements(Globals.ApplicationContext,input_type);
	}
	
		
	public int getInput_type() {
		return input_type;
	}

	public void setInput_type(int input_type) {
		// Values are not converted; the previously active list stays as it is and the other list
		// becomes active. For example, switching to KGDMHA exposes whatever integers were stored
		// before.
		this.input_type = input_type;
		// Keep the Measurements instance in step with the new input type
		if (measurements!=null)
			measurements.setInput_type(input_type);
		else
			measurements = new Measurements(Globals.ApplicationContext,input_type);
	}
	
	

	public int getSupplimentary_system() {
		return supplimentary_system;
	}

	public void setSupplimentary_system(int supplimentary_system) {
		this.supplimentary_system = supplimentary_system;
	}

	public int getGrazing_type() {
		return grazing_type;
	}

	public void setGrazing_type(int grazing_type) {
		this.grazing_type = grazing_type;
	}

	public int getSelectedLivestock() {
		return selectedLivestock;
	}

	public void setSelectedLivestock(int selectedLivestock) {
		this.selectedLivestock = selectedLivestock;
	}
	/*
	 *  Overload for setting livestock from its display string
	 */
	public void setSelectedLivestock(String selectedLivestock) {
		// Matching is exact and case-sensitive; index x stores code x+1, so "Store lambs" at index
		// 2 gives 3. If nothing matches, the old code is kept.
		for (int x = 0;x<Constraints.STOCK_TYPE.length;x++) 
			if (Constraints.STOCK_TYPE[x].equals(selectedLivestock))
				this.selectedLivestock=x+1;		
	}
	
	public void setFieldName(String newName) {
		this.fieldName = newName;
	}
	
	public String getFieldName() {
		return fieldName;
	}



	public void setSeason(int season) {
		// A later setDate recomputes the season and overwrites this value.
		this.season = season;
	}

	public int getSeason() {
		return season;
	}

	public int getResult_type() {
		return result_type;
	}

	public void setResult_type(int result_type) {
		this.result_type = result_type;
	}

	public float getResult_value() {
		return result_value;
	}

	public void setResult_value(float result_value) {
		this.result_value = result_value;
	}

	public void setResult(float result_value, int result_type) {
		this.result_value = result_value;
		this.result_type = result_type;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		// The season follows the month of the new date through Globals.getSeason; for example, a
		// March date gives SEASON_SPRING.
		this.season = Globals.getSeason(date);
		this.date = date;
	}
}
