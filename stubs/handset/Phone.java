package handset;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.zip.ZipFile;

import eu.inmite.prj.comp.backup.MEReports;
import eu.inmite.prj.comp.backup.R;

/**
 * Stand-in for the phone that the app is started on: Robolectric hosts MEReports on the handset
 * of a device file, plays the user's taps and prints what the screen shows after each one.
 *
 * Usage: Phone DEVICE.sql TAP... OUTPUT.mea, where a tap is backup, start, about, back, yes, no
 * or rotate; the archive on the SD card is copied to OUTPUT.mea at the end. backup taps Start
 * backup and waits until the backup has ended; start taps it and goes straight on while it runs.
 */
public class Phone {

	public static void main(String[] args) {
		if (args.length < 2) {
			System.err.println("usage: Phone DEVICE.sql [backup|start|about|back|yes|no|rotate]... OUTPUT.mea");
			System.exit(2);
		}
		// Robolectric loads the session in a class loader of its own, so the arguments go by a property
		System.setProperty("handset.args", String.join("\n", args));
		Result result = new JUnitCore().run(Session.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The phone's session, run by Robolectric. */
	@RunWith(RobolectricTestRunner.class)
	public static class Session {

		@Test
		public void run() throws Exception {
			String[] arguments = System.getProperty("handset.args").split("\n");
			SQLiteDatabase db = Handset.open();
			Handset.run(db, arguments[0]);
			ActivityController<MEReports> controller = Robolectric.buildActivity(MEReports.class);
			Handset.applySettings(db, controller.get());
			MEReports activity = controller.setup().get();
			show("opened", activity);
			for (String tap : Arrays.copyOfRange(arguments, 1, arguments.length - 1)) {
				Dialog dialog = ShadowDialog.getLatestDialog();
				switch (tap) {
					case "backup":
						Handset.backup(activity);
						break;
					case "start":
						activity.findViewById(R.id.backup_start).performClick();
						break;
					case "about":
						shadowOf(activity).clickMenuItem(R.id.menu_about);
						break;
					case "back":
						activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
						activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
						break;
					case "yes":
					case "no":
						if (dialog instanceof AlertDialog && dialog.isShowing()) {
							((AlertDialog) dialog).getButton(tap.equals("yes") ? AlertDialog.BUTTON_POSITIVE
									: AlertDialog.BUTTON_NEGATIVE).performClick();
						}
						break;
					case "rotate":
						Configuration config = new Configuration(activity.getResources().getConfiguration());
						config.orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE
								? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
						controller.configurationChange(config);
						break;
					default:
						throw new IllegalArgumentException("unknown tap: " + tap);
				}
				// the main looper is not idled after start and back, so the backup cannot end before
				// the next tap; it goes on with the looper after any other tap
				if (!tap.equals("start") && !tap.equals("back")) {
					shadowOf(android.os.Looper.getMainLooper()).idle();
				}
				show(tap, activity);
			}
			Path output = Paths.get(arguments[arguments.length - 1]).toAbsolutePath();
			try (ZipFile archive = Handset.archive()) {
				Files.copy(Paths.get(archive.getName()), output, StandardCopyOption.REPLACE_EXISTING);
				System.out.println("archive: " + output + " (" + archive.size() + " entries)");
			} catch (java.io.IOException e) {
				System.out.println("archive: none (" + e.getMessage() + ")");
			}
		}

		private static void show(String tap, MEReports activity) {
			System.out.println("== " + tap + (activity.isFinishing() ? " (the app has ended)" : ""));
			System.out.println("title: " + activity.getTitle());
			System.out.println("log: " + ((TextView) activity.findViewById(R.id.backup_log_tv)).getText());
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
				System.out.println("dialog: " + shadow.getTitle() + (shadow.getMessage() != null ? "\n" + shadow.getMessage() : ""));
			}
		}
	}
}
