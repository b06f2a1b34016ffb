package rennelia.farmgraze.control;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Calendar;
import java.util.TimeZone;

import rennelia.farmgraze.data.Constraints;
import rennelia.farmgraze.ui.Button5;

import mobi.rennelia.farmgraze_free.R;

/**
 * Weekly measuring reminders in the phone's calendar, reached through the provider's
 * content://com.android.calendar URIs and literal column names. ReminderICS_Plus runs the same
 * logic with CalendarContract's.
 */
public class Reminder_GingerBread_Under {

	/**
	 * Told once add or remove has finished; false when the calendar could not be changed.
	 */
	public interface ReminderCompleted {
		void reminderCompleted(boolean success);
	}

	/**
	 * The events start at 9:00, last 30 minutes and alert 30 minutes before.
	 */
	static final int START_HOUR = 9;
	static final int ALERT_MINUTES = 30;
	/**
	 * RRULE day names, indexed like Constraints.days (0 = Sunday).
	 */
	static final String[] BYDAY = {"SU","MO","TU","WE","TH","FR","SA"};

	protected Button5 act;

	/**
	 * Named after CalendarContract's constants, which ReminderICS_Plus puts in their place.
	 */
	protected Uri CALENDARS_URI = Uri.parse("content://com.android.calendar/calendars");
	protected Uri EVENTS_URI = Uri.parse("content://com.android.calendar/events");
	protected Uri REMINDERS_URI = Uri.parse("content://com.android.calendar/reminders");
	protected String _ID = "_id";
	protected String CALENDAR_ID = "calendar_id";
	protected String TITLE = "title";
	protected String DESCRIPTION = "description";
	protected String EVENT_LOCATION = "eventLocation";
	protected String DTSTART = "dtstart";
	protected String DURATION = "duration";
	protected String RRULE = "rrule";
	protected String EVENT_TIMEZONE = "eventTimezone";
	protected String HAS_ALARM = "hasAlarm";
	protected String EVENT_ID = "event_id";
	protected String MINUTES = "minutes";
	protected String METHOD = "method";
	protected int METHOD_ALERT = 1;

	public Reminder_GingerBread_Under(Button5 act){
		this.act=act;
	}

	/**
	 * Replaces the app's events with one weekly event on each day (0 = Sunday ... 6 = Saturday)
	 * and stores the days, counted from 1, as ReminderScreen's wheel starts.
	 */
	public void add(int day1,int day2){
		boolean success=update(day1,day2);
		if(success){
			act.getSharedPreferences(Constraints.PREFS_NAME,Context.MODE_PRIVATE).edit()
				.putInt(Constraints.PREF_REMINDER_DAY1,day1+1)
				.putInt(Constraints.PREF_REMINDER_DAY2,day2+1)
				.commit();
		}
		act.reminderCompleted(success);
	}

	/**
	 * Deletes the app's events.
	 */
	public void remove(){
		act.reminderCompleted(update());
	}

	/**
	 * Deletes the events titled with the app's title, then adds one for each day in the first
	 * calendar listed. Any failure, from a missing calendar to a denied permission, gives
	 * false.
	 */
	private boolean update(int... days){
		try{
			ContentResolver cr=act.getContentResolver();
			cr.delete(EVENTS_URI,TITLE+"=?",new String[]{act.getString(R.string.calendar_event_title)});
			if(days.length>0){
				long calendarId=firstCalendar(cr);
				for(int day:days) addEvent(cr,calendarId,day);
			}
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	private long firstCalendar(ContentResolver cr){
		Cursor c=cr.query(CALENDARS_URI,new String[]{_ID},null,null,null);
		try{
			if(c==null || !c.moveToFirst()) throw new IllegalStateException("No calendar");
			return c.getLong(0);
		}finally{
			if(c!=null) c.close();
		}
	}

	/**
	 * A 30 minute event every week on the day, from its next coming start, with an alert.
	 */
	private void addEvent(ContentResolver cr,long calendarId,int day){
		Calendar start=Calendar.getInstance();
		start.set(Calendar.HOUR_OF_DAY,START_HOUR);
		start.set(Calendar.MINUTE,0);
		start.set(Calendar.SECOND,0);
		start.set(Calendar.MILLISECOND,0);
		// Calendar.SUNDAY is 1, so day+1 is the wanted DAY_OF_WEEK.
		start.add(Calendar.DAY_OF_MONTH,(day+1-start.get(Calendar.DAY_OF_WEEK)+7)%7);
		if(start.getTimeInMillis()<System.currentTimeMillis()) start.add(Calendar.DAY_OF_MONTH,7);

		ContentValues event=new ContentValues();
		event.put(CALENDAR_ID,calendarId);
		event.put(TITLE,act.getString(R.string.calendar_event_title));
		event.put(DESCRIPTION,act.getString(R.string.calendar_event_description));
		event.put(EVENT_LOCATION,act.getString(R.string.calendar_event_location));
		event.put(DTSTART,start.getTimeInMillis());
		event.put(DURATION,"PT30M");		// a repeating event takes a duration, not dtend
		event.put(RRULE,"FREQ=WEEKLY;BYDAY="+BYDAY[day]);
		event.put(EVENT_TIMEZONE,TimeZone.getDefault().getID());
		event.put(HAS_ALARM,1);
		long eventId=ContentUris.parseId(insert(cr,EVENTS_URI,event));

		ContentValues alert=new ContentValues();
		alert.put(EVENT_ID,eventId);
		alert.put(MINUTES,ALERT_MINUTES);
		alert.put(METHOD,METHOD_ALERT);
		insert(cr,REMINDERS_URI,alert);
	}

	private static Uri insert(ContentResolver cr,Uri uri,ContentValues values){
		Uri row=cr.insert(uri,values);
		if(row==null) throw new IllegalStateException("No row inserted into "+uri);
		return row;
	}

}
