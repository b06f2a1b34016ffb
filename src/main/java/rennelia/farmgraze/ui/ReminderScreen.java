/*
 * Lets the user pick two days on scroll wheels and hands them to Reminder. createView binds both
 * wheels to Constraints.days, restores the saved choices and attaches listeners that track when
 * each wheel is moving and record where it stops. button1 passes the two wheel positions to
 * Reminder.add. reminderCompleted then picks the next step: back to StartScreen when the screen
 * was opened with proceed set and the reminder succeeded, otherwise just finish, leaving a global
 * flag that StartScreen reads to show an error.
 */
package rennelia.farmgraze.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import rennelia.farmgraze.control.Reminder;
import rennelia.farmgraze.data.Constraints;
import rennelia.farmgraze.data.Globals;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import mobi.rennelia.farmgraze_free.R;

public class ReminderScreen extends Button5
{

    protected void createView()
    {
        setContentView(R.layout.reminder_control);
        setButtons(1);
        Bundle extras = getIntent().getExtras();
        if(extras != null)
            proceed = extras.getBoolean("proceed", false);
        dayWheel1 = (WheelView)findViewById(R.id.day1);
        dayWheel2 = (WheelView)findViewById(R.id.day2);
        ArrayWheelAdapter<String> day_adapter = new ArrayWheelAdapter<String>(this, Constraints.days);
        day_adapter.setTextSize(18);
        dayWheel1.setViewAdapter(day_adapter);
        dayWheel2.setViewAdapter(day_adapter);
        SharedPreferences settings = getSharedPreferences(Constraints.PREFS_NAME, MODE_PRIVATE);
        // Saved values are one-based and wheel items are zero-based, hence the minus one: the
        // defaults 2 and 5 select items 1 and 4. Passing false to setCurrentItem skips the scroll
        // animation.
        int wheel_value1 = settings.getInt(Constraints.PREF_REMINDER_DAY1, 2);
        int wheel_value2 = settings.getInt(Constraints.PREF_REMINDER_DAY2, 5);
        dayWheel1.setCurrentItem(wheel_value1 - 1, false);
        dayWheel2.setCurrentItem(wheel_value2 - 1, false);
        dayWheel1.addScrollingListener(scrollListener1);
        dayWheel2.addScrollingListener(scrollListener2);
    }

    public void button1()
    {
        // Taps while either wheel is still moving are ignored, because its current item may not
        // yet be the one it settles on.
        if(!scrolling1 && !scrolling2)
        {
            // These are zero-based wheel positions, not the one-based values read from
            // preferences.
            day1 = dayWheel1.getCurrentItem();
            day2 = dayWheel2.getCurrentItem();
            Reminder rem = new Reminder(this);
            rem.add(day1, day2);
        }
    }

    public void submenuGrasstips()
    {
        Intent i = new Intent(this, GrassTips.class);
        i.putExtra("grass_tip", GrassTips.REMINDER);
        startActivity(i);
    }

    public void reminderCompleted(boolean success)
    {
        super.reminderCompleted(success);
        if(proceed && success)
        {
            finish();
            Intent i = new Intent(this, StartScreen.class);
            startActivity(i);
        } else
        {
            // Only a failure sets the flag, and a success without proceed clears it.
            // StartScreen.onStart shows the calendar error once and resets the flag.
            Globals.displayReminderErorr = !success;
            finish();
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    private WheelView dayWheel1;
    private WheelView dayWheel2;
    /**
     * Start at 2 and 5 and are overwritten by button1 or whenever a wheel stops.
     */
    int day1 = 2;
    int day2 = 5;
    private boolean scrolling1;
    private boolean scrolling2;
    boolean proceed;
    String callenderURIBase;
    /**
     * Each listener marks its own wheel as scrolling from start to finish, which is the state
     * button1 checks before reading the wheels.
     */
    OnWheelScrollListener scrollListener1 = new OnWheelScrollListener() {

            public void onScrollingStarted(WheelView wheel)
            {
                scrolling1 = true;
            }

            public void onScrollingFinished(WheelView wheel)
            {
                scrolling1 = false;
                day1 = wheel.getCurrentItem();
            }

    };
    OnWheelScrollListener scrollListener2 = new OnWheelScrollListener() {

            public void onScrollingStarted(WheelView wheel)
            {
                scrolling2 = true;
            }

            public void onScrollingFinished(WheelView wheel)
            {
                scrolling2 = false;
                day2 = wheel.getCurrentItem();
            }

    };

}
