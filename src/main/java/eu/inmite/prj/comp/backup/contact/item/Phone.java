package eu.inmite.prj.comp.backup.contact.item;

/**
 * One phone number of a contact; type is a word such as "mobile", not the stored integer.
 */
public class Phone {

	public String type;
	public String number;
	public String label;
	public boolean primary;

	public Phone(String type, String number, String label, boolean primary) {
		super();
		this.type = type;
		this.number = number;
		this.label = label;
		this.primary = primary;
	}

}
