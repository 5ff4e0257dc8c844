/*
 * Backs up browser bookmarks in two passes over the browser bookmarks provider. createModel turns
 * each row into a Bookmark for writeModel and records a favicon path only when the row has favicon
 * bytes. createBinary walks the rows again and writes those same bytes to that same path. The two
 * passes build the path with one rule, localpath + "/" + id + ".jpg", so the model and the files
 * stay in step.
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
import eu.inmite.prj.comp.backup.internet.item.Bookmark;

import java.io.IOException;
import java.util.Date;

public class BookmarksTask extends BackupTask
{
	public BookmarksTask(MEReports dumper)
	{
		super(dumper);
	}

	/**
	 * The XML element is named "bookmark"; the six listed fields are written as attributes, and
	 * any other fields stay child elements.
	 */
	@Override
	protected void registerAliases(XStream xstream)
	{
		xstream.alias("bookmark", Bookmark.class);
		xstream.useAttributeFor(Bookmark.class, "id");
		xstream.useAttributeFor(Bookmark.class, "bookmark");
		xstream.useAttributeFor(Bookmark.class, "created");
		xstream.useAttributeFor(Bookmark.class, "date");
		xstream.useAttributeFor(Bookmark.class, "title");
		xstream.useAttributeFor(Bookmark.class, "visits");
	}

	@Override
	protected void createModel(ContentResolver cr) throws IOException
	{
		Cursor browserCursor = cr.query(Browser.BOOKMARKS_URI, new String[0], null, null, null);
		int count = browserCursor.getCount();
		int index = 1;
		// On an empty cursor the loop body never runs, so no bookmarks are written.
		if (browserCursor.moveToFirst())
		{
			int iId = browserCursor.getColumnIndex("_id");
			int iBookmark = browserCursor.getColumnIndex("bookmark");
			int iCreated = browserCursor.getColumnIndex("created");
			int iDate = browserCursor.getColumnIndex("date");
			int iTitle = browserCursor.getColumnIndex("title");
			int iUrl = browserCursor.getColumnIndex("url");
			int iVisits = browserCursor.getColumnIndex("visits");
			int iDescription = browserCursor.getColumnIndex("description");
			int iFavicon = browserCursor.getColumnIndex("favicon");
			do
			{
				long id = browserCursor.getLong(iId);
				if (Log.isLoggable("comp-backup", Log.DEBUG)) Log.d("comp-backup", "dumping bookmark " + id);
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.l_log_bookmark, index, count, browserCursor.getString(iTitle))));

				// The blob is read here only to decide whether the bookmark gets a favicon path;
				// the bytes themselves are written in createBinary.
				byte[] data = browserCursor.getBlob(iFavicon);
				// The int bookmark column becomes true for any nonzero value, and created and date
				// are epoch milliseconds. For id 12 with a favicon, the path is localpath +
				// "/12.jpg"; without a favicon the path is null.
				Bookmark bookmark = new Bookmark(
					browserCursor.getLong(iId),
					browserCursor.getInt(iBookmark) != 0,
					new Date(browserCursor.getLong(iCreated)),
					new Date(browserCursor.getLong(iDate)),
					data != null ? (localpath + "/" + id + ".jpg") : null,
					browserCursor.getString(iTitle),
					browserCursor.getString(iUrl),
					browserCursor.getInt(iVisits),
					browserCursor.getString(iDescription));

				writeModel(bookmark);
				index++;
			}
			while (browserCursor.moveToNext());
		}
		browserCursor.close();
	}

	@Override
	protected void createBinary(ContentResolver cr) throws IOException
	{
		Cursor bookmarksCursor = cr.query(Browser.BOOKMARKS_URI, new String[0], null, null, "");
		int count = bookmarksCursor.getCount();
		int index = 1;
		if (bookmarksCursor.moveToFirst())
		{
			int iid = bookmarksCursor.getColumnIndex("_id");
			int idata = bookmarksCursor.getColumnIndex("favicon");
			do
			{
				long id = bookmarksCursor.getLong(iid);
				byte[] data = bookmarksCursor.getBlob(idata);
				// Rows without a favicon write nothing, but index still advances, so the progress
				// position keeps following the cursor row.
				if (data != null)
				{
					if (Log.isLoggable("comp-backup", Log.DEBUG)) Log.d("comp-backup", "dumping bookmark favicon " + id);
					publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.l_log_bookmark_favicon, index, count, id)));
					// Unlike the image tasks, this writes the in-memory bytes directly instead of
					// copying from a source uri.
					writeBinary(localpath + "/" + id + ".jpg", data);
				}
				index++;
			}
			while (bookmarksCursor.moveToNext());
		}
		bookmarksCursor.close();
	}
}
