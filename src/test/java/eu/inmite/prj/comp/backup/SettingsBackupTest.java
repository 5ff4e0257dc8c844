package eu.inmite.prj.comp.backup;

import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;

import org.junit.Test;

public class SettingsBackupTest extends HandsetTestCase {

	@Test
	public void settingsAreWrittenWithTheirDefaults() throws Exception {
		ContentResolver cr = activity.getContentResolver();
		// Stored value 1 is written as on="true". Discoverability is not set, so it gets its
		// default of false.
		Settings.System.putInt(cr, "bluetooth_on", 1);
		Settings.System.putInt(cr, "screen_brightness", 180);
		Settings.System.putString(cr, "date_format", "dd.MM.yyyy");
		// This is set in the secure settings, not the system ones, yet it is still written.
		Settings.Secure.putString(cr, "network_preference", "1");

		backup();

		String xml = entry("settings.xml");
		assertTrue(xml, xml.contains("<bluetooth on=\"true\">\n    <discoverability>false</discoverability>"));
		// Not set in this test, so this is the default that gets written.
		assertTrue(xml, xml.contains("<hours12or24>24</hours12or24>"));
		assertTrue(xml, xml.contains("<dateFormat>dd.MM.yyyy</dateFormat>"));
		assertTrue(xml, xml.contains("<networkPreference>1</networkPreference>"));
		assertTrue(xml, xml.contains("<brightness>180</brightness>"));
	}

	@Test
	public void carriersAreWritten() throws Exception {
		// Current 1 is written as true, and the null columns are left out as attributes.
		insert("telephony_carriers", 1, "T-Mobile CZ", "23001", "230", "01", "internet.t-mobile.cz", null, null,
				null, null, null, null, null, null, "default", 1);
		insert("telephony_carriers", 2, "MMS", "23001", "230", "01", "mms", null, null, null, null, null,
				"mmsproxy.example.org", "8080", "http://mms", "mms", 0);

		backup();

		String xml = entry("carriers.xml");
		assertTrue(xml, xml.contains("<carrier id=\"1\" name=\"T-Mobile CZ\" numeric=\"23001\" mcc=\"230\" mnc=\"01\" apn=\"internet.t-mobile.cz\" type=\"default\" current=\"true\"/>"));
		assertTrue(xml, xml.contains("mmsproxy=\"mmsproxy.example.org\" mmsport=\"8080\" mmsc=\"http://mms\" type=\"mms\" current=\"false\"/>"));
	}
}
