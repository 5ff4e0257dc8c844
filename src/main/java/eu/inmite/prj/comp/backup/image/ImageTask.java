/*
 * Backs up images from a MediaStore images URI in two passes that subclasses start with their own
 * URI. createModel walks every row, builds an Image from the row's metadata and passes it to
 * writeModel. createBinary walks the same rows again and copies each image that has a usable _data
 * uri. Both passes get the target path from the subclass's getLocalpath. The model pass therefore
 * names the same path that the binary pass writes to.
 */
package eu.inmite.prj.comp.backup.image;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.thoughtworks.xstream.XStream;

import eu.inmite.prj.comp.backup.LocalpathBackupTask;
import eu.inmite.prj.comp.backup.MEReports;
import eu.inmite.prj.comp.backup.ProgressParams;
import eu.inmite.prj.comp.backup.R;
import eu.inmite.prj.comp.backup.image.item.Image;
import eu.inmite.prj.comp.backup.tools.Tools;

import java.io.IOException;
import java.util.Date;

public abstract class ImageTask extends LocalpathBackupTask
{
	public ImageTask(MEReports dumper)
	{
		super(dumper);
	}

	/**
	 * Final, so every image subclass writes the same XML: Image becomes the element "image", and
	 * the listed fields become XML attributes; the other fields, such as description, title and
	 * localpath, stay child elements.
	 */
	@Override
	protected final void registerAliases(XStream xstream)
	{
		xstream.alias("image", Image.class);
		xstream.useAttributeFor(Image.class, "id");
		xstream.useAttributeFor(Image.class, "dateTaken");
		xstream.useAttributeFor(Image.class, "isPrivate");
		xstream.useAttributeFor(Image.class, "latitude");
		xstream.useAttributeFor(Image.class, "longitude");
		xstream.useAttributeFor(Image.class, "orientation");
		xstream.useAttributeFor(Image.class, "mimeType");
	}

	protected final void createModel(ContentResolver cr, Uri images) throws IOException
	{
		Cursor imagesCursor = MediaStore.Images.Media.query(cr, images, new String[0], null, null, "");
		int count = imagesCursor.getCount();
		// The position is 1-based so that progress reads as "index of count", for example 1 of 3
		// up to 3 of 3.
		int index = 1;
		// moveToFirst returns false on an empty cursor, so no Image is written and the column
		// lookups are skipped.
		if (imagesCursor.moveToFirst())
		{
			// Column positions are looked up once before the loop, because they are the same for
			// every row.
			int iid = imagesCursor.getColumnIndex("_id");
			int idateTaken = imagesCursor.getColumnIndex("datetaken");
			int idescription = imagesCursor.getColumnIndex("description");
			int iisPrivate = imagesCursor.getColumnIndex("isprivate");
			int ilatitude = imagesCursor.getColumnIndex("latitude");
			int ilongitude = imagesCursor.getColumnIndex("longitude");
			int iorientation = imagesCursor.getColumnIndex("orientation");
			int ipicasaId = imagesCursor.getColumnIndex("picasa_id");
			int idisplayName = imagesCursor.getColumnIndex("_display_name");
			int imimeType = imagesCursor.getColumnIndex("mime_type");
			int ititle = imagesCursor.getColumnIndex("title");
			int idata = imagesCursor.getColumnIndex("_data");
			do
			{
				long id = imagesCursor.getLong(iid);
				if (Log.isLoggable("comp-backup", Log.DEBUG)) Log.d("comp-backup", "dumping image " + id);
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.l_log_image, index, count, imagesCursor.getString(ititle))));

				// datetaken is read as epoch milliseconds; isprivate is an int column, so any
				// nonzero value becomes true. The path comes from getLocalpath with an extension
				// that Tools.getExtension derives from the _data uri and the mime type. For an
				// internal image with id 42 and extension jpg, this gives localpath + "/42.jpg".
				Image image = new Image(
					imagesCursor.getLong(iid),
					new Date(imagesCursor.getLong(idateTaken)),
					imagesCursor.getString(idescription),
					imagesCursor.getInt(iisPrivate) != 0,
					imagesCursor.getDouble(ilatitude),
					imagesCursor.getDouble(ilongitude),
					imagesCursor.getDouble(iorientation),
					imagesCursor.getString(ipicasaId),
					imagesCursor.getString(idisplayName),
					imagesCursor.getString(imimeType),
					imagesCursor.getString(ititle),
					getLocalpath(id, Uri.parse(imagesCursor.getString(idata)), Tools.getExtension(Uri.parse(imagesCursor.getString(idata)), imagesCursor.getString(imimeType))));

				writeModel(image);
				index++;
			}
			while (imagesCursor.moveToNext());
		}
		imagesCursor.close();
	}

	// Copies the binary data of every image with a non-empty _data uri
	protected final void createBinary(ContentResolver cr, Uri images) throws IOException
	{
		// Only the three columns that this pass reads are requested.
		Cursor imagesCursor = MediaStore.Images.Media.query(cr, images, new String[] { "_id", "_data", "mime_type" }, null, null, "");
		int count = imagesCursor.getCount();
		int index = 1;
		if (imagesCursor.moveToFirst())
		{
			int iid = imagesCursor.getColumnIndex("_id");
			int idata = imagesCursor.getColumnIndex("_data");
			int imimeType = imagesCursor.getColumnIndex("mime_type");
			do
			{
				long id = imagesCursor.getLong(iid);
				Uri u = Uri.parse(imagesCursor.getString(idata));
				// Rows whose _data string parses to an empty uri get no binary copy.
				if (u != null && !u.equals(Uri.EMPTY))
				{
					if (Log.isLoggable("comp-backup", Log.DEBUG)) Log.d("comp-backup", "dumping image " + id);
					publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.l_log_image_store, index, count, id)));
					// getLocalpath is called with the same id, uri and extension as in
					// createModel, so the file lands at the path the model already recorded.
					writeBinary(getLocalpath(id, u, Tools.getExtension(u, imagesCursor.getString(imimeType))), u, index, count);
				}
				// The counter advances for skipped rows too, so the progress position stays equal
				// to the row's place in the cursor.
				index++;
			}
			while (imagesCursor.moveToNext());
		}
		imagesCursor.close();
	}
}
