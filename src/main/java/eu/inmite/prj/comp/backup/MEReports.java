package eu.inmite.prj.comp.backup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import eu.inmite.prj.comp.backup.audio.ExternalAudioTask;
import eu.inmite.prj.comp.backup.audio.InternalAudioTask;
import eu.inmite.prj.comp.backup.calendar.CalendarTask;
import eu.inmite.prj.comp.backup.call.CallTask;
import eu.inmite.prj.comp.backup.carrier.CarriersTask;
import eu.inmite.prj.comp.backup.contact.ContactsTask;
import eu.inmite.prj.comp.backup.contact.GroupsTask;
import eu.inmite.prj.comp.backup.im.IMTask;
import eu.inmite.prj.comp.backup.image.ExternalImageTask;
import eu.inmite.prj.comp.backup.image.InternalImageTask;
import eu.inmite.prj.comp.backup.internet.BookmarksTask;
import eu.inmite.prj.comp.backup.internet.SearchsTask;
import eu.inmite.prj.comp.backup.mms.MmsTask;
import eu.inmite.prj.comp.backup.settings.SettingsTask;
import eu.inmite.prj.comp.backup.sms.SmsTask;
import eu.inmite.prj.comp.backup.video.ExternalVideoTask;
import eu.inmite.prj.comp.backup.video.InternalVideoTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MEReports extends Activity {
	// View variables
	private ScrollView scroll;
	private TextView tvLog;
	private Button btStartBackup;
	// variable with backup failure message
	private String backupFailedMessage;

	// variable for determining whether tasks are running
	private boolean tasksRunning = false;
	// variable with the wake lock held while the backup runs
	private PowerManager.WakeLock wakeLock;
	// backup start time and subscriber id
	private Date startTime;
	private String imei;

	// list of Task objects with backup tasks
	private LinkedList<Task> tasks = new LinkedList<Task>();
	// currently running task
	private AsyncTask<TaskParams, ProgressParams, Boolean> backupTask;

	// output zip stream
	private ZipOutputStream out;

	// ids of MENU items(taken from resources)
	private static final int MENU_ABOUT = R.id.menu_about;
	// ids of DIALOGS
	private static final int DIALOG_SUCCESS = 1;
	private static final int DIALOG_FAILURE = 2;
	private static final int DIALOG_CONFIRM_BACK = 3;
	private static final int DIALOG_ABOUT = 4;

	// constants with encoding
	public static final String DEFAULT_ENCODING = "UTF-8";
	public static final int BUFFER_SIZE = 10 * 1024;

	// zip location
	private static final String PATH = "";

	// tag for logging of messages
	public static final String LOGTAG = "comp-backup";

	/**
	 * Computed once when the class loads, so the date is the load day and not the backup day;
	 * every backup in the same process writes to the same name.
	 */
	private static final String FILE_ZIP_PATH = "mereport_" + new SimpleDateFormat("yyMMdd").format(new Date()) + ".mea";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// intializes the progress bar
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setProgressBarIndeterminateVisibility(false);

		// The subscriber id is stored in imei and handed to every task; it can be null when no
		// subscriber id is available.
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

		// gets the subscriber id of the current phone
		imei = tm.getSubscriberId();
		setupViews();
	}

	/**
	 * setContentView gives tvLog a new instance, so setupViews carries the old log text across.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// we need to setup views, because new layout may be loaded
		setupViews();
	}

	@Override
	protected void onDestroy() {
		// The lock exists only once a backup has opened its zip, and finishTasks may already have
		// released it.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			// success dialog
			case DIALOG_SUCCESS:
				dialog = new AlertDialog.Builder(MEReports.this)
						.setTitle(getString(R.string.l_success))
						.setCancelable(true).setIcon(
								android.R.drawable.ic_dialog_info)
						.setMessage(getString(R.string.msg_success))
						.setPositiveButton(getText(R.string.l_ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// closes the dialog
										dialog.dismiss();
									}
								}).create();
				break;
			case DIALOG_FAILURE:
				dialog = new AlertDialog.Builder(MEReports.this)
						.setTitle(getString(R.string.l_failure))
						.setMessage(getString(R.string.msg_failure)).setCancelable(true).setIcon(
								android.R.drawable.ic_dialog_alert).setPositiveButton(
								getText(R.string.l_close),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create();
				break;
			case DIALOG_CONFIRM_BACK:
				dialog = new AlertDialog.Builder(MEReports.this).setTitle(
						getString(R.string.l_confirm_back)).setMessage(
						getString(R.string.msg_confirm_back)).setCancelable(true)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton(getText(R.string.l_yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// if we have back confirmed,
										// we kill the backup task
										if (backupTask != null)
											backupTask.cancel(true);
										// dismiss the dialog and
										// finish the activity
										MEReports.this.finish();
										dialog.dismiss();
									}
								}).setNegativeButton(getText(R.string.l_no),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create();
				break;
			case DIALOG_ABOUT:
				View dialogView = LayoutInflater.from(this).inflate(
						R.layout.about, null);

				dialog = new AlertDialog.Builder(this).setView(dialogView)
						.setTitle(getText(R.string.menu_about))
						.setInverseBackgroundForced(true).setPositiveButton(
								getText(R.string.l_close),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create();

				break;
			default:
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		long millis, secs, mins, hour;
		switch (id) {
			case DIALOG_SUCCESS:
				// startTime is set in startTasks before any success dialog can be shown. For
				// example, 3,725,000 ms gives 1 hour, then 125,000 ms remain, which gives 2 mins
				// and 5 secs.
				millis = System.currentTimeMillis() - startTime.getTime();
				hour = millis / 1000 / 60 / 60;
				millis = millis % (1000 * 60 * 60);
				mins = millis / 1000 / 60;
				secs = (millis % (1000 * 60)) / 1000;
				// The hour field appears only from one hour up; shorter runs show minutes and
				// seconds only.
				if (hour > 0) {
					((AlertDialog) dialog).setMessage(getString(
							R.string.msg_success_hour, hour, mins, secs));
				} else {
					((AlertDialog) dialog).setMessage(getString(
							R.string.msg_success, mins, secs));
				}
				break;
			case DIALOG_FAILURE:
				((AlertDialog) dialog).setMessage(getString(
						R.string.msg_failure, backupFailedMessage));
				break;
			default:
				super.onPrepareDialog(id, dialog);
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// creates the options menu
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res = false;
		switch (item.getItemId()) {
			case MENU_ABOUT: {
				showDialog(DIALOG_ABOUT);
				res = true;
				break;
			}
		}
		return res;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// override of back key.
			// when any of backup tasks is running
			// we confirm exiting the application
			case KeyEvent.KEYCODE_BACK:
				// Back is intercepted only while a backup runs; otherwise the default handling
				// finishes the activity.
				if (tasksRunning) {
					showDialog(DIALOG_CONFIRM_BACK);
					return true;
				}
		}
		return super.onKeyDown(keyCode, event);
	}

	// setups the views for this activity
	private void setupViews() {
		// caching the contents at tvLog used for displaying
		// the messages of log
		String oldLog = "";
		// On the first call tvLog is still null, so oldLog stays empty.
		if (tvLog != null) {
			oldLog = tvLog.getText().toString();
		}
		// setup layout according to configuration
		setContentView(R.layout.main);

		// initialization of views and listeners
		tvLog = (TextView) findViewById(R.id.backup_log_tv);
		btStartBackup = (Button) findViewById(R.id.backup_start);
		btStartBackup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// initializes the task
				// the method checks itself if the tasks are not
				// already running
				startTasks();
			}
		});

		scroll = (ScrollView) findViewById(R.id.backup_scroll);

		// if we have some data(oldlog is not empty)
		// we refill the backup log field
		if (!TextUtils.isEmpty(oldLog)) {
			tvLog.append(oldLog);
			// and we scroll to bottom
			scroll.fullScroll(View.FOCUS_DOWN);
		}
	}

	// method for initializing backup tasks
	private void startTasks() {
		// backup process
		if (!tasksRunning) {
			try {
				startTime = new Date();
				// The tasks are built before the zip is opened, so their params hold a null
				// stream. Task.runTask sets the real stream, date and id when each task starts.
				setupTasks();
				File dir = new File(Environment.getExternalStorageDirectory()	.toString() + PATH);
				dir.mkdirs();

				// An existing file with this name is truncated.
				out = new ZipOutputStream(new BufferedOutputStream(
						new FileOutputStream(Environment.getExternalStorageDirectory().toString() + "/" + FILE_ZIP_PATH), BUFFER_SIZE));

				// sets the status to running
				tasksRunning = true;

				// sets the indeterminate progress to visible
				setProgressBarIndeterminateVisibility(true);

				tvLog.setText(getString(R.string.msg_backup_started));

				// we keep the CPU running during the backup
				wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(
						PowerManager.PARTIAL_WAKE_LOCK, "");
				wakeLock.acquire();

				// Only the first task is started here. Tasks run one at a time, each through
				// startNextTask, and all write to the same zip stream.
				startNextTask();

			} catch (FileNotFoundException e) {
				if (Log.isLoggable(LOGTAG, Log.DEBUG)) {
					Log.e(LOGTAG, "cannot open zip file for output");
				}
				// we show a toast with error message
				Toast.makeText(this, getString(
						R.string.msg_cannot_open_zip_file),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	// starts a next task in list
	public void startNextTask() {
		// An empty list ends the backup immediately. The zip then holds only report.log.
		if (!tasks.isEmpty()) {
			Task task = tasks.removeFirst();
			// The running task is kept so that the back confirmation can cancel it.
			backupTask = task.getTask();
			task.runTask(out, startTime, imei);
		} else {
			// no more tasks to be run
			tasksFinished();
		}
	}

	// method executed when backup process is finished
	void tasksFinished() {
		if (Log.isLoggable(LOGTAG, Log.DEBUG)) {
			Log.d(LOGTAG, "dump finished, closing zip, tar file");
		}

		// finished message to tvLog
		addLogMessage(getString(R.string.msg_backup_finished));

		addTitleMessage(getString(R.string.msg_backup_finished_short));

		// closes the zip file and displays success dialog, or the failure dialog
		// when the zip cannot be written to its end
		String failure = finishTasks();
		// null means report.log was written and the zip closed without an IOException.
		if (failure == null) {
			showDialog(DIALOG_SUCCESS);
		} else {
			addLogMessage(failure);
			addTitleMessage(getString(R.string.msg_backup_failed_short));
			backupFailedMessage = failure;
			showDialog(DIALOG_FAILURE);
		}
	}

	// method executed when backup process is not finished
	// due to some failure during the backup process
	void tasksFailed(String reason) {
		if (Log.isLoggable(LOGTAG, Log.DEBUG)) {
			Log.d(LOGTAG, "dump failed, closing zip, tar file");
		}

		addLogMessage(reason);
		addLogMessage(getString(R.string.l_failure));

		addTitleMessage(getString(R.string.msg_backup_failed_short));

		// The close result is ignored here; the task's reason is what the user sees.
		finishTasks();
		// saves the failure message
		backupFailedMessage = reason;
		showDialog(DIALOG_FAILURE);
	}

	// cleanup method for finishing tasks, returns why the zip could not be
	// written and closed, or null when it was
	private String finishTasks() {
		// This must run once per backup: the wake lock was acquired once in startTasks.
		String failure = null;
		// releases the wake lock
		wakeLock.release();

		// removes the task from backup task
		backupTask = null;

		// closes the zip file
		try {
			// The nested try closes the zip even when saveLog throws. Either IOException reaches
			// the single catch below.
			try {
				// we save the log file before we finish the process
				saveLog();
			} finally {
				if (out != null) {
					out.close();
					out = null;
				}
			}
		} catch (IOException e) {
			if (Log.isLoggable(LOGTAG, Log.ERROR)) {
				Log.e(LOGTAG, "cannot close zip file for output");
			}
			failure = getString(R.string.msg_cannot_write_to_zip, e.getMessage());
		}

		// we set the variable that we have stopped
		// the backup process
		tasksRunning = false;

		// set the indeterminate progress bar to non visible state
		setProgressBarIndeterminateVisibility(false);
		return failure;
	}

	// method for adding messages to tvLog textview
	public void addLogMessage(String msg) {
		tvLog.append("\n" + msg);

		// scrolls to bottom
		scroll.fullScroll(View.FOCUS_DOWN);
	}

	// method for saving the logfile
	// saves the content of log window as report.log into the zip
	private void saveLog() throws IOException {
		if (out != null) {
			// report.log is the last entry, after every task's entries, so it holds the whole
			// run's log.
			out.putNextEntry(new ZipEntry("report.log"));
			// Lines end with CRLF, so "a\nb" is stored as "a\r\nb" in UTF-8.
			out.write(tvLog.getText().toString().replaceAll("\n", "\r\n").getBytes(DEFAULT_ENCODING));
			out.closeEntry();
		}
	}

	// method for adding messages to title
	public void addTitleMessage(String msg) {
		setTitle(getString(R.string.app_name) + " - " + msg);
	}

	// method for setting up the taks list
	private void setupTasks() {

		// Cleared first, so tasks left over from a failed run are not run again.
		tasks.clear();

		BackupTask bt = new GroupsTask(this);
		// Status numbers run from 1 to 17 of 17. Adding, removing or reordering a task means
		// renumbering the rest and changing the total.
		Task task = new Task(bt, new TaskParams(this, out, "groups.xml",
				getString(R.string.msg_backup_status, 1, 17,
						getString(R.string.msg_title_groups))));
		tasks.addLast(task);

		bt = new ContactsTask(this);
		task = new Task(bt, new TaskParams(this, out, "contacts.xml",
				getString(R.string.msg_backup_status, 2, 17,
						getString(R.string.msg_title_contacts)), "contact_photos"));
		tasks.addLast(task);

		bt = new CallTask(this);
		task = new Task(bt, new TaskParams(this, out, "calls.xml",
				getString(R.string.msg_backup_status, 3, 17,
						getString(R.string.msg_title_calls))));
		tasks.addLast(task);

		bt = new BookmarksTask(this);
		task = new Task(bt, new TaskParams(this, out, "bookmarks.xml",
				getString(R.string.msg_backup_status, 4, 17,
						getString(R.string.msg_title_bookmarks)), "bookmark_favicons"));
		tasks.addLast(task);

		bt = new SearchsTask(this);
		task = new Task(bt, new TaskParams(this, out, "searchs.xml",
				getString(R.string.msg_backup_status, 5, 17,
						getString(R.string.msg_title_searchs))));
		tasks.addLast(task);

		bt = new SmsTask(this);
		task = new Task(bt, new TaskParams(this, out, "sms.xml",
				getString(R.string.msg_backup_status, 6, 17, getString(R.string.msg_title_sms))));
		tasks.addLast(task);

		bt = new MmsTask(this);
		task = new Task(bt, new TaskParams(this, out, "mms.xml",
				getString(R.string.msg_backup_status, 7, 17, getString(R.string.msg_title_mms))));
		tasks.addLast(task);

		bt = new CalendarTask(this);
		task = new Task(bt, new TaskParams(this, out, "calendars.xml",
				getString(R.string.msg_backup_status, 8, 17, getString(R.string.msg_title_calendars))));
		tasks.addLast(task);

		bt = new SettingsTask(this);
		task = new Task(bt, new TaskParams(this, out, "settings.xml",
				getString(R.string.msg_backup_status, 9, 17,
						getString(R.string.msg_title_settings))));
		tasks.addLast(task);

		bt = new IMTask(this);
		task = new Task(bt, new TaskParams(this, out, "ims.xml", getString(R.string.msg_backup_status, 10,
				17, getString(R.string.msg_title_ims)), "im_avatars"));
		tasks.addLast(task);

		bt = new CarriersTask(this);
		task = new Task(bt, new TaskParams(this, out, "carriers.xml", getString(R.string.msg_backup_status, 11,
				17, getString(R.string.msg_title_carriers))));
		tasks.addLast(task);

		bt = new InternalImageTask(this);
		task = new Task(bt, new TaskParams(this, out, "images_internal.xml", getString(R.string.msg_backup_status, 12,
				17, getString(R.string.msg_title_images_internal)), "images_internal"));
		tasks.addLast(task);

		bt = new ExternalImageTask(this);
		task = new Task(bt, new TaskParams(this, out, "images_external.xml", getString(R.string.msg_backup_status, 13,
				17, getString(R.string.msg_title_images_external)), "images_external"));
		tasks.addLast(task);

		bt = new InternalVideoTask(this);
		task = new Task(bt, new TaskParams(this, out, "videos_internal.xml", getString(R.string.msg_backup_status, 14,
				17, getString(R.string.msg_title_videos_internal)), "videos_internal"));
		tasks.addLast(task);

		bt = new ExternalVideoTask(this);
		task = new Task(bt, new TaskParams(this, out, "videos_external.xml", getString(R.string.msg_backup_status, 15,
				17, getString(R.string.msg_title_videos_external)), "videos_external"));
		tasks.addLast(task);

		bt = new InternalAudioTask(this);
		task = new Task(bt, new TaskParams(this, out, "audios_internal.xml", getString(R.string.msg_backup_status, 16,
				17, getString(R.string.msg_title_audios_internal)), "audios_internal"));
		tasks.addLast(task);

		bt = new ExternalAudioTask(this);
		task = new Task(bt, new TaskParams(this, out, "audios_external.xml", getString(R.string.msg_backup_status, 17,
				17, getString(R.string.msg_title_audios_external)), "audios_external"));
		tasks.addLast(task);
	}
}
