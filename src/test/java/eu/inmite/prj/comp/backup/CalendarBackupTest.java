package eu.inmite.prj.comp.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

public class CalendarBackupTest extends HandsetTestCase {

	@Test
	public void calendarIsWrittenWithEventAttendeeAndReminders() throws Exception {
		// Access level 700 is written as owner, and color 255 goes out unchanged, as the first
		// assertion below expects.
		insert("calendar_calendars", 1, "http://cal", "anna", "Anna", "Brno", 0, 255, 700, 1, "Europe/Prague");
		insert("calendar_events", 4, 1, null, "Dentist", "check-up", "Lidicka 12", 1, null, 0, 0, null, "UTC",
				0, 2, 1, null, null, null, null, 0);
		// status 1 accepted, relationship 2 organizer, type 1 required
		insert("calendar_attendees", 5, 4, "Anna", "anna@example.org", 2, 1, 1);
		// Reminder method 1 is written as alert and 2 as email, while the minutes go out
		// unchanged.
		insert("calendar_reminders", 11, 4, 60, 1);
		insert("calendar_reminders", 12, 4, 1440, 2);

		backup();

		String xml = entry("calendars.xml");
		assertTrue(xml, xml.contains("<calendar id=\"1\" hidden=\"false\" color=\"255\" accessLevel=\"owner\" selected=\"true\" location=\"Brno\""));
		assertTrue(xml, xml.contains("<event id=\"4\" eventLocation=\"Lidicka 12\" status=\"confirmed\""));
		assertTrue(xml, xml.contains("visibility=\"private\" transparency=\"transparent\">"));
		assertTrue(xml, xml.contains("<title>Dentist</title>\n    <description>check-up</description>"));
		assertTrue(xml, xml.contains("<attendee id=\"5\" name=\"Anna\" email=\"anna@example.org\" status=\"accepted\" relationship=\"organizer\" type=\"required\"/>"));
		assertTrue(xml, xml.contains("<reminder id=\"11\" minutes=\"60\" method=\"alert\"/>"));
		assertTrue(xml, xml.contains("<reminder id=\"12\" minutes=\"1440\" method=\"email\"/>"));
	}

	@Test
	public void handsetWithoutTheCalendarProviderStillEndsInSuccess() throws Exception {
		// With no provider left for the calendar authority, the calendar queries find nothing, and
		// the backup must still succeed.
		ShadowContentResolver.registerProviderInternal("calendar", null);

		assertEquals("Success", shadowOf((AlertDialog) backup()).getTitle().toString());
		String xml = entry("calendars.xml");
		// calendars.xml must still be complete, ending with the closing root tags, even with no
		// calendar data.
		assertTrue(xml, xml.endsWith("</ANDREPORTVERSION>\n</MEREPORT>"));
	}
}
