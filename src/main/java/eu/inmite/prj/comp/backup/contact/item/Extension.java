package eu.inmite.prj.comp.backup.contact.item;

/**
 * One name/value extension of a contact.
 */
public class Extension {

	public String name;
	public String value;

	public Extension(String name, String value) {
		super();
		this.name = name;
		this.value = value;
	}

}
