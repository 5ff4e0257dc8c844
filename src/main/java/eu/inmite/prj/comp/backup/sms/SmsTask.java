/*
 * Backs up every row of the SMS content provider as XML. registerAliases makes XStream write an
 * Sms as an sms element with its metadata as attributes. createModel walks a cursor, builds one
 * Sms per row, publishes a progress message and passes the Sms to writeModel. Two private helpers
 * turn the numeric type and status codes into labels first.
 */
package eu.inmite.prj.comp.backup.sms;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.thoughtworks.xstream.XStream;

import eu.inmite.prj.comp.backup.BackupTask;
import eu.inmite.prj.comp.backup.MEReports;
import eu.inmite.prj.comp.backup.ProgressParams;
import eu.inmite.prj.comp.backup.R;
import eu.inmite.prj.comp.backup.sms.item.Sms;

import java.io.IOException;
import java.util.Date;

/**
 * Backup SMS messages.
 */
public class SmsTask extends BackupTask {

    /**
     * Initialize the task
     * 
     * @param dumper reports handler
     */
    public SmsTask(MEReports dumper) {
        // createModel later formats progress text through the inherited dumper.
        super(dumper);
    }

    /**
     * The alias replaces XStream's default element name, the fully qualified class name; Sms
     * fields not listed here stay nested elements.
     */
    @Override
    protected void registerAliases(XStream xs) {
        xs.alias("sms", Sms.class);
        xs.useAttributeFor(Sms.class, "id");
        xs.useAttributeFor(Sms.class, "threadId");
        xs.useAttributeFor(Sms.class, "address");
        xs.useAttributeFor(Sms.class, "person");
        xs.useAttributeFor(Sms.class, "date");
        xs.useAttributeFor(Sms.class, "protocol");
        xs.useAttributeFor(Sms.class, "read");
        xs.useAttributeFor(Sms.class, "status");
        xs.useAttributeFor(Sms.class, "type");
        xs.useAttributeFor(Sms.class, "serviceCenter");
    }

    @Override
    protected void createModel(final ContentResolver cr) throws IOException {

        // Null selection and arguments mean no filter, so every row the provider returns is read.
        final Cursor cur = cr.query(Uri.parse("content://sms"), new String[0], null, null, "");
        final int count = cur.getCount();

        // Position is 1-based, so the first message reports 1 of count in the progress text.
        int i = 1;
        // moveToFirst is false for an empty result, which skips the loop and goes straight to
        // close.
        if (cur.moveToFirst()) {

            // fetch columns ids
            final int idCol = cur.getColumnIndex("_id");
            final int threadIdCol = cur.getColumnIndex("thread_id");
            final int addressCol = cur.getColumnIndex("address");
            final int personCol = cur.getColumnIndex("person");
            final int dateCol = cur.getColumnIndex("date");
            final int protocolCol = cur.getColumnIndex("protocol");
            final int readCol = cur.getColumnIndex("read");
            final int statusCol = cur.getColumnIndex("status");
            final int typeCol = cur.getColumnIndex("type");
            final int subjectCol = cur.getColumnIndex("subject");
            final int bodyCol = cur.getColumnIndex("body");
            final int serviceCenterCol = cur.getColumnIndex("service_center");

            // A do-while fits because moveToFirst has already placed the cursor on the first row;
            // moveToNext returns false after the last one.
            do {

                // log
                final long id = cur.getLong(idCol);
                // The check skips building the debug string when debug logging for this tag is
                // off.
                if (Log.isLoggable("comp-backup", Log.DEBUG)) {
                    Log.d("comp-backup", "dumping sms message " + id);
                }
                publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.l_log_sms, i, count,
                        id)));

                // create message element
                final Sms sms = new Sms(cur.getLong(idCol), cur.getLong(threadIdCol), cur.getString(addressCol),
                        cur.getLong(personCol), new Date(cur.getLong(dateCol)), cur.getInt(protocolCol),
                        cur.getInt(readCol) != 0, getSmsStatus(cur.getInt(statusCol)),
                        getSmsType(cur.getInt(typeCol)), cur.getString(subjectCol), cur.getString(bodyCol),
                        cur.getString(serviceCenterCol));
                // The Sms above wraps the date column's milliseconds in a Date and turns a nonzero
                // read value into true; each Sms is written at once rather than collected.
                writeModel(sms);
                i++;
            } while (cur.moveToNext());
        }
        cur.close();
    }

    /**
     * Maps the message box code to a label, for example 2 gives "sent", and anything outside 0 to
     * 6 gives "unknown".
     */
    private String getSmsType(int type) {
        switch (type) {
            case 0:
                return "all";
            case 1:
                return "inbox";
            case 2:
                return "sent";
            case 3:
                return "draft";
            case 4:
                return "outbox";
            case 5:
                return "failed";
            case 6:
                return "queued";
            default:
                return "unknown";
        }
    }

    /**
     * Maps the delivery status code to a label, for example 32 gives "pending", and unlisted codes
     * give "unknown".
     */
    private String getSmsStatus(int type) {
        switch (type) {
            case -1:
                return "none";
            case 0:
                return "complete";
            case 32:
                return "pending";
            case 64:
                return "failed";
            default:
                return "unknown";
        }
    }
}
