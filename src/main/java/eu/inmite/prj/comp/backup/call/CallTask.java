/*
 * Backs up the device call log. createModel walks every row of the call log provider, turns each
 * row into a Call, publishes a progress message and hands the Call to the inherited writeModel.
 * Numeric call types and number types are mapped to readable words by two switch helpers before
 * the Call is built, and a missing cached name is replaced by a fixed placeholder. registerAliases
 * sets up XStream so each Call is written as a "call" element whose fields appear as attributes.
 */
package eu.inmite.prj.comp.backup.call;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;

import com.thoughtworks.xstream.XStream;

import eu.inmite.prj.comp.backup.BackupTask;
import eu.inmite.prj.comp.backup.MEReports;
import eu.inmite.prj.comp.backup.ProgressParams;
import eu.inmite.prj.comp.backup.R;
import eu.inmite.prj.comp.backup.call.item.Call;

import java.io.IOException;
import java.util.Date;

public class CallTask extends BackupTask {

	public CallTask(MEReports dumper) {
		super(dumper);
	}

	@Override
	protected void registerAliases(XStream xs) {
		xs.alias("call", Call.class);
		xs.useAttributeFor(Call.class, "id");
		xs.useAttributeFor(Call.class, "number");
		xs.useAttributeFor(Call.class, "duration");
		xs.useAttributeFor(Call.class, "type");
		xs.useAttributeFor(Call.class, "isNew");
		xs.useAttributeFor(Call.class, "name");
		xs.useAttributeFor(Call.class, "numberType");
		xs.useAttributeFor(Call.class, "numberLabel");
		xs.useAttributeFor(Call.class, "date");
	}

	@Override
	protected void createModel(ContentResolver resolver) throws IOException {

		// The cursor opened here is closed only after the loop; column positions are looked up by
		// name once below rather than fixed by a projection order.
		Cursor c = resolver.query(CallLog.Calls.CONTENT_URI,
				new String[0], null, null, "");

		// nb_tot is the row count and nb_current is 1-based, so with three rows the counts passed
		// to the progress message are (1, 3), (2, 3) and (3, 3).
		int nb_tot = c.getCount();
		int nb_current = 1;

		// moveToFirst returns false on an empty call log, so nothing is written and the method
		// goes straight to closing the cursor.
		if (c.moveToFirst()) {

			int idColumn = c
					.getColumnIndex(android.provider.BaseColumns._ID);
			int numberColumn = c.getColumnIndex(CallLog.Calls.NUMBER);
			int durationColumn = c.getColumnIndex(CallLog.Calls.DURATION);
			int typeColumn = c.getColumnIndex(CallLog.Calls.TYPE);
			int isNewColumn = c.getColumnIndex(CallLog.Calls.NEW);
			int nameColumn = c.getColumnIndex(CallLog.Calls.CACHED_NAME);
			int numberTypeColumn = c.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE);
			int numberLabelColumn = c.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL);
			int dateColumn = c.getColumnIndex(CallLog.Calls.DATE);

			do {

				long id = c.getLong(idColumn);
				if (Log.isLoggable("comp-backup", Log.DEBUG)) {
					Log.d("comp-backup", "dumping call " + id);
				}

				// find cached name of the contact
				String cachedName = c.getString(nameColumn);
				// The placeholder is used both in the progress message and as the name stored in
				// the Call.
				if (cachedName == null) {
					cachedName = "name not provided";
				}

				// publish progress
				String statusMessage = dumper.getString(R.string.l_log_call,
						nb_current, nb_tot, cachedName);
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, statusMessage));

				String number = c.getString(numberColumn);
				int duration = c.getInt(durationColumn);
				// Type codes are turned into words here, so the backup holds "incoming", "home"
				// and similar text instead of raw numbers.
				String type = getCallType(c.getInt(typeColumn));
				// Any non-zero value of the NEW column counts as new; only 0 maps to false.
				boolean isNew = (c.getInt(isNewColumn) == 0 ? false : true);
				String numberType = getNumberType(c.getInt(numberTypeColumn));
				String numberLabel = c.getString(numberLabelColumn);
				// The DATE column holds epoch milliseconds, which is what the Date(long)
				// constructor expects.
				Date date = new Date(c.getLong(dateColumn));

				Call report = new Call(id, number, duration, type, isNew,
						cachedName, numberType, numberLabel, date);

				writeModel(report);
				nb_current++;

			} while (c.moveToNext());
		}

		c.close();

	}

	// Convert DB call type to description
	private String getCallType(int dbCallType) {
		String callType;

		switch (dbCallType) {
			case CallLog.Calls.INCOMING_TYPE:
				callType = "incoming";
				break;

			case CallLog.Calls.OUTGOING_TYPE:
				callType = "outgoing";
				break;

			case CallLog.Calls.MISSED_TYPE:
				callType = "missed";
				break;

			default:
				callType = "unknown";
				break;
		}

		return callType;
	}

	// Convert DB number type to description
	public static String getNumberType(int dbNumberType) {
		String numberType;

		switch (dbNumberType) {
			case ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM:
				numberType = "custom";
				break;

			case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
				numberType = "home";
				break;

			case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
				numberType = "mobile";
				break;

			case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
				numberType = "work";
				break;

			case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
				numberType = "faxWork";
				break;

			case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
				numberType = "faxHome";
				break;

			case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
				numberType = "pager";
				break;

			case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
				numberType = "other";
				break;

			default:
				numberType = "unknown";
				break;
		}

		return numberType;
	}

}
