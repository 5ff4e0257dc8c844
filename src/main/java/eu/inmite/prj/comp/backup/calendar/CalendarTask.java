package eu.inmite.prj.comp.backup.calendar;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.thoughtworks.xstream.XStream;

import eu.inmite.prj.comp.backup.BackupTask;
import eu.inmite.prj.comp.backup.MEReports;
import eu.inmite.prj.comp.backup.ProgressParams;
import eu.inmite.prj.comp.backup.R;
import eu.inmite.prj.comp.backup.calendar.item.Attendee;
import eu.inmite.prj.comp.backup.calendar.item.Calendar;
import eu.inmite.prj.comp.backup.calendar.item.Event;
import eu.inmite.prj.comp.backup.calendar.item.Reminder;

import java.io.IOException;
import java.util.Date;

/**
 * Adds only the two overrides to BackupTask; the MEReports passed to the constructor is reached
 * later as dumper, which supplies the localized progress text.
 */
public class CalendarTask extends BackupTask {
	public CalendarTask(MEReports dumper) {
		super(dumper);
	}

	/**
	 * Defined aliases for XSTREAM
	 *
	 * @param xstream
	 */
	@Override
	protected void registerAliases(XStream xstream) {
		// Aliases replace the fully qualified class names that XStream would otherwise use as
		// element names.
		xstream.alias("calendar", Calendar.class);
		xstream.alias("event", Event.class);
		xstream.alias("reminder", Reminder.class);
		xstream.alias("attendee", Attendee.class);
		// Implicit collections put each event straight inside its calendar element, and each
		// attendee and reminder straight inside its event element, with no wrapping list element.
		xstream.addImplicitCollection(Calendar.class, "events");
		xstream.addImplicitCollection(Event.class, "attendees");
		xstream.addImplicitCollection(Event.class, "reminders");
		// Each field listed from here on is written as an XML attribute of its element; every
		// other field stays a nested child element.
		xstream.useAttributeFor(Calendar.class, "id");
		xstream.useAttributeFor(Calendar.class, "location");
		xstream.useAttributeFor(Calendar.class, "hidden");
		xstream.useAttributeFor(Calendar.class, "color");
		xstream.useAttributeFor(Calendar.class, "accessLevel");
		xstream.useAttributeFor(Calendar.class, "selected");
		xstream.useAttributeFor(Calendar.class, "timezone");
		xstream.useAttributeFor(Event.class, "id");
		xstream.useAttributeFor(Event.class, "status");
		xstream.useAttributeFor(Event.class, "eventLocation");
		xstream.useAttributeFor(Event.class, "dtStart");
		xstream.useAttributeFor(Event.class, "dtEnd");
		xstream.useAttributeFor(Event.class, "duration");
		xstream.useAttributeFor(Event.class, "timezone");
		xstream.useAttributeFor(Event.class, "allDay");
		xstream.useAttributeFor(Event.class, "visibility");
		xstream.useAttributeFor(Event.class, "transparency");
		xstream.useAttributeFor(Reminder.class, "id");
		xstream.useAttributeFor(Reminder.class, "minutes");
		xstream.useAttributeFor(Reminder.class, "method");
		xstream.useAttributeFor(Attendee.class, "id");
		xstream.useAttributeFor(Attendee.class, "name");
		xstream.useAttributeFor(Attendee.class, "email");
		xstream.useAttributeFor(Attendee.class, "status");
		xstream.useAttributeFor(Attendee.class, "relationship");
		xstream.useAttributeFor(Attendee.class, "type");
	}

	@Override
	protected void createModel(ContentResolver cr) throws IOException {
		Uri uri = Uri.parse("content://calendar/calendars");
		Cursor c = cr.query(uri, new String[] { }, null, null, "");
		// A device whose calendar provider does not serve this authority has no calendars to write.
		if (c == null) {
			return;
		}
		// The count and the 1-based counter feed the progress text, so with three calendars the
		// messages read 1, 2 and 3 of 3; the counter advances only after writeModel.
		int totalCalendars = c.getCount();
		int currentCalendar = 1;
		// On an empty cursor moveToFirst is false, so nothing is written, and the cursor is still
		// closed below.
		if (c.moveToFirst()) {
			// Column indexes are resolved once per cursor, outside the row loop, and the nested
			// cursors below do the same.
			int columnId = c.getColumnIndex("_id");
			int columnUrl = c.getColumnIndex("url");
			int columnName = c.getColumnIndex("name");
			int columnDn = c.getColumnIndex("displayName");
			int columnLoc = c.getColumnIndex("location");
			int columnHidden = c.getColumnIndex("hidden");
			int columnColor = c.getColumnIndex("color");
			int columnAccess = c.getColumnIndex("access_level");
			int columnSelected = c.getColumnIndex("selected");
			int columnTz = c.getColumnIndex("timezone");
			do {
				long calendarId = c.getLong(columnId);
				if (Log.isLoggable("comp-backup", Log.DEBUG)) {
					Log.d("comp-backup", "dumping calendar " + calendarId);
				}
				// One progress message is published per calendar, naming it by its displayName
				// column.
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.l_log_calendar, currentCalendar, totalCalendars, c.getString(columnDn))));
				// The hidden and selected columns count as true for any nonzero value, color stays
				// the raw integer, and access_level is translated to a word.
				Calendar ca = new Calendar(c.getLong(columnId), c.getString(columnUrl), c.getString(columnName),
                                           c.getString(columnDn), c.getInt(columnHidden) != 0, c.getInt(columnColor),
                                           getAccessLevel(c.getInt(columnAccess)), c.getInt(columnSelected) != 0,
                                           c.getString(columnLoc), c.getString(columnTz));
				// The calendar id is a long, so concatenating it yields a plain numeric clause
				// such as calendar_id = 7.
				Cursor ce = cr.query(Uri.parse("content://calendar/events"), new String[] { }, "calendar_id = " + calendarId, null, "");
				// A calendar with no events is still written, with an empty events list.
				if (ce.moveToFirst()) {
					int columnEid = ce.getColumnIndex("_id");
					int columnHtmlUri = ce.getColumnIndex("htmlUri");
					int columnEtitle = ce.getColumnIndex("title");
					int columnEDescription = ce.getColumnIndex("description");
					int columnEventLocation = ce.getColumnIndex("eventLocation");
					int columnEventStatus = ce.getColumnIndex("eventStatus");
					int columnECommentUri = ce.getColumnIndex("commentsUri");
					int columnEDTStart = ce.getColumnIndex("dtstart");
					int columnEDTEnd = ce.getColumnIndex("dtend");
					int columnEDuration = ce.getColumnIndex("duration");
					int columnEEventTz = ce.getColumnIndex("eventTimezone");
					int columnEAllDay = ce.getColumnIndex("allDay");
					int columnEVisibility = ce.getColumnIndex("visibility");
					int columnETransparency = ce.getColumnIndex("transparency");
					int columnERRule = ce.getColumnIndex("rrule");
					int columnERDate = ce.getColumnIndex("rdate");
					int columnEExRule = ce.getColumnIndex("exrule");
					int columnEExDate = ce.getColumnIndex("exdate");
					int columnELastDate = ce.getColumnIndex("lastDate");
					do {
						long eventId = ce.getLong(columnEid);
						// The dtstart, dtend and lastDate columns are read as longs and wrapped in
						// Date, which takes milliseconds since the epoch; duration and the rrule,
						// rdate, exrule and exdate recurrence columns are copied as raw strings.
						Event e = new Event(eventId, ce.getString(columnHtmlUri), ce.getString(columnEtitle),
                                            ce.getString(columnEventLocation), ce.getString(columnEDescription),
                                            getEventStatus(ce.getInt(columnEventStatus)),
                                            ce.getString(columnECommentUri), new Date(ce.getLong(columnEDTStart)),
                                            new Date(ce.getLong(columnEDTEnd)), ce.getString(columnEDuration),
                                            ce.getString(columnEEventTz), ce.getInt(columnEAllDay) != 0,
                                            getEventVisibility(ce.getInt(columnEVisibility)),
                                            getEventTransparency(ce.getInt(columnETransparency)),
                                            ce.getString(columnERRule), ce.getString(columnERDate),
                                            ce.getString(columnEExRule), ce.getString(columnEExDate),
                                            new Date(ce.getLong(columnELastDate)));
						// The event is attached before its attendees and reminders are read;
						// because the list holds the same object, rows added below still reach the
						// calendar.
						ca.events.add(e);
						// Attendees and reminders are queried per event, so a calendar with N
						// events costs 2N further queries.
						Cursor ea = cr.query(Uri.parse("content://calendar/attendees"), new String[] { }, "event_id = " + eventId, null, "");
						if (ea.moveToFirst()) {
							int columnAid = ea.getColumnIndex("_id");
							int columnAname = ea.getColumnIndex("attendeeName");
							int columnAemail = ea.getColumnIndex("attendeeEmail");
							int columnARelationship = ea.getColumnIndex("attendeeRelationship");
							int columnAType = ea.getColumnIndex("attendeeType");
							int columnAStatus = ea.getColumnIndex("attendeeStatus");
							do {
								Attendee a = new Attendee(ea.getLong(columnAid), ea.getString(columnAname),
                                                          ea.getString(columnAemail),
                                                          getAttendeeStatus(ea.getInt(columnAStatus)),
                                                          getAttendeeRelationship(ea.getInt(columnARelationship)),
                                                          getAttendeeType(ea.getInt(columnAType)));
								e.attendees.add(a);
							} while (ea.moveToNext());
						}
						// Each child cursor is closed as soon as its rows are read, before the
						// next query opens.
						ea.close();
						Cursor er = cr.query(Uri.parse("content://calendar/reminders"), new String[] { }, "event_id = " + eventId, null, "");
						if (er.moveToFirst()) {
							int columnRid = er.getColumnIndex("_id");
							int columnRminutes = er.getColumnIndex("minutes");
							int columnRmethod = er.getColumnIndex("method");
							do {
								// The minutes value is kept as the stored integer; only the method
								// code is translated.
								Reminder r = new Reminder(er.getLong(columnRid), er.getInt(columnRminutes),
                                                          getReminderMethod(er.getInt(columnRmethod)));
								e.reminders.add(r);
							} while (er.moveToNext());
						}
						er.close();
					} while (ce.moveToNext());
				}
				ce.close();
				// writeModel is called only after every event, with its attendees and reminders,
				// is attached, so each calendar goes out complete in one call.
				writeModel(ca);
				currentCalendar++;
			} while (c.moveToNext());
		}
		c.close();
	}

	/**
	 * The codes step by 100 from 0 to 800; for example, 500 gives contributor, while an in-between
	 * value such as 250 gives unknown.
	 */
	private String getAccessLevel(int i) {
		String v;
		switch (i) {
			case 0:
				v = "no access";
				break;
			case 100:
				v = "free/busy only";
				break;
			case 200:
				v = "read";
				break;
			case 300:
				v = "respond";
				break;
			case 400:
				v = "override";
				break;
			case 500:
				v = "contributor";
				break;
			case 600:
				v = "editor";
				break;
			case 700:
				v = "owner";
				break;
			case 800:
				v = "root";
				break;
			default:
				v = "unknown";
				break;
		}
		return v;
	}

	/**
	 * Maps 0, 1 and 2 to tentative, confirmed and canceled; any other value, negative ones
	 * included, gives unknown.
	 */
	private String getEventStatus(int i) {
		String v;
		switch (i) {
			case 0:
				v = "tentative";
				break;
			case 1:
				v = "confirmed";
				break;
			case 2:
				v = "canceled";
				break;
			default:
				v = "unknown";
				break;
		}
		return v;
	}

	/**
	 * Maps 0 to 3 to default, confidential, private and public; for example, 2 gives private.
	 */
	private String getEventVisibility(int i) {
		String v;
		switch (i) {
			case 0:
				v = "default";
				break;
			case 1:
				v = "confidential";
				break;
			case 2:
				v = "private";
				break;
			case 3:
				v = "public";
				break;
			default:
				v = "unknown";
				break;
		}
		return v;
	}

	/**
	 * Only 0 and 1 are known, for opaque and transparent.
	 */
	private String getEventTransparency(int i) {
		String v;
		switch (i) {
			case 0:
				v = "opaque";
				break;
			case 1:
				v = "transparent";
				break;
			default:
				v = "unknown";
				break;
		}
		return v;
	}

	/**
	 * Maps 0 to 4; for example, 2 gives organizer and 5 gives unknown.
	 */
	private String getAttendeeRelationship(int i) {
		String v;
		switch (i) {
			case 0:
				v = "none";
				break;
			case 1:
				v = "attendee";
				break;
			case 2:
				v = "organizer";
				break;
			case 3:
				v = "performer";
				break;
			case 4:
				v = "speaker";
				break;
			default:
				v = "unknown";
				break;
		}
		return v;
	}

	/**
	 * Maps 0, 1 and 2 to none, required and optional.
	 */
	private String getAttendeeType(int i) {
		String v;
		switch (i) {
			case 0:
				v = "none";
				break;
			case 1:
				v = "required";
				break;
			case 2:
				v = "optional";
				break;
			default:
				v = "unknown";
				break;
		}
		return v;
	}

	/**
	 * Maps 0 to 4, where 3 is invited and 4 is tentative, so the numbering differs from
	 * getEventStatus, where tentative is 0.
	 */
	private String getAttendeeStatus(int i) {
		String v;
		switch (i) {
			case 0:
				v = "none";
				break;
			case 1:
				v = "accepted";
				break;
			case 2:
				v = "declined";
				break;
			case 3:
				v = "invited";
				break;
			case 4:
				v = "tentative";
				break;
			default:
				v = "unknown";
				break;
		}
		return v;
	}

	/**
	 * Maps 0 to 3 to default, alert, email and sms; for example, 1 gives alert.
	 */
	private String getReminderMethod(int i) {
		String v;
		switch (i) {
			case 0:
				v = "default";
				break;
			case 1:
				v = "alert";
				break;
			case 2:
				v = "email";
				break;
			case 3:
				v = "sms";
				break;
			default:
				v = "unknown";
				break;
		}
		return v;
	}
}
