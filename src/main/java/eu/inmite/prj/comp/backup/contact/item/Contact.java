package eu.inmite.prj.comp.backup.contact.item;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * One contact and its phones, contact methods, organizations, extensions and group memberships,
 * which are added after construction.
 */
public class Contact {

	public long id;
	public String name;
	public String notes;
	public boolean starred;
	public int timesContacted;
	public Date lastTimeContacted;
	public String customRingtone;
	public boolean sendToVoicemail;
	public String photo;
	public List<Phone> phones;
	public List<ContactMethod> contactMethods;
	public List<Organization> organizations;
	public List<Extension> extensions;
	public List<Membership> groups;

	/**
	 * photo is the path of the photo entry in the zip, or null when the contact has no photo.
	 */
	public Contact(long id, String name, String notes, boolean starred,
			int timesContacted, Date lastTimeContacted, String customRingtone,
			boolean sendToVoicemail, String photo) {
		super();
		this.id = id;
		this.name = name;
		this.notes = notes;
		this.starred = starred;
		this.timesContacted = timesContacted;
		this.lastTimeContacted = lastTimeContacted;
		this.customRingtone = customRingtone;
		this.sendToVoicemail = sendToVoicemail;
		this.photo = photo;
		// All lists start empty, so a contact without phones or groups has empty lists rather
		// than null.
		this.phones = new LinkedList<Phone>();
		this.contactMethods = new LinkedList<ContactMethod>();
		this.organizations = new LinkedList<Organization>();
		this.extensions = new LinkedList<Extension>();
		this.groups = new LinkedList<Membership>();
	}

}
