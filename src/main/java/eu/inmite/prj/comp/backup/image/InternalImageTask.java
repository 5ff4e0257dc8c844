/*
 * Image backup task for the internal media store: both the model pass and the binary pass query
 * the internal images URI, and each image is saved under localpath as its id plus extension.
 */
package eu.inmite.prj.comp.backup.image;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import eu.inmite.prj.comp.backup.MEReports;

import java.io.IOException;

public class InternalImageTask extends ImageTask
{
	public InternalImageTask(MEReports dumper)
	{
		super(dumper);
	}

	@Override
	protected void createModel(ContentResolver cr) throws IOException
	{
		createModel(cr, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
	}

	@Override
	protected void createBinary(ContentResolver cr) throws IOException
	{
		createBinary(cr, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
	}

	@Override
	protected String getLocalpath(long id, Uri uri, String extension)
	{
		// Example: with localpath "/backup/img", id 7 and extension "png", the result is
		// "/backup/img/7.png".
		return localpath + "/" + id + "." + extension;
	}
}
