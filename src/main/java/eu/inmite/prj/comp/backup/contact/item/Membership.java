package eu.inmite.prj.comp.backup.contact.item;

/**
 * One group a contact belongs to; groupId matches the id of a group in groups.xml.
 */
public class Membership {

	public long groupId;
	public String name;

	public Membership(long groupId, String name) {
		super();
		this.groupId = groupId;
		this.name = name;
	}

}
