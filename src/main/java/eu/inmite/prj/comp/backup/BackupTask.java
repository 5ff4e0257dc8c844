package eu.inmite.prj.comp.backup;

import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.thoughtworks.xstream.XStream;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Template for one backup step: writes a single XML entry into the shared zip, then any binary
 * entries, and on success asks the owning screen to start the next task.
 */
public abstract class BackupTask extends AsyncTask<TaskParams, ProgressParams, Boolean> {
	/**
	 * SimpleDateFormat is not thread-safe; these shared static instances are only used from
	 * doInBackground, so two tasks running at once could corrupt the formatted dates.
	 */
	private static SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	
	private static final String ENCODING = "UTF-8";

	/**
	 * If the package lookup fails, the version written to the header stays "?".
	 */
	public BackupTask(final MEReports dumper) {
		this.dumper = dumper;
		try {
			PackageInfo info = dumper.getPackageManager().getPackageInfo(dumper.getPackageName(), 0);
			this.applicationVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("comp-backup", "Package name not found", e);
		}
	}
	
	protected final MEReports dumper;
	private String imei = "";
	private String applicationVersion = "?";
	
	private XStream xstream;
	protected String localpath;
	private Date snapshotTime;
	private ContentResolver cr;
	private ZipOutputStream out;
    
	@Override
	protected final Boolean doInBackground(TaskParams... params) {
		try {
			TaskParams param = params[0];
			String filename = param.getFilename();
			cr = param.getContext().getContentResolver();
			out = param.getOut();
			xstream = new XStream();
			snapshotTime = param.getSnapshotTime();
			localpath = param.getLocalpath();
			imei = param.getImei();
			// Aliases and converters are registered before any writeModel call, so that the first
			// record already uses them.
			registerAliases(xstream);
			registerConverters(xstream, out);
			if (Log.isLoggable("comp-backup", Log.DEBUG)) {
				Log.d("comp-backup", "backup of " + filename + " started");
			}
			publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.msg_writing_data_to, filename)));
			publishProgress(new ProgressParams(ProgressParams.TYPE_TITLE, param.getTitleMessage()));
			
			out.putNextEntry(new ZipEntry(filename));
			writeHeader();
			createModel(cr);
			writeFooter();
			out.closeEntry();
			createBinary(cr);
		} catch (FileNotFoundException e) {
			// writeBinary has already reported the missing file, which ends the backup
			return false;
		} catch (IOException e) {
			if (Log.isLoggable("comp-backup", Log.ERROR)) {
				Log.e("comp-backup", "backup of " + params[0].getFilename()  + " failed because of " + e.getMessage());
			}
			publishProgress(new ProgressParams(ProgressParams.TYPE_FAILURE, dumper.getString(R.string.msg_cannot_write_to_zip, e.getMessage()), e.getMessage()));
			return false;
		}
		return true;
	}
	
	protected void registerAliases(XStream xstream) {
		
	}
	
	protected void registerConverters(XStream xstream, ZipOutputStream out) {
		
	}

	protected void createModel(ContentResolver cr) throws IOException {
		
	}

	protected void createBinary(ContentResolver cr) throws IOException {
		
	}

	@Override
	protected final void onProgressUpdate(ProgressParams... values) {
		super.onProgressUpdate(values);
		switch (values[0].getType()) {
			case ProgressParams.TYPE_MESSAGE:
				dumper.addLogMessage(values[0].getMessage());
				break;
			case ProgressParams.TYPE_TITLE:
				dumper.addTitleMessage(values[0].getMessage());
				break;
			case ProgressParams.TYPE_TOAST_MESSGE:
				Toast.makeText(dumper, values[0].getMessage(), Toast.LENGTH_LONG).show();
				break;
			case ProgressParams.TYPE_FAILURE:
				Toast.makeText(dumper, values[0].getMessage(), Toast.LENGTH_LONG).show();
				// The reason, when present, is passed to tasksFailed in preference to the
				// displayed message.
				if (TextUtils.isEmpty(values[0].getReason())) {
					dumper.tasksFailed(values[0].getMessage());
				} else {
					dumper.tasksFailed(values[0].getReason());
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			dumper.startNextTask();
		}
	}

	/**
	 * Values are concatenated without XML escaping, so a path or version that contains '<' or '&'
	 * makes the header malformed.
	 */
	private void writeHeader() throws IOException {
		Date now = new Date();
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n".getBytes(ENCODING));
		out.write("<MEREPORT version=\"1.0\">\n".getBytes(ENCODING));
		out.write(("\t<USERPATH>" + localpath + "</USERPATH>\n").getBytes(ENCODING));
		out.write(("\t<PRODUCT>" + Build.PRODUCT + "</PRODUCT>\n").getBytes(ENCODING));
		out.write(("\t<MODEL>" + Build.MODEL + "</MODEL>\n").getBytes(ENCODING));
		out.write(("\t<BUILD>" + Build.ID + "</BUILD>\n").getBytes(ENCODING));
		out.write(("\t<IMEI>" + imei + "</IMEI>\n").getBytes(ENCODING));
		out.write(("\t<SNAPSHOTTIME>" + fullDateFormat.format(snapshotTime) + "</SNAPSHOTTIME>\n").getBytes(ENCODING));
		out.write("\t<USER/>\n".getBytes(ENCODING));
		out.write("\t<OWNER/>\n".getBytes(ENCODING));
		out.write(("\t<GENERATIONTIME>" + (timeFormat.format(now)) + "</GENERATIONTIME>\n").getBytes(ENCODING));
		out.write(("\t<GENERATIONDATE>" + (dateFormat.format(now)) + "</GENERATIONDATE>\n").getBytes(ENCODING));
		out.write(("\t<ANDREPORTVERSION>" + applicationVersion + "</ANDREPORTVERSION>\n").getBytes(ENCODING));
	}

	private void writeFooter() throws IOException {
		out.write("</MEREPORT>".getBytes(ENCODING));
	}

	protected final void writeBinary(String filename, byte[] data) throws IOException {
		out.putNextEntry(new ZipEntry(filename));
		out.write(data);
		out.closeEntry();
	}
	
	/**
	 * A URI without a scheme is read as a plain file path. A missing file still leaves an empty
	 * entry in the zip, is reported as type 3 and stops the task.
	 */
	protected final void writeBinary(String filename, Uri uri, int index, int total) throws IOException {
		InputStream stream;
		out.putNextEntry(new ZipEntry(filename));
		
		try {
			if (TextUtils.isEmpty(uri.getScheme())) {
				stream = new FileInputStream(uri.toString());
			} else {
				stream = cr.openInputStream(uri);
			}
			try {
				byte[] buffer = new byte[MEReports.BUFFER_SIZE];
				int size;
				// The loop stops when read returns 0 or less, not only at -1.
				while ((size = stream.read(buffer)) > 0) {
					out.write(buffer, 0, size);
				}
			} finally {
				stream.close();
			}
		} catch (FileNotFoundException e) {
			if (Log.isLoggable("comp-backup", Log.WARN)) {
				Log.w("comp-backup", "cannot find file: " + uri.toString());
			}
			publishProgress(new ProgressParams(ProgressParams.TYPE_FAILURE, dumper.getString(R.string.l_log_not_found, index, total, uri.toString()) ));
			throw e;
		}
		out.closeEntry();
	}

	/**
	 * Each model is written as an XML fragment, followed by a newline, inside the open MEREPORT
	 * element.
	 */
	protected final void writeModel(Object model) throws IOException {
		String xml = xstream.toXML(model);
		if (Log.isLoggable("comp-backup", Log.DEBUG)) {
			Log.d("comp-backup", "dumping: " + xml);
		}
		out.write(xml.getBytes(ENCODING));
		out.write("\n".getBytes(ENCODING));
	}


}
