package eu.inmite.prj.comp.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashSet;
import java.util.Set;

public class MessagesBackupTest extends HandsetTestCase {

	@Test
	public void smsAreWrittenWithStatusAndType() throws Exception {
		// Status 64 is written as failed, type 1 as inbox and read 1 as true. The null service
		// center is left out.
		insert("sms", 1, 1, "+420601", 0, 0, 0, 1, 64, 1, null, "See you", null);
		// Status -1 is written as none and type 2 as sent.
		insert("sms", 2, 1, "+420601", 0, 0, 0, 0, -1, 2, null, "OK", "+420602");

		backup();

		String xml = entry("sms.xml");
		assertTrue(xml, xml.contains("<sms id=\"1\" threadId=\"1\" address=\"+420601\" person=\"0\""));
		assertTrue(xml, xml.contains("read=\"true\" status=\"failed\" type=\"inbox\">"));
		assertTrue(xml, xml.contains("<body>See you</body>"));
		assertTrue(xml, xml.contains("read=\"false\" status=\"none\" type=\"sent\" serviceCenter=\"+420602\">"));
	}

	@Test
	public void mmsAreWrittenAndTheTaskCountIncludesThem() throws Exception {
		insert("mms", 1, 2, 0, 1, 1, "m-1", "Holiday", "106", "multipart", null, 0, 132, 18, "129", -1, null, null);
		insert("mms", 2, 3, 0, 0, 2, "m-2", null, null, "multipart", null, 0, 128, 18, "129", 0, null, null);
		// The provider ties this part to MMS 1 through its mid column.
		insert("mms_part", 1, 1, "0", "text/plain", null, null, null, null, null, null, null, null, null);

		// steps the main looper one message at a time to see each status line in the title
		activity.findViewById(R.id.backup_start).performClick();
		Set<String> titles = new LinkedHashSet<String>();
		while (ShadowDialog.getLatestDialog() == null) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				// Nothing is queued yet, so the loop waits for the backup to post its next update.
				Thread.sleep(5);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
				titles.add(activity.getTitle().toString());
			}
		}

		String xml = entry("mms.xml");
		assertTrue(xml, xml.contains("<mms id=\"1\">"));
		assertTrue(xml, xml.contains("<mms id=\"2\">"));
		assertTrue(xml, xml.contains("<msgBox>inbox</msgBox>"));
		assertTrue(xml, xml.contains("<sub>Holiday</sub>"));
		// The backup has 17 steps: MMS is step 7 and external audio is the last one.
		assertTrue(titles.toString(), titles.contains("Phone Backup - 7/17 MMS"));
		assertTrue(titles.toString(), titles.contains("Phone Backup - 17/17 external audio"));
	}

	@Test
	public void imProvidersAreWrittenAsATreeWithAvatars() throws Exception {
		byte[] avatar = { 9, 8, 7 };
		insert("im_providers", 1, "JABBER", "Jabber", "IM", "http://signup");
		// Active 1 and keepSignedIn 1 come out as true, and locked 0 as false.
		insert("im_accounts", 2, 1, "Anna at Jabber", "anna@jabber", "secret", 1, 0, 1);
		insert("im_contacts", 3, 2, "petr@jabber", "Petr", 0, 1, 4, 0);
		// This contact has no nickname, so none is written. Its rejected and blocked attributes
		// both come out true.
		insert("im_contacts", 4, 2, "spam@jabber", null, 3, 0, 0, 1);
		insert("im_messages", 5, 3, "lunch?", 0, 1, 0, null);
		insert("im_messages", 6, 4, "buy now", 0, 0, 2, "failed");
		// Avatar bytes are stored under im_avatars/<avatar id>.jpg.
		insert("im_avatars", 7, 2, "a1b2", avatar);

		backup();

		String xml = entry("ims.xml");
		assertTrue(xml, xml.contains("<provider id=\"1\" name=\"JABBER\" fullname=\"Jabber\" category=\"IM\" signUpUrl=\"http://signup\">"));
		assertTrue(xml, xml.contains("<account id=\"2\" name=\"Anna at Jabber\" username=\"anna@jabber\" password=\"secret\" active=\"true\" locked=\"false\" keepSignedIn=\"true\">"));
		assertTrue(xml, xml.contains("<contact id=\"3\" username=\"petr@jabber\" nickname=\"Petr\" type=\"normal\" subscriptionStatus=\"subscribePending\" subscriptionType=\"both\" rejected=\"false\" blocked=\"false\">"));
		assertTrue(xml, xml.contains("type=\"incoming\" errorCode=\"0\">\n        <body>lunch?</body>"));
		assertTrue(xml, xml.contains("<contact id=\"4\" username=\"spam@jabber\" type=\"blocked\" subscriptionStatus=\"none\" subscriptionType=\"none\" rejected=\"true\" blocked=\"true\">"));
		assertTrue(xml, xml.contains("type=\"outgoing\" errorCode=\"2\">\n        <body>buy now</body>\n        <errorMessage>failed</errorMessage>"));
		assertTrue(xml, xml.contains("<avatar id=\"7\" hash=\"a1b2\" localpath=\"im_avatars/7.jpg\"/>"));
		assertArrayEquals(avatar, bytes("im_avatars/7.jpg"));
	}
}
