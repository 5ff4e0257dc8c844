/*
 * Backs up browser search history. It names Search in the XStream output, then walks every row of
 * the browser searches provider. For each row it reports 1-based progress with the search text and
 * passes a Search built from the row's id, date and text to writeModel. This class defines only
 * the model pass.
 */
package eu.inmite.prj.comp.backup.internet;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.Browser;
import android.util.Log;

import com.thoughtworks.xstream.XStream;

import eu.inmite.prj.comp.backup.BackupTask;
import eu.inmite.prj.comp.backup.MEReports;
import eu.inmite.prj.comp.backup.ProgressParams;
import eu.inmite.prj.comp.backup.R;
import eu.inmite.prj.comp.backup.internet.item.Search;

import java.io.IOException;
import java.util.Date;

public class SearchsTask extends BackupTask
{
	public SearchsTask(MEReports dumper)
	{
		super(dumper);
	}

	/**
	 * Search becomes the element "search", and its id, date and search fields are written as
	 * attributes.
	 */
	@Override
	protected void registerAliases(XStream xstream)
	{
		xstream.alias("search", Search.class);
		xstream.useAttributeFor(Search.class, "id");
		xstream.useAttributeFor(Search.class, "date");
		xstream.useAttributeFor(Search.class, "search");
	}

	@Override
	protected void createModel(ContentResolver cr) throws IOException
	{
		Cursor searchsCursor = cr.query(Browser.SEARCHES_URI, new String[0], null, null, null);
		int count = searchsCursor.getCount();
		int index = 1;
		// An empty cursor makes moveToFirst return false, so nothing is written.
		if (searchsCursor.moveToFirst())
		{
			int iId = searchsCursor.getColumnIndex("_id");
			int iDate = searchsCursor.getColumnIndex("date");
			int iSearch = searchsCursor.getColumnIndex("search");
			do
			{
				long id = searchsCursor.getLong(iId);
				if (Log.isLoggable("comp-backup", Log.DEBUG)) Log.d("comp-backup", "dumping search " + id);
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.l_log_search, index, count, searchsCursor.getString(iSearch))));

				// The date column is read as epoch milliseconds and wrapped in a Date.
				Search search = new Search(
					searchsCursor.getLong(iId),
					new Date(searchsCursor.getLong(iDate)),
					searchsCursor.getString(iSearch));

				writeModel(search);
				index++;
			}
			while (searchsCursor.moveToNext());
		}
		searchsCursor.close();
	}
}
