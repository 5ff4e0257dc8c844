package eu.inmite.prj.comp.backup.mms.item;

import java.util.Date;

/**
 * One MMS message as MmsTask writes it; the row id _id is written as the "id" attribute.
 */
public class Mms {

	public long _id;
	public long threadId;
	public Date date;
	public boolean read;
	public String msgBox;
	public String mId;
	public String sub;
	public String subCs;
	public String contentType;
	public String contentLocation;
	public Date expiry;
	public int msgType;
	public int version;
	public String priority;
	public String status;
	public String text;
	public String textContentType;

	/**
	 * Keeps each argument as given, with no checks or copies. The two Date fields hold the
	 * caller's own objects, and null strings and dates stay null.
	 */
	public Mms(long _id, long threadId, Date date, boolean read, String msgBox, String mId,
			String sub, String subCs, String contentType, String contentLocation, Date expiry,
			int msgType, int version, String priority, String status, String text,
			String textContentType) {
		super();
		this._id = _id;
		this.threadId = threadId;
		this.date = date;
		this.read = read;
		this.msgBox = msgBox;
		this.mId = mId;
		this.sub = sub;
		this.subCs = subCs;
		this.contentType = contentType;
		this.contentLocation = contentLocation;
		this.expiry = expiry;
		this.msgType = msgType;
		this.version = version;
		this.priority = priority;
		this.status = status;
		this.text = text;
		this.textContentType = textContentType;
	}

}
