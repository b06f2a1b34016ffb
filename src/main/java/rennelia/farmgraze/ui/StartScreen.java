/*
 * Runs the start screen: it resets the shared field state on every start, shows a help callout on
 * early launches, and puts a reminders dialog in front of the measuring flow. button1 goes
 * straight to MeasurementMethod once the popup has been seen. Otherwise it first shows
 * displayReminderDialog, whose buttons either turn reminders off or open ReminderScreen carrying
 * the proceed flag. The proceed and dialog fields are shared across these steps: proceed decides
 * whether reminderCompleted continues to MeasurementMethod, and dialog holds the most recently
 * built dialog so its button handlers can dismiss it.
 */
package rennelia.farmgraze.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import rennelia.farmgraze.control.Reminder;
import rennelia.farmgraze.control.Utils;
import rennelia.farmgraze.data.Constraints;
import rennelia.farmgraze.data.Field;
import rennelia.farmgraze.data.FieldData;
import rennelia.farmgraze.data.Globals;

import mobi.rennelia.farmgraze_free.R;

public class StartScreen extends Button5
{

    public StartScreen()
    {
        proceed = false;
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    protected void createView()
    {
        setContentView(R.layout.start);
        setButtons(2);
        TextView tx = (TextView)findViewById(R.id.textView1);
        tx.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F));
        // Invisible rather than gone, so the view still keeps its wrap-content space in the
        // layout.
        tx.setVisibility(View.INVISIBLE);
        // Posting runs helpCallOut later on the UI thread instead of inside createView, after the
        // new content view is in place for the callout to attach to bottom_left.
        tx.post(new Runnable() {

            public void run()
            {
                helpCallOut();
            }

        });
    }

    public void helpCallOut()
    {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        boolean showHelp = settings.getBoolean(Constraints.PREF_SHOW_HELP_CALLOUTS, true);
        // The counter is bumped and committed on every call, whether or not the callout shows.
        // Example: a stored 0 becomes 1, 2 and 3 on the first three calls, each showing the
        // callout; the fourth call stores 4 and shows nothing. PREF_SHOW_HELP_CALLOUTS set to
        // false hides it whatever the count.
        long startedCount = settings.getLong(Constraints.PREF_TIMES_STARTED, 0L) + 1L;
        editor.putLong(Constraints.PREF_TIMES_STARTED, startedCount);
        editor.commit();
        // the help callout is only shown on the first three starts
        if(showHelp && startedCount <= 3L)
        {
            CallOut callout = new CallOut(this, this, getString(R.string.start_help_callout1), 1);
            callout.setRootViewId(R.layout.callout_h);
            LinearLayout ll = (LinearLayout)findViewById(R.id.bottom_left);
            callout.show(ll);
        }
    }

    /**
     * Runs each time the screen becomes visible, including on return from later screens. A new
     * FieldData with its measurements cleared and a new Field replace whatever the previous pass
     * left in Globals.
     */
    public void onStart()
    {
        super.onStart();
        Globals.currentFieldData = new FieldData(getApplicationContext());
        Globals.currentFieldData.clearMeasurments();
        Globals.currentField = new Field(getApplicationContext());
        if(Globals.displayReminderErorr)
        {
            // The flag is cleared before the dialog opens, so each failure reported by
            // ReminderScreen shows the error only once.
            Globals.displayReminderErorr = false;
            String title = getString(R.string.reminders_calendar_error_title);
            String text = getString(R.string.reminders_calendar_error);
            String buttonText = getString(R.string.ok);
            Utils.dialogOK(this, title, text, buttonText);
        }
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Stores proceed for reminders() and reminderCompleted, then builds a fresh dialog into the
     * shared field, replacing any earlier one.
     */
    private void displayReminderDialog(boolean proceed)
    {
        this.proceed = proceed;
        dialog = new Dialog(this);
        // It must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dia_layout = inflater.inflate(R.layout.reminders_dialog, null);
        dialog.setContentView(dia_layout);
        // A transparent window background and no dimming leave only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Button br1 = (Button)dia_layout.findViewById(R.id.buttonR1);
        br1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                // Turning reminders off removes them through Reminder and commits PREF_REMINDER_ON
                // as false; this handler starts no activity itself.
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                if(dialog != null)
                    dialog.dismiss();
                Log.v("Farmgraze", "TURN OFF REMINDERS CLICKED");
                Reminder reminder = new Reminder(StartScreen.this);
                reminder.remove();
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean(Constraints.PREF_REMINDER_ON, false);
                editor.commit();
            }


        });
        Button br2 = (Button)dia_layout.findViewById(R.id.buttonR2);
        br2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                Log.v("Farmgraze", "TURN ON  REMINDERS CLICKED");
                if(dialog != null)
                    dialog.dismiss();
                // ReminderScreen gets the proceed value stored when the dialog was built.
                // PREF_REMINDER_ON is committed as true at this click, before ReminderScreen has
                // saved anything.
                reminders();
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean(Constraints.PREF_REMINDER_ON, true);
                editor.commit();
            }


        });
        dialog.show();
    }

    private void reminders()
    {
        Intent i = new Intent(this, ReminderScreen.class);
        i.putExtra("proceed", proceed);
        startActivity(i);
    }

    /**
     * Chooses between going straight to MeasurementMethod and showing the reminders dialog first.
     * Examples: if the popup was never shown, the dialog opens with proceed true and the popup is
     * marked shown; if it was shown and showPopupNext is 0, MeasurementMethod opens at once; if it
     * was shown and the current time is past a non-zero showPopupNext, the dialog opens again
     * without changing any preference.
     */
    public void button1()
    {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        long showPopupNext = settings.getLong(Constraints.PREF_REMINDER_SHOW_POPUP_NEXT, 0L);
        long currentDate = System.currentTimeMillis();
        boolean popupShown = settings.getBoolean(Constraints.PREF_REMINDER_POPUP_SHOWN, false);
        if(popupShown && (currentDate < showPopupNext || showPopupNext == 0L))
        {
            Intent i = new Intent(this, MeasurementMethod.class);
            startActivity(i);
        } else
        if(!popupShown)
        {
            displayReminderDialog(true);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(Constraints.PREF_REMINDER_POPUP_SHOWN, true);
            editor.commit();
        } else
        if(currentDate > showPopupNext)
        {
            displayReminderDialog(true);
        }
    }

    /**
     * Opens the reminders dialog with proceed false, so completing the reminder settings does not
     * lead on to MeasurementMethod. It also marks the popup as shown, so button1 skips the
     * first-visit dialog.
     */
    public void button2()
    {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        displayReminderDialog(false);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(Constraints.PREF_REMINDER_POPUP_SHOWN, true);
        editor.commit();
    }

    public void submenuGrasstips()
    {
        Intent i = new Intent(this, GrassTips.class);
        i.putExtra("grass_tip", GrassTips.START);
        startActivity(i);
    }

    public void submenuHome()
    {
    }

    /**
     * Shows an exit confirmation built the same way as the reminders dialog, reusing the shared
     * dialog field; it returns false at once, before the user answers.
     */
    public boolean backPressed()
    {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dia_layout = inflater.inflate(R.layout.yes_no_dialog, null);
        dialog.setContentView(dia_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        TextView tv = (TextView)dia_layout.findViewById(R.id.dialog_text);
        tv.setText(getString(R.string.exit));
        TextView tv1 = (TextView)dia_layout.findViewById(R.id.dialog_title);
        tv1.setText(getString(R.string.exit_h));
        Button br1 = (Button)dia_layout.findViewById(R.id.buttonR1);
        br1.setText(getString(R.string.no));
        br1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                if(dialog != null)
                    dialog.dismiss();
            }


        });
        Button br2 = (Button)dia_layout.findViewById(R.id.buttonR2);
        br2.setText(getString(R.string.yes));
        br2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                if(dialog != null)
                    dialog.dismiss();
                // Records the confirmed exit in Globals.finishApp before closing this activity.
                Globals.finishApp = true;
                finish();
            }


        });
        dialog.show();
        return false;
    }

    /**
     * Goes on to MeasurementMethod only when the dialog was opened from button1, which sets
     * proceed to true.
     */
    public void reminderCompleted(boolean success)
    {
        super.reminderCompleted(success);
        if(proceed)
        {
            Intent i = new Intent(this, MeasurementMethod.class);
            startActivity(i);
        }
    }

    /**
     * Preferences file read and written for the start counter and reminder flags on this screen.
     */
    private static final String PREFS_NAME = "FarmGraze_Prefs";
    private boolean proceed;
    private Dialog dialog;

}
