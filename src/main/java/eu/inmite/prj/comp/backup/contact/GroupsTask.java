package eu.inmite.prj.comp.backup.contact;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.Contacts;
import android.util.Log;

import com.thoughtworks.xstream.XStream;

import eu.inmite.prj.comp.backup.BackupTask;
import eu.inmite.prj.comp.backup.MEReports;
import eu.inmite.prj.comp.backup.ProgressParams;
import eu.inmite.prj.comp.backup.R;
import eu.inmite.prj.comp.backup.contact.item.Group;

import java.io.IOException;

/**
 * Writes each contact group row as one group element through writeModel.
 */
@SuppressWarnings("deprecation")
public class GroupsTask extends BackupTask {

	public GroupsTask(MEReports dumper) {
		super(dumper);
	}

	/**
	 * These names must match Group's field names. Each field becomes an XML attribute, not a child
	 * element.
	 */
	@Override
	protected void registerAliases(XStream xstream) {
		xstream.alias("group", Group.class);
		xstream.useAttributeFor(Group.class, "id");
		xstream.useAttributeFor(Group.class, "name");
		xstream.useAttributeFor(Group.class, "notes");
		xstream.useAttributeFor(Group.class, "systemId");
		xstream.useAttributeFor(Group.class, "shouldSync");
	}

	@Override
	protected void createModel(ContentResolver cr) throws IOException {
		Cursor c = cr.query(Contacts.Groups.CONTENT_URI, new String[0], null, null, null);
		// The counter starts at 1, so progress reads as a position.
		int count = c.getCount();
		int index = 1;
		// With no groups nothing is written, but the cursor is still closed below.
		if (c.moveToFirst()) {
			// Column indexes are looked up once, outside the loop, and reused for every row.
			int columnId = c.getColumnIndex(BaseColumns._ID);
			int columnName = c.getColumnIndex(Contacts.Groups.NAME);
			int columnNotes = c.getColumnIndex(Contacts.Groups.NOTES);
			int columnSystemId = c.getColumnIndex(Contacts.Groups.SYSTEM_ID);
			int columnShouldSync = c.getColumnIndex(Contacts.Groups.SHOULD_SYNC);
			do {
				long id = c.getLong(columnId);
				if (Log.isLoggable("comp-backup", Log.DEBUG)) {
					Log.d("comp-backup", "dumping group " + id);
				}
				String name = c.getString(columnName);
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.l_log_group, index, count, name)));

				// Any nonzero value counts as true, not just 1.
				Group group = new Group(id, name, c.getString(columnNotes),
						c.getString(columnSystemId), c.getInt(columnShouldSync) != 0);

				writeModel(group);
				index++;
			} while (c.moveToNext());
		}
		c.close();
	}

}
