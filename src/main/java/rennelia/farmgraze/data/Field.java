/*
 * Describes one named field: its measurement input type, whether it is actively grazed, and an
 * initially empty list of FieldData readings. Every constructor assigns all four properties, and
 * the grazing state defaults to active unless one is passed.
 */
package rennelia.farmgraze.data;

import android.content.Context;

import java.util.ArrayList;

public class Field {

	public static final int GRAZING_STATE_ACTIVE=0;
	public static final int GRAZING_STATE_INACTIVE=1;

	private String fieldName = "Farmgraze Free";
	private int input_type;
	int grazing_state;


	ArrayList<FieldData> measurments;

	/**
	 * Defaults to the name "Your Field", sword-height input and an active grazing state.
	 */
	public Field(Context ctx) {
		fieldName="Your Field";
		input_type=Constraints.SWORD_HEIGHT;
		grazing_state=GRAZING_STATE_ACTIVE;
		measurments = new ArrayList<FieldData>();
	}

	/* Constructor for a new, actively grazed Field */
	public Field(Context ctx, String fName, int inputType) {
		fieldName=fName;
		input_type=inputType;
		grazing_state=GRAZING_STATE_ACTIVE;
		measurments = new ArrayList<FieldData>();
	}

	/* Constructor with an explicit grazing state */
	public Field(Context ctx, String fName, int inputType,int grazingState) {
		fieldName=fName;
		input_type=inputType;
		grazing_state=grazingState;
		measurments = new ArrayList<FieldData>();
	}


	public void setGrazingState(int gState) {
		this.grazing_state = gState;
	}


	public int getInput_type() {
		return input_type;
	}

	public void setInput_type(int input_type) {
		this.input_type = input_type;
	}

	public int getGrazing_state() {
		return grazing_state;
	}


	/**
	 * An empty name is replaced by "no name" and that replacement is kept; a null name from a
	 * constructor or from setFieldName makes the equals call throw NullPointerException.
	 */
	public String getFieldName() {
		if (fieldName.equals(""))
			fieldName = "no name";
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

}
