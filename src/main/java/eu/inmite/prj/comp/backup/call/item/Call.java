/*
 * Data holder for one call log entry as CallTask builds it: type and numberType already hold
 * readable words rather than database codes, and name holds a placeholder when the call log has no
 * cached name.
 */
package eu.inmite.prj.comp.backup.call.item;

import java.util.Date;

public class Call {

	public long id;
	public String number;
	/**
	 * Copied without conversion from the call log DURATION column.
	 */
	public int duration;
	public String type;
	public boolean isNew;
	public String name;
	public String numberType;
	public String numberLabel;
	public Date date;

	public Call(long id, String number, int duration, String type,
			boolean isNew, String name, String numberType, String numberLabel, Date date) {
		super();
		this.id = id;
		this.number = number;
		this.duration = duration;
		this.type = type;
		this.isNew = isNew;
		this.name = name;
		this.numberType = numberType;
		this.numberLabel = numberLabel;
		this.date = date;
	}

}
