/*
 * Writes a reminder event into the device's calendar through the ContentResolver and
 * CalendarContract, and deletes it again by title. addCalendarEvent first gets a calendar id from
 * getCalendarId. That method takes the first calendar row or, when there is none, creates a local
 * calendar. It then inserts the event and a reminder linked by the event's id. Events are found
 * again only by title, so callers must pass the same title to delete what they added. The provider
 * calls need the calendar read and write permissions.
 */
package com.lb.kitchenalarm.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Adds and removes the "timer finished" reminder in the device's calendar.
 */
public class CalendarUtil {
    /**
     * Used as the calendar's name, account name, display name and owner, so the fallback calendar
     * is a local account with this name.
     */
    private static final String ACCOUNT_NAME = "kitchenalarm";

    /**
     * Inserts an event at timeMillis with a reminder minutesBefore it, into the first calendar
     * found, or into a local calendar of the app's own when the device has none.
     */
    public static void addCalendarEvent(Context context, String title, String description, long timeMillis, int minutesBefore) {
        ContentResolver resolver = context.getContentResolver();
        long calendarId = getCalendarId(resolver);
        // -1 only comes back when creating the fallback calendar failed; in that case nothing is
        // added.
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, timeMillis);
        // Start and end are equal, so the event has no length. With minutesBefore 5 and a
        // timeMillis of 12:30, the alert fires at 12:25.
        event.put(CalendarContract.Events.DTEND, timeMillis);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone on an event that is not all-day, so the device default
        // is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        // A null URI means the event was not stored, so there is no id to attach a reminder to.
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // parseId reads the new event's id from the last path segment of the returned URI.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminder.put(CalendarContract.Reminders.MINUTES, minutesBefore);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /**
     * Deletes every event with this title.
     */
    public static void deleteCalendarEvent(Context context, String title) {
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + " = ?", new String[]{title});
    }

    private static long getCalendarId(ContentResolver resolver) {
        // There is no selection and no sort order, so the first row the provider returns is used,
        // whichever account it belongs to.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                // An empty cursor falls through to creating a calendar.
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // The finally block closes the cursor even when the id is returned early.
                cursor.close();
            }
        }
        // Reached when the query gave no cursor or no rows. After one success, later queries find
        // this calendar, so it is created only once.
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider accepts a new calendar only from a sync adapter, so the URI carries the
        // sync-adapter flag and the local account's name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, calendar);
        return created == null ? -1 : ContentUris.parseId(created);
    }
}
