package eu.inmite.prj.comp.backup.mms;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.thoughtworks.xstream.XStream;

import eu.inmite.prj.comp.backup.BackupTask;
import eu.inmite.prj.comp.backup.MEReports;
import eu.inmite.prj.comp.backup.ProgressParams;
import eu.inmite.prj.comp.backup.mms.item.Mms;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

public class MmsTask extends BackupTask {

	public MmsTask(MEReports dumper) {
		super(dumper);
	}

	@Override
	protected void registerAliases(final XStream xml) {
		// Elements become <mms>, and the _id field is renamed to id and written as an attribute
		// instead of a child element.
		xml.alias("mms", Mms.class);
		xml.aliasField("id", Mms.class, "_id");
		xml.useAttributeFor(Mms.class, "_id");
	}

	@Override
	protected void createModel(final ContentResolver resolver) throws IOException {
		Cursor c = resolver.query(Uri.parse("content://mms"), new String[] {}, null, null, "");
		// count and the 1-based counter i feed the progress text; for the third of 10 rows with id
		// 42 it reads "3/10 - mms message 42".
		final int count = c.getCount();
		int i = 1;
		// An empty result skips the whole loop; the cursor is still closed at the end.
		if (c.moveToFirst()) {
			// Column indexes are looked up once before the loop and reused for every row.
			int _id = c.getColumnIndex("_id");
			int thread_id = c.getColumnIndex("thread_id");
			int date = c.getColumnIndex("date");
			int read = c.getColumnIndex("read");
			int msgBox = c.getColumnIndex("msg_box");
			int m_id = c.getColumnIndex("m_id");
			int sub = c.getColumnIndex("sub");
			int sub_cs = c.getColumnIndex("sub_cs");
			int contentType = c.getColumnIndex("ct_t");
			int contentLocation = c.getColumnIndex("ct_l");
			int expiry = c.getColumnIndex("exp");
			int msgType = c.getColumnIndex("m_type");
			int version = c.getColumnIndex("v");
			int priority = c.getColumnIndex("pri");
			int status = c.getColumnIndex("st");
			int text = c.getColumnIndex("retr_txt");
			int textContentType = c.getColumnIndex("retr_txt_cs");
			do {
				final long mmsId = c.getLong(_id);
				Log.d("comp-backup", "dumping mms message "+mmsId);
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, i+"/"+count+" - mms message "+mmsId));
				
				// Arguments must follow the Mms constructor's order; read becomes true when
				// non-zero, date and exp are wrapped in Date objects from their long values, and
				// msg_box and st are turned into words by the helpers below.
				Mms mms = new Mms(c.getLong(_id), c.getLong(thread_id),
						new Date(c.getLong(date)), (c.getInt(read) != 0), getMmsType(c.getInt(msgBox)),
						c.getString(m_id), c.getString(sub), c.getString(sub_cs), c.getString(contentType),
						c.getString(contentLocation), new Date(c.getLong(expiry)), c.getInt(msgType),
						c.getInt(version), c.getString(priority), getMmsStatus(c.getInt(status)),
						c.getString(text), c.getString(textContentType));
				// debug: dump a raw part file of the telephony provider to the log
				try {
					BufferedReader br = null;
				 
					try {
				 
						String line;
				 
						br = new BufferedReader(new InputStreamReader(new FileInputStream("/data/data/com.android.providers.telephony/app_parts/PART_1244688802677")));
				 
						while ((line = br.readLine()) != null) {
						
							Log.d("comp-backup", line);
						}
				 
					} finally {
						// br stays null if opening the stream fails, so the close is guarded.
						if(br != null) {
							br.close();
						}
					}
				} catch(Exception e) {
					// Any failure in this block is logged, and the message's backup carries on.
					Log.e("comp-backup", "cannot read part");
				}
				// get mms part
				Cursor parts = resolver.query(Uri.parse("content://mms/"+mmsId+"/part"), new String[] {}, null, null, "");
				if (parts.moveToFirst()) {
					int _id1 = parts.getColumnIndex("_id");
					int m_id1 = parts.getColumnIndex("mid");
					int seq = parts.getColumnIndex("seq");
					int contentType1 = parts.getColumnIndex("ct");
					int name = parts.getColumnIndex("name");
					int chset = parts.getColumnIndex("chset");
					int contentDisposition = parts.getColumnIndex("cd");
					int filename = parts.getColumnIndex("fn");
					int cid = parts.getColumnIndex("cid");
					int contentLocation1 = parts.getColumnIndex("cl");
					int s = parts.getColumnIndex("ctt_s");
					int t = parts.getColumnIndex("ctt_t");
					int data = parts.getColumnIndex("_data");
					do {
						long id = parts.getLong(_id1);
						Log.d("comp-backup", "dumping mms part "+id );
						Log.d("comp-backup", parts.getString(m_id1));
						Log.d("comp-backup", parts.getString(seq));
						Log.d("comp-backup", parts.getString(contentType1));
						// Optional columns reuse n and are logged only when non-null.
						String n =  parts.getString(name);
						if (n != null) {
							Log.d("comp-backup", n);
						}
						n =  parts.getString(chset);
						if (n != null) {
							Log.d("comp-backup", n);
						}
						n =  parts.getString(contentDisposition);
						if (n != null) {
							Log.d("comp-backup", n);
						}
						n =  parts.getString(filename);
						if (n != null) {
							Log.d("comp-backup", n);
						}
						n =  parts.getString(cid);
						if (n != null) {
							Log.d("comp-backup", n);
						}
						n =  parts.getString(contentLocation1);
						if (n != null) {
							Log.d("comp-backup", n);
						}
						n =  parts.getString(s);
						if (n != null) {
							Log.d("comp-backup", n);
						}
						n =  parts.getString(t);
						if (n != null) {
							Log.d("comp-backup", n);
						}
						n =  parts.getString(data);
						if (n != null) {
							Log.d("comp-backup", n);
						}
						
					} while (parts.moveToNext());
				}
				// The per-message parts cursor is closed before the message is written, so no
				// parts cursor stays open into the next iteration.
				parts.close();
				writeModel(mms);
				// i advances only after a message is written, keeping the progress numerator
				// 1-based.
				i++;
			} while(c.moveToNext());
		}
		c.close();
		
	}

	/**
	 * Maps msg_box codes 0 to 4 to all, inbox, sent, draft and outbox; any other value, such as 7,
	 * yields "unknown".
	 */
	private String getMmsType(final int type) {
		final String result;
		switch (type) {
			case 0:
				result = "all";
				break;
			case 1:
				result = "inbox";
				break;
			case 2:
				result = "sent";
				break;
			case 3:
				result = "draft";
				break;
			case 4:
				result = "outbox";
				break;
			default:
				result = "unknown";
		}
		return result;
	}

	/**
	 * Maps st codes 0, -1, 64 and 128 to complete, none, pending and failed; anything else, such
	 * as 1, yields "unknown".
	 */
	private String getMmsStatus(final int status) {
		final String result;
		switch (status) {
			case 0:
				result = "complete";
				break;
			case -1:
				result = "none";
				break;
			case 64:
				result = "pending";
				break;
			case 128:
				result = "failed";
				break;
			default:
				result = "unknown";
		}
		return result;
	}

}
