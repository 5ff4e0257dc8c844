package eu.inmite.prj.comp.backup;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import handset.Handset;

/**
 * Starts MEReports on an empty handset; each test fills the tables it needs, runs the backup
 * and reads the archive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HandsetTestCase {

	protected SQLiteDatabase db;
	protected ActivityController<MEReports> controller;
	protected MEReports activity;

	@Before
	public void startApp() throws IOException {
		// Each test gets a new empty database, so rows inserted by one test never reach another.
		db = Handset.open();
		controller = Robolectric.buildActivity(MEReports.class).setup();
		activity = controller.get();
	}

	/**
	 * No column list is given, so the values must match every column of the table in order. For
	 * example, three values give "VALUES (?, ?, ?)".
	 */
	protected void insert(String table, Object... values) {
		db.execSQL("INSERT INTO " + table + " VALUES ("
				+ String.join(", ", Collections.nCopies(values.length, "?")) + ")", values);
	}

	protected Dialog backup() throws InterruptedException {
		return Handset.backup(activity);
	}

	/** An entry of the archive, or null when the archive has none of that name. */
	protected byte[] bytes(String name) throws IOException {
		// Throws when no archive exists at all, so this returns null only for an entry missing
		// from an existing archive.
		try (ZipFile archive = Handset.archive()) {
			ZipEntry entry = archive.getEntry(name);
			if (entry == null) {
				return null;
			}
			try (InputStream in = archive.getInputStream(entry)) {
				return in.readAllBytes();
			}
		}
	}

	protected String entry(String name) throws IOException {
		byte[] data = bytes(name);
		// Entries are read as UTF-8.
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}
}
