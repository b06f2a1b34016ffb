/*
 * Robolectric tests of the two reading-input screens, KGDMHA_Input and SwardHeight_Input, driven
 * through their wheel and buttons. Each test starts from an empty Field and FieldData in Globals
 * and opens a screen with an input type and a rising-plate extra. It then checks the readings, the
 * "n of m" display, the to-go counter, the Next button's colour and the dialogs and screens that
 * Next leads to. From the assertions, button1 deletes, button2 is Next, button3 goes back and
 * button4 goes forward or adds a blank.
 */
package rennelia.farmgraze.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;

import kankan.wheel.widget.WheelView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mobi.rennelia.farmgraze_free.R;
import rennelia.farmgraze.data.Field;
import rennelia.farmgraze.data.FieldData;
import rennelia.farmgraze.data.Globals;

@RunWith(RobolectricTestRunner.class)
public class InputScreensTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // New Field and FieldData objects in the statics keep one test's readings out of the next,
        // and the loop tests call setUp again for each type for the same reason.
        Globals.finishApp = false;
        Globals.currentField = new Field(ctx);
        Globals.currentFieldData = new FieldData(ctx);
    }

    /** Opens an input screen as RisingPlate does, after MeasurementMethod set the type (1 kg, 2 cm). */
    private static <T extends Activity> T open(Class<T> c, int type, boolean risingPlate) {
        // The type is set before the activity is built, so the screen finds it in the current
        // field data when it is created.
        Globals.currentFieldData.setInput_type(type);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("rising_plate", risingPlate);
        T a = Robolectric.buildActivity(c, i).setup().get();
        // Runs pending looper work, such as wheel updates and popups, before the test inspects the
        // screen.
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WheelView wheel(Activity a) {
        return a.findViewById(R.id.major);
    }

    /** Turns the wheel to index and lets it settle. */
    private static void turn(Activity a, int index) {
        // setCurrentItem with animation on scrolls the wheel, and the following idle lets that
        // scroll settle before any state is read.
        wheel(a).setCurrentItem(index, true);
        idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toGo(Activity a, int left) {
        // Builds the expected counter text for 30 needed readings, with left still to go, from the
        // three string parts.
        return a.getString(R.string.input_counter_a) + " 30 " + a.getString(R.string.input_counter_b) + ", "
                + left + " " + a.getString(R.string.input_counter_c);
    }

    private static Object readings() {
        return Globals.currentFieldData.getMeasurements().getMeasurements();
    }

    private static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Gives null when the activity started nothing, which the tests use to show that the
        // screen stayed put.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void kgWheelForwardBackAndDeleteEditTheReadings() {
        KGDMHA_Input a = open(KGDMHA_Input.class, 1, false);
        assertEquals("0 of 0", text(a, R.id.valueIDX_display));
        assertEquals(toGo(a, 30), text(a, R.id.number_count));

        // Wheel index 11 gives 1000 kg, and each further index adds 50, so index 21 gives 1500.
        turn(a, 11);
        assertEquals(Arrays.asList(1000), readings());
        assertEquals("1 of 1", text(a, R.id.valueIDX_display));
        assertEquals(toGo(a, 29), text(a, R.id.number_count));

        // Going forward from the last reading appends a 0 placeholder, which counts toward the
        // readings made.
        click(a, R.id.button4);
        assertEquals(Arrays.asList(1000, 0), readings());
        assertEquals("2 of 2", text(a, R.id.valueIDX_display));
        assertEquals(toGo(a, 28), text(a, R.id.number_count));
        turn(a, 21);
        assertEquals(Arrays.asList(1000, 1500), readings());

        // Back and forward only move between readings, turning the wheel to the stored value each
        // time.
        click(a, R.id.button3);
        assertEquals("1 of 2", text(a, R.id.valueIDX_display));
        assertEquals(11, wheel(a).getCurrentItem());
        click(a, R.id.button4);
        assertEquals("2 of 2", text(a, R.id.valueIDX_display));
        assertEquals(21, wheel(a).getCurrentItem());

        // Deleting the second reading leaves the first one shown and puts the count back to 29 to
        // go.
        click(a, R.id.button1);
        assertEquals(Arrays.asList(1000), readings());
        assertEquals("1 of 1", text(a, R.id.valueIDX_display));
        assertEquals(toGo(a, 29), text(a, R.id.number_count));
        assertEquals(11, wheel(a).getCurrentItem());
    }

    @Test
    public void deletingTheOnlyReadingLeavesNoneEvenAfterTheWheelReturnsToZero() {
        KGDMHA_Input a = open(KGDMHA_Input.class, 1, false);
        turn(a, 11);
        click(a, R.id.button1);
        // The wheel returns to index 0 after the delete, and that return must not store a new
        // blank reading.
        assertEquals(0, wheel(a).getCurrentItem());
        assertEquals(Arrays.asList(), readings());
        assertEquals("0 of 0", text(a, R.id.valueIDX_display));
        assertEquals(toGo(a, 30), text(a, R.id.number_count));
    }

    @Test
    public void nextWithNoReadingsShowsTheOkDialogAndStays() {
        KGDMHA_Input a = open(KGDMHA_Input.class, 1, false);
        click(a, R.id.button2);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.input_warning_none), ((TextView) d.findViewById(R.id.ok_dialog_text)).getText());
        assertNull(started(a));
    }

    @Test
    public void nextWithFewReadingsDropsTheBlankLastOneAndAsksBeforeGrazingSystem() {
        KGDMHA_Input a = open(KGDMHA_Input.class, 1, false);
        turn(a, 11);
        click(a, R.id.button4); // blank placeholder
        // Moving back off the blank still leaves it last, and Next removes a trailing blank
        // whether or not it is the one shown.
        click(a, R.id.button3); // back off it: Next still drops it
        click(a, R.id.button2);
        assertEquals(Arrays.asList(1000), readings());
        assertNull(started(a));
        Dialog d = ShadowDialog.getLatestDialog();
        // With one reading the title names the count, 1, and the dialog's buttonR2 goes on to
        // GrazingSystem.
        assertEquals(a.getString(R.string.input_waring_heading) + " 1 " + a.getString(R.string.input_waring_heading3),
                ((TextView) d.findViewById(R.id.dialog_title)).getText());
        d.findViewById(R.id.buttonR2).performClick();
        idle();
        assertFalse(d.isShowing());
        assertEquals(GrazingSystem.class.getName(), started(a));
        assertEquals("1 of 1", text(a, R.id.valueIDX_display));
    }

    /** Both input screens: wheel index 11 is a reading on either, index 0 the blank. */
    private static final int[] KG_AND_CM = {1, 2};

    private static Activity openInput(int type) {
        Class<? extends Button5> c = type == 1 ? KGDMHA_Input.class : SwardHeight_Input.class;
        return open(c, type, false);
    }

    private static int made() {
        return Globals.currentFieldData.getMeasurements().getMeasurementsMade();
    }

    @Test
    public void nextWhenTheOnlyReadingIsBlankWarnsNoneAndStays() {
        for (int type : KG_AND_CM) {
            // setUp runs again so that the second type starts from empty field data.
            setUp();
            Activity a = openInput(type);
            turn(a, 11);
            // Index 0 is the blank value on both screens, so turning back to it blanks the only
            // reading.
            turn(a, 0);
            click(a, R.id.button2);
            assertEquals(a.getString(R.string.input_warning_none),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ok_dialog_text)).getText());
            assertNull(started(a));
            assertEquals(0, made());
            assertEquals("0 of 0", text(a, R.id.valueIDX_display));
            // After the warning the readings are empty, so turning the wheel again makes a first
            // reading.
            turn(a, 11);
            assertEquals(1, made());
            assertEquals("1 of 1", text(a, R.id.valueIDX_display));
        }
    }

    @Test
    public void nextDropsTheBlankOnTheWheelAndNoLeavesTheDisplayOnWhatRemains() {
        for (int type : KG_AND_CM) {
            setUp();
            Activity a = openInput(type);
            turn(a, 11);
            click(a, R.id.button4);
            turn(a, 21);
            click(a, R.id.button3);
            // Turning to index 0 while on the first reading blanks it, and Next drops that blank
            // even though it is not last.
            turn(a, 0); // the first reading is set blank, the second stays
            click(a, R.id.button2);
            assertEquals(1, made());
            // Index 21 stores 1500 on the kg screen and 10.5 on the sward height screen.
            Object second = type == 1 ? (Object) 1500 : (Object) 10.5f;
            assertEquals(Arrays.asList(second), readings());
            // buttonR1 answers No to going on with few readings, and the display then returns to
            // the one remaining reading.
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonR1).performClick();
            idle();
            assertEquals("1 of 1", text(a, R.id.valueIDX_display));
            assertEquals(21, wheel(a).getCurrentItem());

            click(a, R.id.button4); // a blank after it, dropped again by Next and No
            click(a, R.id.button2);
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonR1).performClick();
            idle();
            assertEquals(Arrays.asList(second), readings());
            assertEquals("1 of 1", text(a, R.id.valueIDX_display));
            assertEquals(21, wheel(a).getCurrentItem());
        }
    }

    @Test
    public void risingPlateNeedsOneReadingAndGoesStraightOn() {
        KGDMHA_Input a = open(KGDMHA_Input.class, 1, true);
        // The rising-plate screen shows its own counter text in place of the to-go count.
        assertEquals(a.getString(R.string.input_rising_plate), text(a, R.id.number_count));
        turn(a, 11);
        click(a, R.id.button2);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(GrazingSystem.class.getName(), started(a));
    }

    @Test
    public void reopeningResumesOnTheLastReadingAndNextColourFollowsTheCount() {
        Globals.currentFieldData.setInput_type(1);
        // This makes thirty kg readings, the last being 3550, so the screen reopens on 30 of 30.
        Globals.genKGTestData();
        KGDMHA_Input a = open(KGDMHA_Input.class, 1, false);
        assertEquals("30 of 30", text(a, R.id.valueIDX_display));
        // The index is (value - 500) / 50 + 1, so (3550 - 500) / 50 + 1 = 62.
        assertEquals((3550 - 500) / 50 + 1, wheel(a).getCurrentItem());
        assertEquals(a.getString(R.string.input_counter_d), text(a, R.id.number_count));
        assertEquals(30, Globals.currentFieldData.getMeasurements().getMeasurementsMade());

        int[] colour = {R.drawable.custom_button_red, R.drawable.custom_button_orange,
                R.drawable.custom_button_yellow, R.drawable.custom_button_green};
        // Deleting one reading per pass checks every count from 30 down to 0. Using n / 10 capped
        // at 3 as the index, 30 is green, 20 to 29 yellow, 10 to 19 orange and 0 to 9 red.
        for (int n = 30; n >= 0; n--) {
            assertEquals("count " + n, colour[Math.min(n / 10, 3)],
                    shadowOf(a.findViewById(R.id.button2).getBackground()).getCreatedFromResId());
            if (n > 0) click(a, R.id.button1);
        }
        assertEquals("0 of 0", text(a, R.id.valueIDX_display));
    }

    @Test
    public void swardHeightDragStoresAFloatAndReopensOnIt() {
        SwardHeight_Input a = open(SwardHeight_Input.class, 2, false);
        WheelView w = wheel(a);
        long t = SystemClock.uptimeMillis();
        float y = 2000;
        // All the events share one timestamp and one x, and y drops by 4 pixels per move until the
        // wheel reaches index 13.
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        while (w.getCurrentItem() < 13)
            w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y -= 4, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        idle();
        assertEquals(13, w.getCurrentItem());
        // Index 13 gives 13 × 0.5 = 6.5 cm, just as 21 gives 10.5, and the value is stored as a
        // Float.
        assertEquals(Arrays.asList(6.5f), readings());
        assertEquals("1 of 1", text(a, R.id.valueIDX_display));

        // Reopening with the same field data lands on the stored reading.
        SwardHeight_Input again = open(SwardHeight_Input.class, 2, false);
        assertEquals(13, wheel(again).getCurrentItem());
        assertEquals("1 of 1", text(again, R.id.valueIDX_display));
        assertEquals(Arrays.asList(6.5f), readings());
    }

    @Test
    public void dismissingAHelpCalloutShowsTheNextOne() {
        open(KGDMHA_Input.class, 1, false);
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(first);
        assertTrue(first.isShowing());
        assertEquals(ctx.getString(R.string.input_help1),
                ((TextView) first.getContentView().findViewById(R.id.callout_text)).getText().toString());
        // Tapping the bubble's content view dismisses it, and the test then expects the next help
        // step to be showing.
        first.getContentView().performClick();
        idle();
        PopupWindow second = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertEquals(ctx.getString(R.string.input_help2),
                ((TextView) second.getContentView().findViewById(R.id.callout_text)).getText().toString());
    }
}
