/*
 * Backs up all five audio tables of the external media store by passing their content URIs to the
 * shared createModel.
 */
package eu.inmite.prj.comp.backup.audio;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import eu.inmite.prj.comp.backup.MEReports;

import java.io.IOException;

/**
 * External audio backup task
 * 
 */
public class ExternalAudioTask extends AudioTask {

	public ExternalAudioTask(MEReports dumper) {
        super(dumper);
    }

	@Override
	protected void createModel(ContentResolver cr) throws IOException {
		createModel(cr,
				MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
				MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
				MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
				MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
		);
	}

	/**
	 * Ignores localpath, id and extension, so the model records each file's existing URI string as
	 * its path.
	 */
	@Override
	protected String getLocalpathAudio(String localpath, long id, Uri uri, String extension) {
		return uri.toString();
	}


}
