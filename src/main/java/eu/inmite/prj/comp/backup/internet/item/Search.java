/*
 * Plain holder for one search entry: its id, date and query text, set by the constructor.
 */
package eu.inmite.prj.comp.backup.internet.item;

import java.util.Date;

public class Search {
	
	public long id;
	
	public Date date;
	
	public String search;

	public Search(long id, Date date, String search) {
		super();
		this.id = id;
		this.date = date;
		this.search = search;
	}

}
