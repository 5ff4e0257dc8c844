/*
 * Data holder for one calendar event: start, end and last recurrence are kept as Date objects,
 * while duration, timezone and the recurrence rules and dates are kept as plain strings. The
 * constructor copies every scalar field as given, with no checks between related fields. Each
 * event owns two lists, one of Attendee and one of Reminder objects, which start empty and are
 * filled afterwards by whoever builds the event.
 */
package eu.inmite.prj.comp.backup.calendar.item;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class Event {

	public long id;
	public String htmlUri;
	public String title;
	public String eventLocation;
	public String description;
	public String status;
	public String commentsUri;
	public Date dtStart;
	public Date dtEnd;
	/**
	 * Stored as text alongside dtStart and dtEnd; nothing here checks that it agrees with them.
	 */
	public String duration;
	public String timezone;
	public boolean allDay;
	public String visibility;
	public String transparency;
	public String reoccurenceRule;
	public String reoccurenceDate;
	public String reoccurenceExceptionRule;
	public String reoccurenceExceptionDate;
	public Date reoccurenceLastDate;
	public List<Attendee> attendees;
	public List<Reminder> reminders;

	public Event(long id, String htmlUri, String title, String eventLocation,
			String description, String status, String commentsUri,
			Date dtStart, Date dtEnd, String duration, String timezone,
			boolean allDay, String visibility, String transparency,
			String reoccurenceRule, String reoccurenceDate,
			String reoccurenceExceptionRule, String reoccurenceExceptionDate,
			Date reoccurenceLastDate) {
		super();
		this.id = id;
		this.htmlUri = htmlUri;
		this.title = title;
		this.eventLocation = eventLocation;
		this.description = description;
		this.status = status;
		this.commentsUri = commentsUri;
		this.dtStart = dtStart;
		this.dtEnd = dtEnd;
		this.duration = duration;
		this.timezone = timezone;
		this.allDay = allDay;
		this.visibility = visibility;
		this.transparency = transparency;
		this.reoccurenceRule = reoccurenceRule;
		this.reoccurenceDate = reoccurenceDate;
		this.reoccurenceExceptionRule = reoccurenceExceptionRule;
		this.reoccurenceExceptionDate = reoccurenceExceptionDate;
		this.reoccurenceLastDate = reoccurenceLastDate;
		// Each event gets its own new, empty lists here, so attendees and reminders are added
		// after construction instead of being passed in.
		this.attendees = new LinkedList<Attendee>();
		this.reminders = new LinkedList<Reminder>();
	}

}
