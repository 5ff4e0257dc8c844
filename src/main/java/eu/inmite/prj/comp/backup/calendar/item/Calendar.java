/*
 * Mutable data holder for one calendar, with every descriptive field set once by the constructor
 * and events nested under it as Event objects added after construction.
 */
package eu.inmite.prj.comp.backup.calendar.item;

import java.util.LinkedList;
import java.util.List;

public class Calendar {

	public long id;
	public String url;
	public String name;
	public String displayName;
	public boolean hidden;
	public int color;
	public String accessLevel;
	public boolean selected;
	public String location;
	public String timezone;
	public List<Event> events;

	public Calendar(long id, String url, String name, String displayName,
			boolean hidden, int color, String accessLevel, boolean selected,
			String location, String timezone) {
		super();
		this.id = id;
		this.url = url;
		this.name = name;
		this.displayName = displayName;
		this.hidden = hidden;
		this.color = color;
		this.accessLevel = accessLevel;
		this.selected = selected;
		this.location = location;
		this.timezone = timezone;
		// The event list starts empty rather than null, so code filling a calendar can append to
		// it right after construction without a null check.
		this.events = new LinkedList<Event>();
	}

}
