/*
 * Backs up videos from the external media store: rows are read from the external content URI, and
 * each video's stored path is its DATA value unchanged.
 */
package eu.inmite.prj.comp.backup.video;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import eu.inmite.prj.comp.backup.MEReports;

import java.io.IOException;

public class ExternalVideoTask extends VideoTask {

	public ExternalVideoTask(MEReports dumper) {
		super(dumper);
	}

	@Override
	protected void createModel(ContentResolver cr) throws IOException {
		createModel(cr, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
	}

	@Override
	protected String getLocalpath(long id, Uri uri, String extension) {
		return uri.toString();
	}
	
}
