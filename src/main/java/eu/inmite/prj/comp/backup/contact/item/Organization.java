package eu.inmite.prj.comp.backup.contact.item;

/**
 * One organization (company and title) of a contact; type is the stored integer.
 */
public class Organization {

	public String company;
	public String title;
	public int type;
	public String label;
	public boolean primary;

	public Organization(String company, String title, int type, String label,
			boolean primary) {
		super();
		this.company = company;
		this.title = title;
		this.type = type;
		this.label = label;
		this.primary = primary;
	}

}
