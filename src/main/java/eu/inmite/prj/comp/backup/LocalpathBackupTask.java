package eu.inmite.prj.comp.backup;

import android.net.Uri;

public abstract class LocalpathBackupTask extends BackupTask {
	
	public LocalpathBackupTask(final MEReports dumper) {
		super(dumper);
	}

	/**
	 * Maps an item's id, file URI and extension to the path recorded for it.
	 */
	protected abstract String getLocalpath(long id, Uri fileUri, String extension);
}
