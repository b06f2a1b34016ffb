/*
 * Keeps application-wide static state: the application Context, the field and field data in use,
 * and the date display format. It also provides shared helpers: month-to-season mapping, reading a
 * text asset, date and number formatting, code-to-label and value-to-input-type lookups, and
 * loading fixed sample measurements into the current field data.
 */
package rennelia.farmgraze.data;

import android.content.Context;
import android.text.format.Time;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Globals {
	
	public static Context ApplicationContext;
	
	public static final String DATABASE_NAME = "FARM_GRAZE";
	public static final int DATABASE_VERSION = 9;
	
	public static Field currentField;
	/**
	 * genCMTestData and genKGTestData write their sample values into this object's measurements.
	 */
	public static FieldData currentFieldData;
	
	public static int season;
	
	public static String[] fields= {
		"Top Field",
		"Long Field",
		"Short Field",
		"Bottom Field",
		"Middle Field",
		"Left Field",
		"Right Feild",
		"Fryers Fields"
	};

	public static FieldData getCurrentFieldData() {
		return currentFieldData;
	}
	
	public static Field getCurrentField() {
		return currentField;
	}
	
	public static int SEASON_ALL = 0;
	public static int SEASON_SPRING = 1;
	public static int SEASON_SUMMER = 2;
	public static int SEASON_AUTUMN = 3;
	
	/* Season of the current date */
	public static int getSeason() {
		Time now = new Time();
		now.setToNow();
		int month = now.month+1;
		if (month==3 || month==4) 
			return SEASON_SPRING;
		else if (month>=5 && month<=7)
			return SEASON_SUMMER;
		else if (month>=8 && month<=11)
			return SEASON_AUTUMN;
		return SEASON_ALL;
		}

	/* Season of a date given in milliseconds */
	public static int getSeason(long date) {
		// Applies the same mapping as getSeason() to a millisecond timestamp, read in the default
		// time zone.
		Time now = new Time();
		now.set(date);
		int month = now.month+1;
		if (month==3 || month==4) 
			return SEASON_SPRING;
		else if (month>=5 && month<=7)
			return SEASON_SUMMER;
		else if (month>=8 && month<=11)
			return SEASON_AUTUMN;
		return SEASON_ALL;
		}
	
	
	/* Reads a text asset line by line; returns "" on any read or close failure */
	public static String readAsset(Context context, String asset) {
	    BufferedReader in = null;
	    try {
	        in = new BufferedReader(new InputStreamReader(context.getAssets().open(asset)));
	        StringBuilder buffer = new StringBuilder();
	        String line;
	        while ((line = in.readLine()) != null) {
	            // Each line gets '\n' appended whatever terminator it had, so any non-empty result
	            // ends in a newline.
	            buffer.append(line).append('\n');
	        }
	        return buffer.toString();
	    } catch (IOException e) {
	        e.printStackTrace();
	        return "";
	    } finally {
	        if (in != null) {
	            try {
	                in.close();
	            } catch (IOException e) {
	                return "";
	            }
	        }
	    }
	}
	
	public static boolean finishApp = false;
	// 99 = day/month/year, 100 = month/day/year
	public static final int DATE_DMY = 99;
	public static final int DATE_MDY = 100;
	public static int dateFormat = DATE_DMY;
	public static boolean displayReminderErorr = false;

	public static String longToDate(Long date) {
		String strDate;
		Time time = new Time();
		time.set(date);
		// The parts are not zero-padded: day 5 of month 3 prints as 5/3 followed by the year, or
		// as 3/5 under DATE_MDY.
		if (Globals.dateFormat==DATE_DMY)
			strDate = time.monthDay+"/"+(time.month+1)+"/"+time.year;
		else
			strDate = (time.month+1)+"/"+time.monthDay+"/"+time.year;
		return strDate;
	}
	
	public static String longToDateTime(Long date) {
		String strDate;
		Time time = new Time();
		time.set(date);
		if (Globals.dateFormat==DATE_DMY)
			strDate = time.monthDay+"/"+(time.month+1)+"/"+time.year;
		else
			strDate = (time.month+1)+"/"+time.monthDay+"/"+time.year;
		// Hour and minute are also unpadded and follow two spaces, so 9:05 prints as "9:5".
		strDate = strDate+"  "+time.hour+":"+time.minute;
		return strDate;
	}

	public static String resolveLivestock(int stockType) {
		// Expects codes 1 to 12; STOCK_TYPE_NONE (0) or any code outside that range throws
		// ArrayIndexOutOfBoundsException.
		return Constraints.STOCK_TYPE[stockType-1];
	}

	public static int resolveInputType(Float value) {
		// Classifies by size: 500 or more counts as a KGDMHA reading and anything smaller as a
		// sword height. For example, 3400 gives KGDMHA and 8.5 gives SWORD_HEIGHT; a null value
		// throws on unboxing.
		if (value>=500) {
			return Constraints.KGDMHA;
		}
		return Constraints.SWORD_HEIGHT;
	}
	
	/**
	 * A negative width pads on the right and a positive width on the left. Exactly
	 * `digits` fraction digits, no grouping. E.g. (3.14159, 8, 2) gives "    3.14". Padding comes
	 * from a 20-space string, so the gap must not exceed 20.
	 */
	public static String formatDouble(double number,int width,int digits) {
		DecimalFormat f = new DecimalFormat();
		String spaces = "                    ";
		f.setGroupingUsed(false);
		f.setMaximumFractionDigits(digits);
		// Equal minimum and maximum fraction digits fix the digit count. DecimalFormat rounds
		// half-even and uses the default locale's separator, so 0.125 with 2 digits gives "0.12",
		// or "0,12" in a comma locale.
		f.setMinimumFractionDigits(digits);
		String num = f.format(number);
		
		/* Left justify */
		if (width < 0) {
			if (num.length() < (0 - width)) {
				// The pad count is -width minus the text length; width -8 with "3.14" appends 4
				// spaces.
				num = num + (spaces.substring(0, 0-width-num.length()));
			}
		} else {
			/* Right justify */
			if (num.length() < width) {
				num = spaces.substring(0, width-num.length()) + num;
			}
		}
		return num;
	}

	/**
	 * Works like formatDouble; the float is widened to double before formatting.
	 */
	public static String formatFloat(float number,int width,int digits) {
		DecimalFormat f = new DecimalFormat();
		String spaces = "                    ";
		f.setGroupingUsed(false);
		f.setMaximumFractionDigits(digits);
		f.setMinimumFractionDigits(digits);
		String num = f.format(number);
		
		/* Left justify */
		if (width < 0) {
			if (num.length() < (0 - width)) {
				num = num + (spaces.substring(0, 0-width-num.length()));
			}
		} else {
			/* Right justify */
			if (num.length() < width) {
				num = spaces.substring(0, width-num.length()) + num;
			}
		}
		return num;
	}
	
	


	public static int genCMTestData() {
		int testData[]= {
			70,80,90,80,
			80,90,85,85,
			95,65,85,85,
			90,90,100,65,
			80,100,85,95,
			95,90,85,85,
			95,105,80,95,
		    85,65};	
		// Returns 30, the number of values loaded, or 0 when there is no current field data.
		if (currentFieldData!=null) {
			ArrayList<Float> floats = new ArrayList<Float>();
			for (int x=0;x<testData.length;x++) {
				// The cast runs before the division, so 85 becomes 8.5 rather than 8.
				floats.add(new Float((float)testData[x]/10));
			}
			// Replaces the float list outright without changing the input type or the ID list. A
			// FieldData built with the Context-only constructor has no Measurements, so this
			// throws NullPointerException.
			currentFieldData.getMeasurements().setFloatMeasurments(floats);
		return testData.length;
		}
		return 0;
	}

	public static int genKGTestData() {
		int testData[]= {
			3400,3300,3650,3650,
			3250,3650,3450,3250,
			3550,3750,2500,3350,
			3750,3200,3300,3400,
			3250,2850,3400,3450,
			3200,2900,2950,3000,
			3400,3200,3650,2850,
			3050,3550};
		if (currentFieldData!=null) {
			ArrayList<Integer> ints = new ArrayList<Integer>();
			for (int x=0;x<testData.length;x++) {
				ints.add(new Integer(testData[x]));
			}
			// The integer list is replaced the same way; getMeasurements returns it only when the
			// input type is KGDMHA.
			currentFieldData.getMeasurements().setIntegerMeasurments(ints);
		return testData.length;
		}
		return 0;
	}

}
