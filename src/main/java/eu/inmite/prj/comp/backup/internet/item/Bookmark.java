/*
 * Carries one browser entry as public mutable fields: id, the bookmark flag, two dates, local
 * path, title, URL, visit count and description, all set once by the constructor.
 */
package eu.inmite.prj.comp.backup.internet.item;

import java.util.Date;

public class Bookmark {

	public long id;
	
	public boolean bookmark;
	
	public Date created;
	
	public Date date;

	public String localpath;
	
	public String title;
	
	public String url;
	
	public int visits;
	
	public String description;

	/**
	 * Assigns each argument to the field of the same name in order, with no checks, so null dates
	 * or strings are stored as given.
	 */
	public Bookmark(long id, boolean bookmark, Date created, Date date,
			String localpath, String title, String url, int visits,
			String description) {
		super();
		this.id = id;
		this.bookmark = bookmark;
		this.created = created;
		this.date = date;
		this.localpath = localpath;
		this.title = title;
		this.url = url;
		this.visits = visits;
		this.description = description;
	}
	
}
