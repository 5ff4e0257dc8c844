/*
 * Backs up videos from the internal media store, reading both metadata and binaries from the
 * internal content URI.
 */
package eu.inmite.prj.comp.backup.video;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import eu.inmite.prj.comp.backup.MEReports;

import java.io.IOException;

public class InternalVideoTask extends VideoTask {

	public InternalVideoTask(MEReports dumper) {
		super(dumper);
	}

	@Override
	protected void createModel(ContentResolver cr) throws IOException {
		createModel(cr, MediaStore.Video.Media.INTERNAL_CONTENT_URI);
	}

	@Override
	protected void createBinary(ContentResolver cr) throws IOException {
		createBinary(cr, MediaStore.Video.Media.INTERNAL_CONTENT_URI);
	}

	/**
	 * Names the copy by row id and extension under the inherited localpath, e.g. id 42 with an
	 * extension of mp4 gives localpath/42.mp4.
	 */
	@Override
	protected String getLocalpath(long id, Uri uri, String extension) {
		return localpath + "/" + id + "." + extension;
	}
	
}
