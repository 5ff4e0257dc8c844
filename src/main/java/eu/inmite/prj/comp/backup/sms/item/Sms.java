package eu.inmite.prj.comp.backup.sms.item;

import java.util.Date;

/**
 * One SMS message as SmsTask writes it; subject and body are child elements, the rest attributes.
 */
public class Sms {

	public long id;
	public long threadId;
	public String address;
	public long person;
	public Date date;
	public int protocol;
	public boolean read;
	public String status;
	public String type;
	public String subject;
	public String body;
	public String serviceCenter;

	/**
	 * Keeps each argument as given, with no checks. date holds the caller's own Date object, and
	 * null strings stay null.
	 */
	public Sms(long id, long threadId, String address, long person, Date date, int protocol,
			boolean read, String status, String type, String subject, String body, String serviceCenter) {
		super();
		this.id = id;
		this.threadId = threadId;
		this.address = address;
		this.person = person;
		this.date = date;
		this.protocol = protocol;
		this.read = read;
		this.status = status;
		this.type = type;
		this.subject = subject;
		this.body = body;
		this.serviceCenter = serviceCenter;
	}

}
