/*
 * Tests of CalcEngine's grazing-table scoring. A helper builds FieldData from livestock, grazing
 * system, season, supplement and readings, then scores it with genResult. Other tests check the
 * target bands, the raw table lookups, vlookup, stock-type names and averaging, with expected
 * numbers taken from the table rows quoted in the comments.
 */
package rennelia.farmgraze.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import rennelia.farmgraze.data.Constraints;
import rennelia.farmgraze.data.FieldData;

@RunWith(RobolectricTestRunner.class)
public class CalcEngineTest {

    /**
     * The helper's argument order differs from FieldData's constructor, which takes supp before
     * grazing, season and stock. The 0L and the trailing 0, 0f are left at zero for these tests.
     */
    private static int score(int inputType, int grazing, int stock, int season, int supp, Number... readings) {
        FieldData fd = new FieldData(RuntimeEnvironment.getApplication(), "f", inputType, supp, grazing, season, stock, 0L,
                new ArrayList<Number>(Arrays.asList(readings)), 0, 0f);
        return CalcEngine.genResult(fd);
    }

    @Test
    public void genResultScoresTheAverageAgainstExclusiveUpperThresholds() {
        // Ewes and lambs, rotational kg row: 1500, 1800, 2300, 2650
        assertEquals(1, score(1, 5, 1, 0, 4, 1400));
        // A reading equal to a threshold already moves up a band: 1500 scores 2, while 1400 below
        // it scores 1.
        assertEquals(2, score(1, 5, 1, 0, 4, 1500));
        // (2200 + 2398) / 2 = 2299, just under 2300, so the score stays at 3.
        assertEquals(3, score(1, 5, 1, 0, 4, 2200, 2398));   // average 2299
        assertEquals(4, score(1, 5, 1, 0, 4, 2300));
        assertEquals(5, score(1, 5, 1, 0, 4, 2650));
        // supplementary feed (3) adds 5; no readings give 0 plus that offset
        assertEquals(8, score(1, 5, 1, 0, 3, 2000));
        assertEquals(0, score(1, 5, 1, 0, 4));
        assertEquals(5, score(1, 5, 1, 0, 3));
        // continuous cm for Ewes and lambs: 3.5, 4.0, 5.1, 6.1
        assertEquals(3, score(2, 6, 1, 0, 4, 4.5f, 5.0f));
    }

    @Test
    public void genResultStoresTheRoundedKgAverage() {
        FieldData fd = new FieldData(RuntimeEnvironment.getApplication(), "f", 1, 4, 5, 0, 1, 0L,
                new ArrayList<Integer>(Arrays.asList(2000, 2001)), 0, 0f);
        CalcEngine.genResult(fd);
        // (2000 + 2001) / 2 = 2000.5 is stored as 2001 rather than being truncated to 2000.
        assertEquals(2001f, fd.getResult_value(), 0f);
        assertEquals(3, fd.getResult_type());
    }

    @Test
    public void bullingHeifersInAutumnUseTheLastRow() {
        // key 12.3, the last row: rotational kg 1600, 2700, 3000, 3300
        assertEquals(3, score(1, 5, 12, 3, 4, 2800));
        assertEquals(8, score(1, 5, 12, 3, 3, 2800));
        // The target is the score-3 band, running from that row's second threshold to its third.
        assertArrayEquals(new float[]{2700, 3000}, CalcEngine.getTargetForKGDMHA(3, 12, 5), 0f);
    }

    @Test
    public void targetsAreTheScoreThreeBandOfTheSeasonRow() {
        // Lactating dairy cows in summer (11.2): rotational cm 9.0, 12.1, 16, 18.1
        assertArrayEquals(new float[]{12.1f, 16f}, CalcEngine.getTargetForSwordHeight(2, 11, 5), 0f);
        // Store lambs carry no season: 3.2 falls on the 3.0 row, continuous kg 1600, 1700, 1900, 2100
        assertArrayEquals(new float[]{1700, 1900}, CalcEngine.getTargetForKGDMHA(2, 3, 6), 0f);
    }

    @Test
    public void lookupsGiveMinusOneOutsideTheirRange() {
        // The arguments are input type, grazing, row and column. Column 3 is the row's fourth
        // threshold, and column 4, row 30, input type 3 and grazing 7 each fall outside the table.
        assertEquals(2650f, CalcEngine.getLookupValue(1, 5, 0, 3), 0f);
        assertEquals(-1f, CalcEngine.getLookupValue(1, 5, 0, 4), 0f);
        assertEquals(-1f, CalcEngine.getLookupValue(1, 5, 30, 0), 0f);
        assertEquals(-1f, CalcEngine.getLookupValue(3, 5, 0, 0), 0f);
        assertEquals(-1f, CalcEngine.getLookupValue(1, 7, 0, 0), 0f);
    }

    @Test
    public void vlookupTakesTheRowBeforeTheFirstLargerKey() {
        // Keys run from 1 to 30, each with a value of ten times the key. A key below the first row
        // gives -1, a key between rows takes the lower row, and any key past the last row gives
        // the last row's value.
        float[][] table = new float[30][2];
        for (int i = 0; i < 30; i++) {
            table[i][0] = i + 1;
            table[i][1] = 10 * (i + 1);
        }
        assertEquals(-1f, CalcEngine.vlookup(0.5f, table, 1), 0f);
        assertEquals(10f, CalcEngine.vlookup(1.5f, table, 1), 0f);
        assertEquals(300f, CalcEngine.vlookup(30f, table, 1), 0f);
        assertEquals(300f, CalcEngine.vlookup(99f, table, 1), 0f);
    }

    @Test
    public void stockTypesAndAveragesResolve() {
        assertEquals(12, CalcEngine.resolveStockType(Constraints.STOCK_TYPE[11]));
        assertEquals(-1, CalcEngine.resolveStockType("Goats"));
        assertEquals(2.5f, CalcEngine.calcAverage(2, new ArrayList<Float>(Arrays.asList(2f, 3f))), 0f);
        assertEquals(1500f, CalcEngine.calcAverage(1, new ArrayList<Integer>(Arrays.asList(1000, 2000))), 0f);
    }
}
