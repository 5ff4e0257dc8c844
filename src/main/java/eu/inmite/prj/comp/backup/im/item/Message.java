/*
 * Plain data holder for one message: its body, date, type and an error code with its message, all
 * set once through the constructor.
 */
package eu.inmite.prj.comp.backup.im.item;

import java.util.Date;

public class Message
{
	public long id;
	public String body;
	public Date date;
	public String type;
	public int errorCode;
	public String errorMessage;

	public Message(long id, String body, Date date, String type, int errorCode, String errorMessage)
	{
		this.id = id;
		this.body = body;
		this.date = date;
		this.type = type;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
