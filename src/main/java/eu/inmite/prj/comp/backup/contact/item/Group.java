package eu.inmite.prj.comp.backup.contact.item;

/**
 * One contact group as GroupsTask writes it; every field is an XML attribute there.
 */
public class Group {

	public long id;
	public String name;
	public String notes;
	public String systemId;
	public boolean shouldSync;

	public Group(long id, String name, String notes, String systemId,
			boolean shouldSync) {
		super();
		this.id = id;
		this.name = name;
		this.notes = notes;
		this.systemId = systemId;
		this.shouldSync = shouldSync;
	}

}
