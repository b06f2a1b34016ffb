/*
 * Collects the integer codes and display strings the data classes share: report kinds, the two
 * measurement input types, yes/no and grazing-method codes, livestock types with their labels,
 * result bands, preference key names and weekday numbers. Codes are compared by value, and
 * different groups reuse the same numbers. For example, SEASON_SPRING and
 * STOCK_TYPE_Ewes_and_lambs both equal 1, and YES and SEASON_AUTUMN both equal 3.
 */
package rennelia.farmgraze.data;

/*
 * Holds all the magic constants
 */
public class Constraints {

	public static final int REPORT_ADVISORY = 100;
	public static final int REPORT_MEASUREMENTS = 101;
	public static final int REPORT_WEDGE = 102;
	public static final int REPORT_AVERAGE = 103;

	/**
	 * Measurements keeps SWORD_HEIGHT values as floats and KGDMHA values as ints, and picks the
	 * list by comparing input_type against these two codes.
	 */
	public static final int SWORD_HEIGHT = 2;
	public static final int KGDMHA = 1;

	public static final int YES = 3;
	public static final int NO = 4;

	public static final int CONTINUOUS = 6;
	public static final int ROTATIONAL = 5;

	/**
	 * Livestock codes run from 1 to 12, and code n is labelled by STOCK_TYPE[n-1]; NONE (0) has no
	 * label.
	 */
	static final int STOCK_TYPE_NONE = 0;
	static final int STOCK_TYPE_Ewes_and_lambs = 1;
	static final int STOCK_TYPE_Post_weaning_ewes = 2;
	static final int STOCK_TYPE_Store_lambs = 3;
	static final int STOCK_TYPE_Finishing_Lambs = 4;
	static final int STOCK_TYPE_Pre_tupping_ewes = 5;
	static final int STOCK_TYPE_In_lamb_ewes = 6;
	static final int STOCK_TYPE_Suckler_cows_and_calves = 7;
	static final int STOCK_TYPE_Dry_cows = 8;
	static final int STOCK_TYPE_Weaned_store_cattle = 9;
	static final int STOCK_TYPE_Finishing_cattle = 10;
	static final int STOCK_TYPE_Lactating_dairy_cows = 11;
	static final int STOCK_TYPE_Bulling_heifers = 12;

	/**
	 * These hold the same values as the season fields in Globals; they are not final, so an
	 * assignment anywhere changes them for every reader.
	 */
	public static int SEASON_ALL = 0;
	public static int SEASON_SPRING = 1;
	public static int SEASON_SUMMER = 2;
	public static int SEASON_AUTUMN = 3;

	/**
	 * The order must follow the STOCK_TYPE_ codes, because FieldData.setSelectedLivestock(String)
	 * stores index+1 and Globals.resolveLivestock reads code-1; so "Store lambs" at index 2 pairs
	 * with code 3.
	 */
	public static final String[] STOCK_TYPE = {
			"Ewes and lambs",
			"Post weaning ewes",
			"Store lambs",
			"Finishing Lambs",
			"Pre tupping ewes",
			"In lamb ewes",
			"Suckler cows and calves <12 months old",
			"Dry cows",
			"Weaned store cattle",
			"Finishing cattle",
			"Lactating dairy cows",
			"Bulling heifers"

	};

	/**
	 * Each with-supplement code is its no-supplement counterpart plus 5; for example, RED_LOW 1
	 * becomes RED_LOW_SUP 6 and GREEN 3 becomes 8.
	 */
	static final int RESULT_RED_LOW_NO_SUP = 1;
	static final int RESULT_AMBER_LOW_NO_SUP = 2;
	static final int RESULT_GREEN_NO_SUP = 3;
	static final int RESULT_AMBER_OVER_NO_SUP = 4;
	static final int RESULT_RED_OVER_NO_SUP = 5;


	static final int RESULT_RED_LOW_SUP = 6;
	static final int RESULT_AMBER_LOW_SUP = 7;
	static final int RESULT_GREEN_SUP = 8;
	static final int RESULT_AMBER_OVER_SUP = 9;
	static final int RESULT_RED_OVER_SUP = 10;

	public static final String PREFS_NAME = "FarmGraze_Prefs";
	public static String PREF_TIMES_STARTED = "times_started";
	public static String PREF_REMINDER_DAY1 = "reminder_day_1";
	public static String PREF_REMINDER_DAY2 = "reminder_day_2";
	public static String PREF_REMINDER_POPUP_SHOWN = "reminder_popup_shown";
	public static String PREF_REMINDER_SHOW_POPUP_NEXT = "reminder_show_popup_next";
	public static String PREF_REMINDER_ON = "reminder_on";
	public static String PREF_SHOW_HELP_CALLOUTS = "show_help_callouts";
	public static String PREF_START_HELP_CALLOUT1 = "start_help_callout1";
	public static String PREF_METHOD_HELP_CALLOUT1 = "method_help_callout1";
	public static String PREF_INPUT_HELP_CALLOUT = "input_help_callout";
	public static String PREF_COUNT_KGDMHA_MEASURMENTS = "kgdmha_measurements";
	public static String PREF_COUNT_SWORD_HEIGHT_MEASURMENTS = "sword_height_measurments";
	public static String PREF_DISCLAIMER_AGREE = "disclaimer_agree";

	/**
	 * Numbered 1 for Sunday through 7 for Saturday, as in java.util.Calendar; the display name is
	 * days[code-1].
	 */
	public static final int DAY_SUNDAY = 1;
	public static final int DAY_MONDAY = 2;
	public static final int DAY_TUESDAY = 3;
	public static final int DAY_WEDNESDAY = 4;
	public static final int DAY_THURSDAY = 5;
	public static final int DAY_FRIDAY = 6;
	public static final int DAY_SATURDAY = 7;
	public static final String[] days = {"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};

}
