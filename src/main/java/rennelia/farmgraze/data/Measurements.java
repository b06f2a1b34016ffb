/*
 * Stores one record's measurement values in two lists, floats for SWORD_HEIGHT and ints for
 * KGDMHA, and input_type decides which list each call reads or writes. Values are converted on the
 * way in: ints are widened to float and floats are truncated to int. A third list holds stored row
 * IDs by position; only the protected ID methods and clearMeasurments change it.
 */
package rennelia.farmgraze.data;

import android.content.Context;

import java.util.ArrayList;

public class Measurements {
	
	public static final String KEY_ROW_ID = "_id";
	public static final String FIELD_DATA_ID = "field_data_id";
	public static final String MEASUREMENT = "measurement";
	
	private long field_data_id; 
	private ArrayList<Float> measurementsCM = new ArrayList<Float>();
	private ArrayList<Integer> measurementsKGDMHA = new ArrayList<Integer>();
	private ArrayList<Long> measurmentIDs = new ArrayList<Long>();
	
	private int input_type;
	
	/**
	 * With input_type 0, methods that test for SWORD_HEIGHT use the integer list, while methods
	 * that test for KGDMHA use the float list.
	 */
	public Measurements(Context ctx) {
		input_type = 0;
	}
	
	public Measurements(Context ctx, int input_type) {
		this.input_type = input_type;
	}
	
	/*
	 * Constructor taking an existing list of measurement values
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public Measurements(Context ctx, int input_type, ArrayList measurements) {
		this.input_type = input_type;
		// The caller's list is kept rather than copied, so later changes through either reference
		// show in both. An element of the wrong type fails with ClassCastException only when a
		// typed getter reads it.
		if (input_type==Constraints.SWORD_HEIGHT)
			this.measurementsCM = measurements;
		else
			this.measurementsKGDMHA = measurements;
	}
	
	public long getFieldDataID() {
		return field_data_id;
	}
	
	protected void setFieldDataID(long id) {
		field_data_id = id;
	}
	/*
	 * These methods used to map the measurments ID to the measurment value
	 */
	protected void setID(int idx, long id) {
		// idx must already exist; set replaces the ID at that position, while addID inserts and
		// shifts later IDs to the right.
		measurmentIDs.set(idx, new Long(id));
	}

	protected void addID(int idx, long id) {
		measurmentIDs.add(idx, Long.valueOf(id));
	}
	
	protected long getID(int idx) {
		return measurmentIDs.get(idx).longValue();
	}
	
	public int getInput_type() {
		return input_type;
	}

	public void setInput_type(int input_type) {
		this.input_type = input_type;
	}
	
	public int getMeasurementsMade() {
		int measurements = 0;
		if (input_type==Constraints.SWORD_HEIGHT)
			measurements = measurementsCM.size();
		else
			measurements = measurementsKGDMHA.size();
		return measurements;
	}

	/*
	 * These methods appends measurement into the Measurements array.  
	 */
	public void addMeasurement(int value) {
		// Any input type other than KGDMHA stores the value as a float.
		if (input_type==Constraints.KGDMHA)
			measurementsKGDMHA.add(value);
		else
			measurementsCM.add((float)value);
	}

	public void addMeasurement(float value) {
		if (input_type==Constraints.KGDMHA)
			measurementsKGDMHA.add((int)value);
		else
			measurementsCM.add(value);
	}

	public void setFloatMeasurments(ArrayList<Float> values) {
		measurementsCM = values;
	}
	
	public void setIntegerMeasurments(ArrayList<Integer> values) {
		measurementsKGDMHA = values;
	}
	
	/*
	 * This method returns all measurements floats
	 */
	public ArrayList<Float> getFloatMeasurments() {
		return measurementsCM;
	}
	/*
	 * This method returns all measurements ints
	 */
	public ArrayList<Integer> getIntegerMeasurments() {
		return measurementsKGDMHA;
	}

	/*
	 * This method returns all measurements
	 */
	@SuppressWarnings("rawtypes")
	public ArrayList getMeasurements() {
		if (input_type==Constraints.KGDMHA)
			return measurementsKGDMHA;
		return measurementsCM;
	}
	
	
	/*
	 * This method returns a specific measurements ready for display 
	 */
	public float getMeasurementAsFloat(int idx) {
		float value = 0;
		if (input_type==Constraints.SWORD_HEIGHT)
			value = measurementsCM.get(idx).floatValue();
		else
			value = measurementsKGDMHA.get(idx).intValue();
		return value;
	}
	
	/*
	 * This method returns a specific measurement rounded to an int for display 
	 */
	public int getMeasurementAsInt(int idx) {
		int value = 0;
		// Math.round rounds half up, so 8.5 gives 9 and 8.4 gives 8.
		if (input_type==Constraints.SWORD_HEIGHT)
			value = Math.round(measurementsCM.get(idx).floatValue());
		else
			value = measurementsKGDMHA.get(idx).intValue();
		return value;
	}
	
	/*
	 * These methods are used to change anItem measurement in the measurements array
	 */
	public void editMeasurement(int idx, int value) {
		if (input_type==Constraints.SWORD_HEIGHT)
			measurementsCM.set(idx, (float)value);
		else
			measurementsKGDMHA.set(idx, value);
	}

	public void editMeasurement(int idx, float value) {
		if (input_type==Constraints.SWORD_HEIGHT)
			measurementsCM.set(idx, value);
		else
			measurementsKGDMHA.set(idx, (int)value);
	}

	public void delMeasurement(int idx) {
		if (input_type==Constraints.SWORD_HEIGHT)
			measurementsCM.remove(idx);
		else
			measurementsKGDMHA.remove(idx);
	}
	
	public void clearMeasurments() {
		// Empties the lists in place, so any list handed out by a getter or passed in through a
		// constructor or setter is emptied too.
		measurementsKGDMHA.clear();
		measurementsCM.clear();
		measurmentIDs.clear();
	}
}
