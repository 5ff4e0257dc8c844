/*
 * Backs up the internal media store, limited here to artists, albums and audio. Passing null for
 * the playlist and genre URIs makes createModel skip those sections. It also copies album-art and
 * audio files through the shared createBinary.
 */
package eu.inmite.prj.comp.backup.audio;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import eu.inmite.prj.comp.backup.MEReports;

import java.io.IOException;

/**
 * Internal audio backup task
 * 
 */
public class InternalAudioTask extends AudioTask {

	public InternalAudioTask(MEReports dumper) {
        super(dumper);
    }

	@Override
	protected void createModel(ContentResolver cr) throws IOException {
		createModel(cr,
				null,
				null,
				MediaStore.Audio.Artists.INTERNAL_CONTENT_URI,
				MediaStore.Audio.Albums.INTERNAL_CONTENT_URI,
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI
		);
	}

	@Override
	protected void createBinary(ContentResolver cr)
			throws IOException
	{
		createBinary(cr,
				MediaStore.Audio.Albums.INTERNAL_CONTENT_URI,
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI
		);
	}


	/**
	 * Joins the folder, id and extension with "/" and ".". If localpath were music, audio id 42
	 * with extension mp3 would give music/42.mp3, and album art id 5 with extension jpg would give
	 * album_arts/5.jpg.
	 */
	@Override
	protected String getLocalpathAudio(String localpath, long id, Uri uri, String extension) {
		return localpath + "/" + id + "." + extension;
	}

}
