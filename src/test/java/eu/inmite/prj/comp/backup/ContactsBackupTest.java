package eu.inmite.prj.comp.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ContactsBackupTest extends HandsetTestCase {

	@Test
	public void groupsAreWrittenToGroupsXml() throws Exception {
		insert("contacts_groups", 1, "Family", "close family", "sys-family", 1);
		// Group 2's null notes and systemId are left out as attributes, and shouldSync 0 comes out
		// as false.
		insert("contacts_groups", 2, "Work", null, null, 0);

		backup();

		String xml = entry("groups.xml");
		assertTrue(xml, xml.contains("<group id=\"1\" name=\"Family\" notes=\"close family\" systemId=\"sys-family\" shouldSync=\"true\"/>"));
		assertTrue(xml, xml.contains("<group id=\"2\" name=\"Work\" shouldSync=\"false\"/>"));
	}

	@Test
	public void contactsAreWrittenWithTheirDetailsAndPhoto() throws Exception {
		byte[] photo = { 1, 2, 3, 4 };
		insert("contacts_people", 1, "Anna", "a note", 1, 5, 0, null, 0);
		// Petr has no phone, so the count of phone elements below must be 1: Anna's phone is not
		// repeated under him.
		insert("contacts_people", 2, "Petr", null, 0, 0, 0, null, 1);
		// Phone type 2 is written as mobile.
		insert("contacts_phones", 1, 1, 2, "+420601", null, 1);
		insert("contacts_contact_methods", 1, 1, 1, 1, "anna@example.org", null, null, 0);
		insert("contacts_organizations", 1, 1, "Acme", "boss", 1, null, 1);
		insert("contacts_extensions", 1, 1, "nick", "Ann");
		insert("contacts_groupmembership", 1, 1, 7, "Family");
		// The photo bytes are stored under contact_photos/<person id>.jpg, whatever the data is.
		insert("contacts_photos", 1, 1, photo);

		backup();

		String xml = entry("contacts.xml");
		assertTrue(xml, xml.contains("<contact id=\"1\" name=\"Anna\" notes=\"a note\" starred=\"true\" timesContacted=\"5\""));
		assertTrue(xml, xml.contains("photo=\"contact_photos/1.jpg\">"));
		assertTrue(xml, xml.contains("<phone type=\"mobile\" number=\"+420601\" primary=\"true\"/>"));
		assertTrue(xml, xml.contains("<contactMethod kind=\"email\" type=\"1\" data=\"anna@example.org\" primary=\"false\"/>"));
		assertTrue(xml, xml.contains("<organization company=\"Acme\" title=\"boss\" type=\"1\" primary=\"true\"/>"));
		assertTrue(xml, xml.contains("<extension name=\"nick\" value=\"Ann\"/>"));
		assertTrue(xml, xml.contains("<group groupId=\"7\" name=\"Family\"/>"));
		assertTrue(xml, xml.contains("<contact id=\"2\" name=\"Petr\" starred=\"false\" timesContacted=\"0\""));
		// Counts the occurrences of "<phone ". A string with one occurrence splits into 2 pieces,
		// giving 1.
		assertEquals(1, xml.split("<phone ").length - 1);
		assertArrayEquals(photo, bytes("contact_photos/1.jpg"));
	}

	@Test
	public void callsAreWrittenWithTypesAndAPlaceholderName() throws Exception {
		// Type 1 is written as incoming and number type 2 as mobile.
		insert("call_log_calls", 1, "+420601", 65, 1, 0, "Anna", 2, null, 0);
		// Type 3 is written as missed and isNew 1 as true. A null name becomes "name not
		// provided", and number type 0 becomes custom.
		insert("call_log_calls", 2, "+420602", 0, 3, 1, null, 0, null, 0);

		backup();

		String xml = entry("calls.xml");
		assertTrue(xml, xml.contains("<call id=\"1\" number=\"+420601\" duration=\"65\" type=\"incoming\" isNew=\"false\" name=\"Anna\" numberType=\"mobile\""));
		assertTrue(xml, xml.contains("<call id=\"2\" number=\"+420602\" duration=\"0\" type=\"missed\" isNew=\"true\" name=\"name not provided\" numberType=\"custom\""));
	}
}
