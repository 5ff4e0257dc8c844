package eu.inmite.prj.comp.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ScreenTest extends HandsetTestCase {

	private String log() {
		return ((TextView) activity.findViewById(R.id.backup_log_tv)).getText().toString();
	}

	@Test
	public void startsWithTheStartButtonAndAnEmptyLog() {
		assertEquals("Start backup", ((Button) activity.findViewById(R.id.backup_start)).getText().toString());
		assertEquals("", log());
		// Before any backup, the title is just the app name.
		assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
	}

	@Test
	public void wholeBackupEndsInSuccessWithTheTimeAndTheLog() throws Exception {
		ShadowAlertDialog dialog = shadowOf((AlertDialog) backup());

		assertEquals("Success", dialog.getTitle().toString());
		assertTrue(dialog.getMessage().toString(),
				dialog.getMessage().toString().matches("The backup has finished in 0 min \\d+ s\\."));
		assertEquals("Phone Backup - finished", activity.getTitle().toString());
		String report = entry("report.log");
		// Report lines are separated by CRLF, and the last line has no line break after it.
		assertTrue(report, report.startsWith("Backup started\r\nWriting groups.xml\r\n"));
		assertTrue(report, report.endsWith("Writing audios_external.xml\r\nBackup finished"));
	}

	@Test
	public void fullCardEndsTheBackupInFailure() throws Exception {
		// Reads the app's private archive name, so that the link sits exactly where the app
		// writes.
		Field name = MEReports.class.getDeclaredField("FILE_ZIP_PATH");
		name.setAccessible(true);
		// every write to /dev/full fails as on a full card
		Files.createSymbolicLink(new File(Environment.getExternalStorageDirectory(), (String) name.get(null)).toPath(),
				Paths.get("/dev/full"));

		ShadowAlertDialog dialog = shadowOf((AlertDialog) backup());

		assertEquals("failure", dialog.getTitle().toString());
		// The message carries the text of the write error from /dev/full.
		assertEquals("The backup has failed: Cannot write to the archive: No space left on device",
				dialog.getMessage().toString());
		assertEquals("Phone Backup - failed", activity.getTitle().toString());
	}

	@Test
	public void menuOpensTheAboutDialog() {
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_about));

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("About", shadowOf((AlertDialog) dialog).getTitle().toString());
	}

	@Test
	public void backKeyDuringBackupAsksAndYesEndsTheApp() {
		activity.findViewById(R.id.backup_start).performClick();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Stop the backup?", shadowOf(dialog).getTitle().toString());
		// The back key only asks; the activity keeps running until Yes is chosen.
		assertTrue(!activity.isFinishing());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the click before checking that the activity is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rotationKeepsTheLog() throws Exception {
		backup();
		String log = log();
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

		controller.configurationChange(landscape);

		// The same instance must survive the rotation, which is why the log text is kept.
		assertSame(activity, controller.get());
		assertTrue(log.contains("Backup finished"));
		assertEquals(log, log());
	}
}
