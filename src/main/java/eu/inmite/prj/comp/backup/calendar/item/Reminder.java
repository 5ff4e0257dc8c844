/*
 * Plain data holder for one event reminder: an id, a minutes count and a method string.
 */
package eu.inmite.prj.comp.backup.calendar.item;

public class Reminder {

	public long id;
	public int minutes;
	public String method;

	public Reminder(long id, int minutes, String method) {
		super();
		this.id = id;
		this.minutes = minutes;
		this.method = method;
	}

}
