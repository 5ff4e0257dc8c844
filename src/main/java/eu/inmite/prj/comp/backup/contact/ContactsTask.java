package eu.inmite.prj.comp.backup.contact;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.Contacts;
import android.util.Log;

import com.thoughtworks.xstream.XStream;

import eu.inmite.prj.comp.backup.BackupTask;
import eu.inmite.prj.comp.backup.MEReports;
import eu.inmite.prj.comp.backup.ProgressParams;
import eu.inmite.prj.comp.backup.R;
import eu.inmite.prj.comp.backup.call.CallTask;
import eu.inmite.prj.comp.backup.contact.item.Contact;
import eu.inmite.prj.comp.backup.contact.item.ContactMethod;
import eu.inmite.prj.comp.backup.contact.item.Extension;
import eu.inmite.prj.comp.backup.contact.item.Membership;
import eu.inmite.prj.comp.backup.contact.item.Organization;
import eu.inmite.prj.comp.backup.contact.item.Phone;

import java.io.IOException;
import java.util.Date;

/**
 * Backs up every contact, with its phones, contact methods, organizations, extensions and group
 * memberships, writing one model per contact, and then the contact photos.
 */
@SuppressWarnings("deprecation")
public class ContactsTask extends BackupTask {

	// Every child table is filtered by the person's id, passed as a selection argument.
	private static final String PERSON_SELECTION = "person = ?";

	public ContactsTask(MEReports dumper) {
		super(dumper);
	}

	/**
	 * Defined aliases for XSTREAM
	 *
	 * @param xstream
	 */
	@Override
	protected void registerAliases(XStream xstream) {
		xstream.alias("contact", Contact.class);
		xstream.alias("phone", Phone.class);
		xstream.alias("contactMethod", ContactMethod.class);
		xstream.alias("organization", Organization.class);
		xstream.alias("extension", Extension.class);
		xstream.alias("group", Membership.class);
		// Implicit collections make list items appear as direct children of the contact element,
		// with no wrapper element.
		xstream.addImplicitCollection(Contact.class, "phones");
		xstream.addImplicitCollection(Contact.class, "contactMethods");
		xstream.addImplicitCollection(Contact.class, "organizations");
		xstream.addImplicitCollection(Contact.class, "extensions");
		xstream.addImplicitCollection(Contact.class, "groups");
		// Scalar fields listed here become XML attributes.
		xstream.useAttributeFor(Contact.class, "id");
		xstream.useAttributeFor(Contact.class, "name");
		xstream.useAttributeFor(Contact.class, "notes");
		xstream.useAttributeFor(Contact.class, "starred");
		xstream.useAttributeFor(Contact.class, "timesContacted");
		xstream.useAttributeFor(Contact.class, "lastTimeContacted");
		xstream.useAttributeFor(Contact.class, "customRingtone");
		xstream.useAttributeFor(Contact.class, "sendToVoicemail");
		xstream.useAttributeFor(Contact.class, "photo");
		xstream.useAttributeFor(Phone.class, "type");
		xstream.useAttributeFor(Phone.class, "number");
		xstream.useAttributeFor(Phone.class, "label");
		xstream.useAttributeFor(Phone.class, "primary");
		xstream.useAttributeFor(ContactMethod.class, "kind");
		xstream.useAttributeFor(ContactMethod.class, "type");
		xstream.useAttributeFor(ContactMethod.class, "data");
		xstream.useAttributeFor(ContactMethod.class, "auxData");
		xstream.useAttributeFor(ContactMethod.class, "label");
		xstream.useAttributeFor(ContactMethod.class, "primary");
		xstream.useAttributeFor(Organization.class, "company");
		xstream.useAttributeFor(Organization.class, "title");
		xstream.useAttributeFor(Organization.class, "type");
		xstream.useAttributeFor(Organization.class, "label");
		xstream.useAttributeFor(Organization.class, "primary");
		xstream.useAttributeFor(Extension.class, "name");
		xstream.useAttributeFor(Extension.class, "value");
		xstream.useAttributeFor(Membership.class, "groupId");
		xstream.useAttributeFor(Membership.class, "name");
	}

	@Override
	protected void createModel(ContentResolver cr) throws IOException {
		Cursor c = cr.query(Contacts.People.CONTENT_URI, new String[0], null, null, null);
		// Counts from 1 so the progress text reads as "1 of N".
		int count = c.getCount();
		int index = 1;
		// With no contacts nothing is written, but the cursor is still closed below.
		if (c.moveToFirst()) {
			// Column indexes are resolved once, before the loop, since they are the same for every
			// row.
			int columnId = c.getColumnIndex(BaseColumns._ID);
			int columnName = c.getColumnIndex(Contacts.People.NAME);
			int columnNotes = c.getColumnIndex(Contacts.People.NOTES);
			int columnStarred = c.getColumnIndex(Contacts.People.STARRED);
			int columnTimesContacted = c.getColumnIndex(Contacts.People.TIMES_CONTACTED);
			int columnLastTimeContacted = c.getColumnIndex(Contacts.People.LAST_TIME_CONTACTED);
			int columnCustomRingtone = c.getColumnIndex(Contacts.People.CUSTOM_RINGTONE);
			int columnSendToVoicemail = c.getColumnIndex(Contacts.People.SEND_TO_VOICEMAIL);
			do {
				long personId = c.getLong(columnId);
				if (Log.isLoggable("comp-backup", Log.DEBUG)) {
					Log.d("comp-backup", "dumping contact " + personId);
				}
				String name = c.getString(columnName);
				// Progress is published before the contact's child rows are read, so the message
				// shows which contact is being worked on.
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.l_log_contact, index, count, name)));

				// The photo path is recorded only when a photo blob exists; createBinary writes
				// the blob under the same name.
				String photo = hasPhoto(cr, personId) ? (localpath + "/" + personId + ".jpg") : null;
				// Flags count any nonzero value as true; the last contact time is read as
				// milliseconds since the epoch.
				Contact contact = new Contact(personId, name, c.getString(columnNotes),
						c.getInt(columnStarred) != 0, c.getInt(columnTimesContacted),
						new Date(c.getLong(columnLastTimeContacted)), c.getString(columnCustomRingtone),
						c.getInt(columnSendToVoicemail) != 0, photo);

				addPhones(cr, contact);
				addContactMethods(cr, contact);
				addOrganizations(cr, contact);
				addExtensions(cr, contact);
				addGroups(cr, contact);

				// The model is written only after all its children are collected, one write per
				// contact.
				writeModel(contact);
				index++;
			} while (c.moveToNext());
		}
		c.close();
	}

	/**
	 * Writes each non-null photo blob to localpath/personId.jpg, the same name the model records.
	 */
	@Override
	protected void createBinary(ContentResolver cr) throws IOException {
		Cursor c = cr.query(Contacts.Photos.CONTENT_URI, new String[0], null, null, null);
		int count = c.getCount();
		int index = 1;
		if (c.moveToFirst()) {
			int columnPerson = c.getColumnIndex(Contacts.Photos.PERSON_ID);
			int columnData = c.getColumnIndex(Contacts.Photos.DATA);
			do {
				long personId = c.getLong(columnPerson);
				byte[] data = c.getBlob(columnData);
				// Rows without a photo are skipped, but index still advances so the count in
				// progress messages stays aligned with the cursor.
				if (data != null) {
					if (Log.isLoggable("comp-backup", Log.DEBUG)) {
						Log.d("comp-backup", "dumping contact photo " + personId);
					}
					publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.l_log_photos, index, count, personId)));
					writeBinary(localpath + "/" + personId + ".jpg", data);
				}
				index++;
			} while (c.moveToNext());
		}
		c.close();
	}

	private String[] personArgs(long personId) {
		return new String[] { String.valueOf(personId) };
	}

	/**
	 * True when the person's photo row holds photo data.
	 */
	private boolean hasPhoto(ContentResolver cr, long personId) {
		Cursor c = cr.query(Contacts.Photos.CONTENT_URI, new String[0], PERSON_SELECTION, personArgs(personId), null);
		boolean found = c.moveToFirst() && c.getBlob(c.getColumnIndex(Contacts.Photos.DATA)) != null;
		c.close();
		return found;
	}

	private void addPhones(ContentResolver cr, Contact contact) {
		Cursor c = cr.query(Contacts.Phones.CONTENT_URI, new String[0], PERSON_SELECTION, personArgs(contact.id), null);
		if (c.moveToFirst()) {
			int columnType = c.getColumnIndex(Contacts.Phones.TYPE);
			int columnNumber = c.getColumnIndex(Contacts.Phones.NUMBER);
			int columnLabel = c.getColumnIndex(Contacts.Phones.LABEL);
			int columnPrimary = c.getColumnIndex(Contacts.Phones.ISPRIMARY);
			do {
				Phone phone = new Phone(CallTask.getNumberType(c.getInt(columnType)), c.getString(columnNumber),
						c.getString(columnLabel), c.getInt(columnPrimary) != 0);
				contact.phones.add(phone);
			} while (c.moveToNext());
		}
		c.close();
	}

	private void addContactMethods(ContentResolver cr, Contact contact) {
		Cursor c = cr.query(Contacts.ContactMethods.CONTENT_URI, new String[0], PERSON_SELECTION, personArgs(contact.id), null);
		if (c.moveToFirst()) {
			int columnKind = c.getColumnIndex(Contacts.ContactMethods.KIND);
			int columnType = c.getColumnIndex(Contacts.ContactMethods.TYPE);
			int columnData = c.getColumnIndex(Contacts.ContactMethods.DATA);
			int columnAuxData = c.getColumnIndex(Contacts.ContactMethods.AUX_DATA);
			int columnLabel = c.getColumnIndex(Contacts.ContactMethods.LABEL);
			int columnPrimary = c.getColumnIndex(Contacts.ContactMethods.ISPRIMARY);
			do {
				ContactMethod method = new ContactMethod(getKind(c.getInt(columnKind)), c.getInt(columnType),
						c.getString(columnData), c.getString(columnAuxData), c.getString(columnLabel),
						c.getInt(columnPrimary) != 0);
				contact.contactMethods.add(method);
			} while (c.moveToNext());
		}
		c.close();
	}

	private void addOrganizations(ContentResolver cr, Contact contact) {
		Cursor c = cr.query(Contacts.Organizations.CONTENT_URI, new String[0], PERSON_SELECTION, personArgs(contact.id), null);
		if (c.moveToFirst()) {
			int columnCompany = c.getColumnIndex(Contacts.Organizations.COMPANY);
			int columnTitle = c.getColumnIndex(Contacts.Organizations.TITLE);
			int columnType = c.getColumnIndex(Contacts.Organizations.TYPE);
			int columnLabel = c.getColumnIndex(Contacts.Organizations.LABEL);
			int columnPrimary = c.getColumnIndex(Contacts.Organizations.ISPRIMARY);
			do {
				Organization organization = new Organization(c.getString(columnCompany), c.getString(columnTitle),
						c.getInt(columnType), c.getString(columnLabel), c.getInt(columnPrimary) != 0);
				contact.organizations.add(organization);
			} while (c.moveToNext());
		}
		c.close();
	}

	private void addExtensions(ContentResolver cr, Contact contact) {
		Cursor c = cr.query(Contacts.Extensions.CONTENT_URI, new String[0], PERSON_SELECTION, personArgs(contact.id), null);
		if (c.moveToFirst()) {
			int columnName = c.getColumnIndex(Contacts.Extensions.NAME);
			int columnValue = c.getColumnIndex(Contacts.Extensions.VALUE);
			do {
				contact.extensions.add(new Extension(c.getString(columnName), c.getString(columnValue)));
			} while (c.moveToNext());
		}
		c.close();
	}

	private void addGroups(ContentResolver cr, Contact contact) {
		Cursor c = cr.query(Contacts.GroupMembership.CONTENT_URI, new String[0], PERSON_SELECTION, personArgs(contact.id), null);
		if (c.moveToFirst()) {
			int columnGroupId = c.getColumnIndex(Contacts.GroupMembership.GROUP_ID);
			int columnName = c.getColumnIndex(Contacts.GroupMembership.NAME);
			do {
				contact.groups.add(new Membership(c.getLong(columnGroupId), c.getString(columnName)));
			} while (c.moveToNext());
		}
		c.close();
	}

	// Convert DB contact method kind to description
	private String getKind(int dbKind) {
		String kind;

		switch (dbKind) {
			case Contacts.KIND_EMAIL:
				kind = "email";
				break;

			case Contacts.KIND_POSTAL:
				kind = "postal";
				break;

			case Contacts.KIND_IM:
				kind = "im";
				break;

			default:
				kind = "unknown";
				break;
		}

		return kind;
	}

}
