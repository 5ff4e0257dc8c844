package handset;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

import eu.inmite.prj.comp.backup.R;

/**
 * Stand-in for the handset that the app runs on: its data (the tables of stubs/schema.sql, filled
 * by a device file such as stubs/device.sql), its settings and subscriber id, the user's tap on
 * Start backup, and the archive on its SD card.
 */
public final class Handset {

	public static final String SCHEMA = "stubs/schema.sql";

	private Handset() {
	}

	/** A new, empty handset: the schema's tables, with the provider registered on them. */
	public static SQLiteDatabase open() throws IOException {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		run(db, SCHEMA);
		HandsetProvider.register(db);
		return db;
	}

	/** Runs an SQL script, one statement per ";" at a line's end; "--" lines are comments. */
	public static void run(SQLiteDatabase db, String script) throws IOException {
		StringBuilder sql = new StringBuilder();
		for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
			if (line.trim().startsWith("--")) {
				continue;
			}
			sql.append(line).append('\n');
			if (line.trim().endsWith(";")) {
				db.execSQL(sql.toString());
				sql.setLength(0);
			}
		}
	}

	/** Gives the phone the settings and the subscriber id that its tables hold. */
	public static void applySettings(SQLiteDatabase db, Context context) {
		Cursor c = db.rawQuery("SELECT name, value FROM settings_system", null);
		while (c.moveToNext()) {
			Settings.System.putString(context.getContentResolver(), c.getString(0), c.getString(1));
		}
		c.close();
		c = db.rawQuery("SELECT name, value FROM settings_secure", null);
		while (c.moveToNext()) {
			Settings.Secure.putString(context.getContentResolver(), c.getString(0), c.getString(1));
		}
		c.close();
		c = db.rawQuery("SELECT subscriber_id FROM phone", null);
		if (c.moveToFirst()) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			shadowOf(tm).setSubscriberId(c.getString(0));
		}
		c.close();
	}

	/**
	 * Taps Start backup and lets the app run until the backup has ended, that is until it shows
	 * its success or failure dialog.
	 */
	public static Dialog backup(Activity activity) throws InterruptedException {
		Dialog before = ShadowDialog.getLatestDialog();
		activity.findViewById(R.id.backup_start).performClick();
		long end = System.currentTimeMillis() + 120000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog != before && dialog.isShowing()) {
				return dialog;
			}
			Thread.sleep(5);
		}
		throw new IllegalStateException("the backup has not ended");
	}

	/** The archive that the backup wrote on the SD card. */
	public static ZipFile archive() throws IOException {
		File[] archives = Environment.getExternalStorageDirectory().listFiles(
				(dir, name) -> name.startsWith("mereport_") && name.endsWith(".mea"));
		if (archives == null || archives.length == 0) {
			throw new IOException("no archive on the SD card");
		}
		return new ZipFile(archives[0]);
	}
}
