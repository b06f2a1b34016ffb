/*
 * Fills the inherited calendar URIs and column names from CalendarContract, so the base class's
 * add and remove logic runs unchanged against the platform's published constants.
 */
package rennelia.farmgraze.control;

import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import rennelia.farmgraze.ui.Button5;

/**
 * The same reminders on API 14 and above, where CalendarContract publishes the calendar
 * provider's URIs and column names.
 */
public class ReminderICS_Plus extends Reminder_GingerBread_Under {

	public ReminderICS_Plus(Button5 act){
		super(act);
		// These assignments run after super(act) has set the base class's literal defaults, so
		// they replace those defaults for every later call.
		CALENDARS_URI=Calendars.CONTENT_URI;
		EVENTS_URI=Events.CONTENT_URI;
		REMINDERS_URI=Reminders.CONTENT_URI;
		_ID=Calendars._ID;
		CALENDAR_ID=Events.CALENDAR_ID;
		TITLE=Events.TITLE;
		DESCRIPTION=Events.DESCRIPTION;
		EVENT_LOCATION=Events.EVENT_LOCATION;
		DTSTART=Events.DTSTART;
		DURATION=Events.DURATION;
		RRULE=Events.RRULE;
		EVENT_TIMEZONE=Events.EVENT_TIMEZONE;
		HAS_ALARM=Events.HAS_ALARM;
		EVENT_ID=Reminders.EVENT_ID;
		MINUTES=Reminders.MINUTES;
		METHOD=Reminders.METHOD;
		METHOD_ALERT=Reminders.METHOD_ALERT;
	}

}
