/*
 * Tests of Globals' static helpers: season from the month, date and time text in both date orders,
 * padded number text, livestock and input-type names, asset reading and generated test readings.
 * The date format is a static field, so each test restores day-month-year afterwards.
 */
package rennelia.farmgraze.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class GlobalsTest {

    private static long date(int year, int month, int day, int hour, int minute) {
        // clear() zeroes the seconds and milliseconds so the time is exact, and the 1-based month
        // is converted to Calendar's 0-based month.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @After
    public void reset() {
        Globals.dateFormat = Globals.DATE_DMY;
    }

    @Test
    public void seasonsFollowTheMonth() {
        // Mid-month samples: February and December give SEASON_ALL, March and April give spring,
        // July gives summer, and August and November give autumn.
        assertEquals(Globals.SEASON_ALL, Globals.getSeason(date(2026, 2, 15, 12, 0)));
        assertEquals(Globals.SEASON_SPRING, Globals.getSeason(date(2026, 3, 15, 12, 0)));
        assertEquals(Globals.SEASON_SPRING, Globals.getSeason(date(2026, 4, 15, 12, 0)));
        assertEquals(Globals.SEASON_SUMMER, Globals.getSeason(date(2026, 7, 15, 12, 0)));
        assertEquals(Globals.SEASON_AUTUMN, Globals.getSeason(date(2026, 8, 15, 12, 0)));
        assertEquals(Globals.SEASON_AUTUMN, Globals.getSeason(date(2026, 11, 15, 12, 0)));
        assertEquals(Globals.SEASON_ALL, Globals.getSeason(date(2026, 12, 15, 12, 0)));
        assertEquals(Globals.getSeason(System.currentTimeMillis()), Globals.getSeason());
    }

    @Test
    public void datesFollowTheDateFormatUnpadded() {
        long d = date(2026, 3, 5, 9, 5);
        assertEquals("5/3/2026", Globals.longToDate(d));
        // Fields are not zero-padded, so 9:05 prints as 9:5, and two spaces separate the date from
        // the time.
        assertEquals("5/3/2026  9:5", Globals.longToDateTime(d));
        Globals.dateFormat = Globals.DATE_MDY;
        assertEquals("3/5/2026", Globals.longToDate(d));
        assertEquals("3/5/2026  9:5", Globals.longToDateTime(d));
    }

    @Test
    public void numbersArePaddedLeftOrRight() {
        // A positive width pads on the left and a negative one on the right. A width too small for
        // the number, such as 3 for 12345.50, does not truncate it.
        assertEquals("    3.14", Globals.formatDouble(3.14159, 8, 2));
        assertEquals("3.1     ", Globals.formatDouble(3.14159, -8, 1));
        assertEquals("12345.50", Globals.formatDouble(12345.5, 3, 2));
        assertEquals("  2.50", Globals.formatFloat(2.5f, 6, 2));
        assertEquals("2     ", Globals.formatFloat(2f, -6, 0));
    }

    @Test
    public void livestockAndInputTypesResolve() {
        assertEquals("Ewes and lambs", Globals.resolveLivestock(1));
        assertEquals("Bulling heifers", Globals.resolveLivestock(12));
        // 500 resolves to the kg input type and 499.5 to sward height, so 500 is the lowest value
        // read as kg.
        assertEquals(Constraints.KGDMHA, Globals.resolveInputType(500f));
        assertEquals(Constraints.SWORD_HEIGHT, Globals.resolveInputType(499.5f));
    }

    @Test
    public void readAssetGivesThePageOrEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(Globals.readAsset(context, "disclaimer.html").contains("</"));
        // A missing asset gives an empty string rather than an exception.
        assertEquals("", Globals.readAsset(context, "missing.html"));
    }

    @Test
    public void testDataFillsTheCurrentFieldData() {
        Globals.currentFieldData = null;
        // With no current field data nothing is generated and the count is 0; otherwise 30
        // readings are made.
        assertEquals(0, Globals.genCMTestData());
        Globals.currentFieldData = new FieldData(RuntimeEnvironment.getApplication(), "f", Constraints.SWORD_HEIGHT, 4, 5, 0, 1, 0L);
        assertEquals(30, Globals.genCMTestData());
        assertEquals(7.0f, Globals.currentFieldData.getMeasurements().getMeasurementAsFloat(0), 0f);
        assertEquals(30, Globals.genKGTestData());
        // The kg readings replaced the sward ones even while the type was sward height. After
        // switching the type, all 30 remain and the first is 3400.
        Globals.currentFieldData.setInput_type(Constraints.KGDMHA);
        assertEquals(30, Globals.currentFieldData.getMeasurements().getMeasurementsMade());
        assertEquals(3400, Globals.currentFieldData.getMeasurements().getMeasurementAsInt(0));
    }
}
