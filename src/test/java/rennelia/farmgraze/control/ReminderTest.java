/*
 * Robolectric tests of reminders, driven through ReminderScreen and StartScreen. Tests that
 * register CalendarStandIn under the com.android.calendar authority check the events inserted and
 * deleted and the days stored in preferences. The test without it checks the error dialog shown on
 * ReminderScreen and shown once more by the next StartScreen.
 */
package rennelia.farmgraze.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.CalendarContract.Events;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import kankan.wheel.widget.WheelView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mobi.rennelia.farmgraze_free.R;
import rennelia.farmgraze.data.Constraints;
import rennelia.farmgraze.data.Globals;
import rennelia.farmgraze.ui.MeasurementMethod;
import rennelia.farmgraze.ui.ReminderScreen;
import rennelia.farmgraze.ui.StartScreen;
import stubs.calendar.CalendarStandIn;

/**
 * Reminders through the app's screens, against the calendar stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The error flag is static and is set when a reminder update fails, so it is cleared here
        // to keep one test's failure out of the next.
        Globals.finishApp = false;
        Globals.displayReminderErorr = false;
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(Constraints.PREFS_NAME, 0);
    }

    /** StartScreen fills these statics; later test classes in this JVM expect them empty. */
    @After
    public void tearDown() {
        Globals.currentFieldData = null;
        Globals.currentField = null;
        Globals.displayReminderErorr = false;
    }

    /** Sets Sunday and Wednesday on ReminderScreen's wheels and taps Set. */
    private ReminderScreen setSundayAndWednesday() {
        ReminderScreen screen = Robolectric.buildActivity(ReminderScreen.class).setup().get();
        ((WheelView) screen.findViewById(R.id.day1)).setCurrentItem(0, false);
        ((WheelView) screen.findViewById(R.id.day2)).setCurrentItem(3, false);
        // Wheel indexes 0 and 3 are Sunday and Wednesday, and button1 is Set, which adds reminders
        // for those days.
        screen.findViewById(R.id.button1).performClick();
        return screen;
    }

    /** The app's events as "rrule, weekday of the first start" (Calendar.SUNDAY = 1). */
    private List<String> events() {
        List<String> events = new ArrayList<String>();
        // Only rows carrying the app's event title are read, which are the same rows the reminder
        // code deletes and inserts.
        Cursor c = app.getContentResolver().query(Events.CONTENT_URI, new String[]{Events.RRULE, Events.DTSTART},
                Events.TITLE + "=?", new String[]{app.getString(R.string.calendar_event_title)}, null);
        Calendar start = Calendar.getInstance();
        while (c.moveToNext()) {
            start.setTimeInMillis(c.getLong(1));
            // Every first start must lie in the future, because the add step moves a start that
            // has already passed forward by a week.
            assertTrue(start.getTimeInMillis() > System.currentTimeMillis());
            // Each entry pairs the rule with Calendar's weekday, so Sunday reads as 1 and
            // Wednesday as 4.
            events.add(c.getString(0) + ", " + start.get(Calendar.DAY_OF_WEEK));
        }
        c.close();
        // Sorting makes the comparison independent of insert order.
        Collections.sort(events);
        return events;
    }

    @Test
    public void setPutsTwoWeeklyEventsInTheCalendarAndStoresTheDays() {
        Robolectric.setupContentProvider(CalendarStandIn.class, "com.android.calendar");
        ReminderScreen screen = setSundayAndWednesday();
        // The second Set first deletes the events from the first one, so exactly two events
        // remain, not four.
        setSundayAndWednesday();    // setting again replaces them

        assertEquals(List.of("FREQ=WEEKLY;BYDAY=SU, 1", "FREQ=WEEKLY;BYDAY=WE, 4"), events());
        // Stored days count from 1: Sunday at index 0 is stored as 1, and Wednesday at index 3 is
        // stored as 4.
        assertEquals(1, prefs.getInt(Constraints.PREF_REMINDER_DAY1, 0));
        assertEquals(4, prefs.getInt(Constraints.PREF_REMINDER_DAY2, 0));
        assertTrue(screen.isFinishing());
        assertFalse(Globals.displayReminderErorr);
        // The wheels start on the stored days next time.
        ReminderScreen again = Robolectric.buildActivity(ReminderScreen.class).setup().get();
        // The stored value 4 comes back as wheel index 3.
        assertEquals(3, ((WheelView) again.findViewById(R.id.day2)).getCurrentItem());
    }

    @Test
    public void startTheFirstTimeWithRemindersOffDeletesThemAndGoesOnToMeasuring() {
        Robolectric.setupContentProvider(CalendarStandIn.class, "com.android.calendar");
        setSundayAndWednesday();
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();

        // Tapping buttonR1 in the dialog that follows answers with reminders off, which deletes
        // the events set just before and moves on to MeasurementMethod.
        start.findViewById(R.id.button1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonR1).performClick();

        assertEquals(List.of(), events());
        assertEquals(MeasurementMethod.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remindersButtonAlwaysOffersAndOnOpensTheReminderScreen() {
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        for (int offer = 0; offer < 2; offer++) {
            start.findViewById(R.id.button2).performClick();
            // The offer dialog appears on the second tap as well as the first. Its buttonR2 opens
            // ReminderScreen each time and stores reminders as on.
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonR2).performClick();
            Intent next = shadowOf(start).getNextStartedActivity();
            assertEquals(ReminderScreen.class.getName(), next.getComponent().getClassName());
            assertFalse(next.getBooleanExtra("proceed", true));
        }
        assertTrue(prefs.getBoolean(Constraints.PREF_REMINDER_ON, false));
    }

    @Test
    public void withoutACalendarSetShowsTheErrorHereAndOnceMoreOnTheStartScreen() {
        // No calendar provider is registered here, so the update fails.
        ReminderScreen screen = setSundayAndWednesday();

        assertEquals(app.getString(R.string.reminders_calendar_error), latestDialogText());
        assertTrue(Globals.displayReminderErorr);
        assertTrue(screen.isFinishing());
        // No days are stored when the update fails.
        assertFalse(prefs.contains(Constraints.PREF_REMINDER_DAY1));

        Dialog before = ShadowDialog.getLatestDialog();
        // A new StartScreen sees the error flag, shows the same message again and clears the flag,
        // so the message appears only once more.
        Robolectric.buildActivity(StartScreen.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() != before);
        assertEquals(app.getString(R.string.reminders_calendar_error), latestDialogText());
        assertFalse(Globals.displayReminderErorr);
    }

    private static String latestDialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ok_dialog_text)).getText().toString();
    }
}
