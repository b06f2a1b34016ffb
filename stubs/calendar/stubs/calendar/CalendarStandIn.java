package stubs.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * A stand-in for the phone's calendar provider (authority com.android.calendar), for the start
 * command and the tests; it is not part of the app. The app only calls the device's calendar,
 * so this keeps calendars, events and reminders in an in-memory SQLite database holding the
 * columns the app uses, with one calendar to begin with, as a phone has. The first path segment
 * of a URI names the table. Register it with
 * Robolectric.setupContentProvider(CalendarStandIn.class, "com.android.calendar").
 */
public class CalendarStandIn extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT)");
		db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER NOT NULL, title TEXT,"
				+ " description TEXT, eventLocation TEXT, dtstart INTEGER NOT NULL, duration TEXT, rrule TEXT,"
				+ " eventTimezone TEXT NOT NULL, hasAlarm INTEGER)");
		db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, minutes INTEGER,"
				+ " method INTEGER)");
		// As on a phone, deleting an event deletes its reminders.
		db.execSQL("CREATE TRIGGER events_cleanup AFTER DELETE ON events"
				+ " BEGIN DELETE FROM reminders WHERE event_id = old._id; END");
		db.execSQL("INSERT INTO calendars (name) VALUES ('Phone')");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	/** Null when the row is refused, e.g. for a column the table lacks or a required one missing. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert(table(uri), null, values);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(table(uri), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("update is not used by the app");
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	private static String table(Uri uri) {
		return uri.getPathSegments().get(0);
	}
}
