/*
 * Takes one snapshot of device settings and writes it as a single Settings object through the
 * inherited writeModel. createModel reads each value from Settings.System or Settings.Secure via
 * the ContentResolver, builds eight group objects and then assembles them into the root.
 * registerAliases gives the root and each group a short XML element name and writes Bluetooth's on
 * field as an attribute. Integer flags become booleans by testing for non-zero, and each numeric
 * read carries a fallback that is used when the key is absent.
 */
package eu.inmite.prj.comp.backup.settings;

import android.content.ContentResolver;

import com.thoughtworks.xstream.XStream;

import eu.inmite.prj.comp.backup.BackupTask;
import eu.inmite.prj.comp.backup.MEReports;
import eu.inmite.prj.comp.backup.settings.item.BasicSettings;
import eu.inmite.prj.comp.backup.settings.item.Bluetooth;
import eu.inmite.prj.comp.backup.settings.item.Display;
import eu.inmite.prj.comp.backup.settings.item.Internet;
import eu.inmite.prj.comp.backup.settings.item.Security;
import eu.inmite.prj.comp.backup.settings.item.Settings;
import eu.inmite.prj.comp.backup.settings.item.Telephony;
import eu.inmite.prj.comp.backup.settings.item.Text;
import eu.inmite.prj.comp.backup.settings.item.Volume;

import java.io.IOException;

public class SettingsTask extends BackupTask {

	public SettingsTask(MEReports dumper) {
		super(dumper);
	}

	@Override
	protected void registerAliases(final XStream xml) {
		// The root and all eight groups are aliased, so none of them is written under its full
		// class name in the XML.
		xml.alias("settings", Settings.class);
		xml.alias("bluetooth", Bluetooth.class);
		xml.alias("telephony", Telephony.class);
		xml.alias("basicSettings", BasicSettings.class);
		xml.alias("display", Display.class);
		xml.alias("text", Text.class);
		xml.alias("security", Security.class);
		xml.alias("volume", Volume.class);
		xml.alias("internet", Internet.class);
		// Only Bluetooth's on field becomes an attribute; other fields keep XStream's default
		// element form.
		xml.useAttributeFor(Bluetooth.class, "on");
	}

	@Override
	protected void createModel(final ContentResolver resolver) throws IOException {
		// Absent keys fall back to 0, so a missing bluetooth_on reads as false and a missing
		// timeout as 0.
		Bluetooth bluetooth = new Bluetooth(android.provider.Settings.System.getInt(resolver, "bluetooth_discoverability", 0) != 0, 
				android.provider.Settings.System.getInt(resolver, "bluetooth_discoverability_timeout", 0), 
				android.provider.Settings.System.getInt(resolver, "bluetooth_on", 0) != 0);
		// network_preference is read with getString, which gives null when the key is absent;
		// vibrate_on comes from Settings.System even though the other two values come from
		// Settings.Secure.
		Telephony telephony = new Telephony(android.provider.Settings.Secure.getInt(resolver, "data_roaming", 0) != 0, 
				android.provider.Settings.Secure.getString(resolver, "network_preference"), 
				android.provider.Settings.System.getInt(resolver, "vibrate_on", 0) != 0);
		// time_12_24 alone falls back to 24 rather than 0, and the two float scales fall back to
		// 0F; date_format may be null.
		BasicSettings basic = new BasicSettings(android.provider.Settings.System.getFloat(resolver, "font_scale", 0F), android.provider.Settings.System.getInt(resolver, "dtmf_tone", 0) != 0,
				android.provider.Settings.System.getInt(resolver, "time_12_24", 24), android.provider.Settings.System.getInt(resolver, "install_non_market_apps", 0) != 0, 
				android.provider.Settings.System.getFloat(resolver, "window_animation_scale", 0F), android.provider.Settings.System.getString(resolver, "date_format"));
		// dim_screen becomes a boolean, while brightness and timeout stay raw integers that read
		// as 0 when missing.
		Display display = new Display(android.provider.Settings.System.getInt(resolver, "dim_screen", 0) != 0,
				android.provider.Settings.System.getInt(resolver, "screen_brightness", 0), 
				android.provider.Settings.System.getInt(resolver, "screen_off_timeout", 0));
		Text text = new Text(android.provider.Settings.System.getInt(resolver, "auto_caps", 0) != 0,
				android.provider.Settings.System.getInt(resolver, "auto_punctuate", 0) != 0,
				android.provider.Settings.System.getInt(resolver, "auto_replace", 0) != 0);
		Security security = new Security(android.provider.Settings.System.getInt(resolver, "lock_pattern_visible_pattern", 0) != 0,
				android.provider.Settings.System.getInt(resolver, "lock_pattern_autolock", 0) != 0,
				android.provider.Settings.System.getInt(resolver, "lock_pattern_tactile_feedback_enabled", 0) != 0,
				android.provider.Settings.System.getInt(resolver, "show_password", 0) != 0);
		// The five volume levels stay raw integers; only sound_effects_enabled is turned into a
		// boolean.
		Volume volume = new Volume(android.provider.Settings.System.getInt(resolver, "volume_alarm", 0),
				android.provider.Settings.System.getInt(resolver, "volume_music", 0),
				android.provider.Settings.System.getInt(resolver, "volume_ring", 0),
				android.provider.Settings.System.getInt(resolver, "volume_system", 0),
				android.provider.Settings.System.getInt(resolver, "volume_voice", 0),
				android.provider.Settings.System.getInt(resolver, "sound_effects_enabled", 0) != 0);
		// http_proxy is read from Settings.Secure, and the static Wi-Fi addresses are read as
		// strings that are null when unset; the argument order must match the Internet constructor
		// exactly, because many neighbouring parameters share a type and a swap would still
		// compile.
		Internet internet = new Internet(android.provider.Settings.Secure.getString(resolver, "http_proxy"),
				android.provider.Settings.System.getInt(resolver, "use_google_mail", 0) != 0,
				android.provider.Settings.System.getInt(resolver, "wifi_networks_available_notification_on", 0) != 0,
				android.provider.Settings.System.getInt(resolver, "wifi_networks_available_repeat_delay", 0),
				android.provider.Settings.System.getInt(resolver, "wifi_num_open_networks_kept", 0),
				android.provider.Settings.System.getInt(resolver, "wifi_on", 0) != 0,
				android.provider.Settings.System.getInt(resolver, "wifi_use_static_ip", 0) != 0,
				android.provider.Settings.System.getString(resolver, "wifi_static_ip"),
				android.provider.Settings.System.getString(resolver, "wifi_static_netmask"),
				android.provider.Settings.System.getString(resolver, "wifi_static_gateway"),
				android.provider.Settings.System.getString(resolver, "wifi_static_dns1"),
				android.provider.Settings.System.getString(resolver, "wifi_static_dns2"),
				android.provider.Settings.System.getInt(resolver, "wifi_watchdog_on", 0) != 0);
		// Groups are passed in the Settings constructor's parameter order, which differs from the
		// order in which they were built.
		Settings settings = new Settings(basic, bluetooth, telephony, volume, security, display, internet, text);
		// writeModel is called once per run, with the fully assembled snapshot.
		writeModel(settings);
	}

}
