package eu.inmite.prj.comp.backup;

import java.util.Date;
import java.util.zip.ZipOutputStream;

// class for backup task
public class Task {
	// actual task method
	private BackupTask task;
	// params for the task
	private TaskParams params;
	
	public Task(BackupTask task, TaskParams params) {
		this.task = task;
		this.params = params;
	}
	
	/**
	 * The stream, date and id set here replace the values given when the params were built. An
	 * AsyncTask can execute only once, so each backup needs new Task objects.
	 */
	public void runTask(ZipOutputStream out, Date date, String imei) {
		params.setOut(out);
		params.setSnapshotTime(date);
		params.setImei(imei);
		task.execute(params);
	}
	
	public BackupTask getTask() {
		return task;
	}

}
