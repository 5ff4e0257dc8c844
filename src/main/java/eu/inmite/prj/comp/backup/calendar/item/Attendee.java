/*
 * Plain data holder for one attendee of a calendar event; all six fields are set by the
 * constructor and stay public for direct reads and writes.
 */
package eu.inmite.prj.comp.backup.calendar.item;

public class Attendee {

	public long id;
	public String name;
	public String email;
	public String status;
	public String relationship;
	public String type;

	public Attendee(long id, String name, String email, String status,
			String relationship, String type) {
		super();
		this.id = id;
		this.name = name;
		this.email = email;
		this.status = status;
		this.relationship = relationship;
		this.type = type;
	}

}
