package eu.inmite.prj.comp.backup.contact.item;

/**
 * One contact method (e-mail, postal address, IM) of a contact; kind is a word, type the stored
 * integer.
 */
public class ContactMethod {

	public String kind;
	public int type;
	public String data;
	public String auxData;
	public String label;
	public boolean primary;

	public ContactMethod(String kind, int type, String data, String auxData,
			String label, boolean primary) {
		super();
		this.kind = kind;
		this.type = type;
		this.data = data;
		this.auxData = auxData;
		this.label = label;
		this.primary = primary;
	}

}
