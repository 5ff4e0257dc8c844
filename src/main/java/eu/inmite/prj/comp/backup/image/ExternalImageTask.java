/*
 * Image backup task for the external media store: it builds the model from the external images
 * URI, and it records each image's local path as the source URI string instead of a path to a
 * copied file.
 */
package eu.inmite.prj.comp.backup.image;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import eu.inmite.prj.comp.backup.MEReports;

import java.io.IOException;

public class ExternalImageTask extends ImageTask
{
	public ExternalImageTask(MEReports dumper)
	{
		super(dumper);
	}

	@Override
	protected void createModel(ContentResolver cr) throws IOException
	{
		createModel(cr, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}

	@Override
	protected String getLocalpath(long id, Uri uri, String extension)
	{
		return uri.toString();
	}
}
