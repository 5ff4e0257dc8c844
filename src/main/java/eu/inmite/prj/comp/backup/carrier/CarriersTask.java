/*
 * Backs up the rows of the telephony carriers table. createModel reads each row, publishes a
 * progress message and builds a Carrier that goes to the inherited writeModel. Every column is
 * copied as a string except the id, read as a long, and the current flag, turned into a boolean.
 * registerAliases makes XStream write each Carrier as a "carrier" element with all sixteen listed
 * fields as attributes.
 */
package eu.inmite.prj.comp.backup.carrier;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.thoughtworks.xstream.XStream;

import eu.inmite.prj.comp.backup.BackupTask;
import eu.inmite.prj.comp.backup.MEReports;
import eu.inmite.prj.comp.backup.ProgressParams;
import eu.inmite.prj.comp.backup.R;
import eu.inmite.prj.comp.backup.carrier.item.Carrier;

import java.io.IOException;

public class CarriersTask extends BackupTask {

	public CarriersTask(MEReports dumper) {
		super(dumper);
	}

	@Override
	protected void registerAliases(XStream xs) {
		xs.alias("carrier", Carrier.class);
		xs.useAttributeFor(Carrier.class, "id");
		xs.useAttributeFor(Carrier.class, "name");
		xs.useAttributeFor(Carrier.class, "numeric");
		xs.useAttributeFor(Carrier.class, "mcc");
		xs.useAttributeFor(Carrier.class, "mnc");
		xs.useAttributeFor(Carrier.class, "apn");
		xs.useAttributeFor(Carrier.class, "user");
		xs.useAttributeFor(Carrier.class, "server");
		xs.useAttributeFor(Carrier.class, "password");
		xs.useAttributeFor(Carrier.class, "proxy");
		xs.useAttributeFor(Carrier.class, "port");
		xs.useAttributeFor(Carrier.class, "mmsproxy");
		xs.useAttributeFor(Carrier.class, "mmsport");
		xs.useAttributeFor(Carrier.class, "mmsc");
		xs.useAttributeFor(Carrier.class, "type");
		xs.useAttributeFor(Carrier.class, "current");
	}

	@Override
	protected void createModel(ContentResolver resolver) throws IOException {
		// Columns are found below by their literal names, so those strings must match the column
		// names this provider returns.
		Cursor c = resolver.query(Uri.parse("content://telephony/carriers"),
				new String[0], null, null, "");

		// nb_current counts from 1 while nb_tot is the row count, so the last row reports nb_tot
		// of nb_tot.
		int nb_tot = c.getCount();
		int nb_current = 1;

		// An empty table writes nothing and the method goes straight to closing the cursor.
		if (c.moveToFirst()) {

			int idColumn = c.getColumnIndex(android.provider.BaseColumns._ID);
			int nameColumn = c.getColumnIndex("name");
			int numericColumn = c.getColumnIndex("numeric");
			int mccColumn = c.getColumnIndex("mcc");
			int mncColumn = c.getColumnIndex("mnc");
			int apnColumn = c.getColumnIndex("apn");
			int userColumn = c.getColumnIndex("user");
			int serverColumn = c.getColumnIndex("server");
			int passwordColumn = c.getColumnIndex("password");
			int proxyColumn = c.getColumnIndex("proxy");
			int portColumn = c.getColumnIndex("port");
			int mmsproxyColumn = c.getColumnIndex("mmsproxy");
			int mmsportColumn = c.getColumnIndex("mmsport");
			int mmscColumn = c.getColumnIndex("mmsc");
			int typeColumn = c.getColumnIndex("type");
			int currentColumn = c.getColumnIndex("current");

			do {

				long id = c.getLong(idColumn);

				if (Log.isLoggable("comp-backup", Log.DEBUG)) {
					Log.d("comp-backup", "dumping carrier " + id);
				}

				// publish progress
				String statusMessage = dumper.getString(R.string.l_log_carrier,
						nb_current, nb_tot, id, c.getString(nameColumn));
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, statusMessage));

				// Arguments follow the same order as the attributes listed in registerAliases, and
				// current becomes true for any non-zero value of its column.
				Carrier report = new Carrier(c.getLong(idColumn),
						c.getString(nameColumn), c.getString(numericColumn),
						c.getString(mccColumn), c.getString(mncColumn),
						c.getString(apnColumn), c.getString(userColumn),
						c.getString(serverColumn), c.getString(passwordColumn),
						c.getString(proxyColumn), c.getString(portColumn),
						c.getString(mmsproxyColumn), c.getString(mmsportColumn),
						c.getString(mmscColumn), c.getString(typeColumn),
						(c.getInt(currentColumn) != 0));

				writeModel(report);
				nb_current++;

			} while (c.moveToNext());
		}

		// Reached after the last row, and also directly when the table was empty.
		c.close();

	}
}
