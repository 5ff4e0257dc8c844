/*
 * Backs up the audio media store in two passes that a subclass drives. createModel reads
 * playlists, genres, artists, albums and audio rows through a ContentResolver and passes one model
 * object per row to writeModel. createBinary copies album-art and audio files through writeBinary.
 * registerAliases controls how XStream writes the model objects as XML. Both passes build each
 * item's stored path with the abstract getLocalpathAudio, and each row also publishes a progress
 * message that gives its 1-based position and the cursor's row count.
 */
package eu.inmite.prj.comp.backup.audio;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.thoughtworks.xstream.XStream;

import eu.inmite.prj.comp.backup.LocalpathBackupTask;
import eu.inmite.prj.comp.backup.MEReports;
import eu.inmite.prj.comp.backup.ProgressParams;
import eu.inmite.prj.comp.backup.R;
import eu.inmite.prj.comp.backup.audio.item.Album;
import eu.inmite.prj.comp.backup.audio.item.Artist;
import eu.inmite.prj.comp.backup.audio.item.Audio;
import eu.inmite.prj.comp.backup.audio.item.Genre;
import eu.inmite.prj.comp.backup.audio.item.Playlist;
import eu.inmite.prj.comp.backup.tools.Tools;

import java.io.IOException;

/**
 * Audio data backup task
 * 
 */
public abstract class AudioTask extends LocalpathBackupTask {

	
	/**
	 * dumper goes to the superclass and is later used here to format the localized progress
	 * strings.
	 */
	public AudioTask(MEReports dumper) {
        super(dumper);
    }

	/**
	 * Maps each model class to a short element name and moves its scalar fields into attributes,
	 * so each audio, album and artist is written as a single element. The implicit collections
	 * remove the wrapping songs element, which leaves the song elements directly inside playlist
	 * or genre. The method is final, so subclasses cannot change this XML shape.
	 */
	@Override
	protected final void registerAliases(XStream xstream) {
		xstream.alias("audio", Audio.class);
		xstream.alias("album", Album.class);
		xstream.alias("artist", Artist.class);
		xstream.alias("playlist", Playlist.class);
		xstream.alias("genre", Genre.class);
		xstream.alias("song", Playlist.Song.class);
		xstream.alias("song", Genre.Song.class);
		xstream.addImplicitCollection(Playlist.class, "songs"); 
		xstream.addImplicitCollection(Genre.class, "songs"); 
		
		// Playlist songs keep id, audio id, title and order as attributes, while genre songs carry
		// only audio id and title.
		xstream.useAttributeFor(Playlist.class, "id");
		xstream.useAttributeFor(Playlist.class, "name");
		xstream.useAttributeFor(Playlist.Song.class, "id");
		xstream.useAttributeFor(Playlist.Song.class, "audioId");
		xstream.useAttributeFor(Playlist.Song.class, "audioTitle");
		xstream.useAttributeFor(Playlist.Song.class, "order");
		
		xstream.useAttributeFor(Genre.class, "id");
		xstream.useAttributeFor(Genre.class, "name");
		xstream.useAttributeFor(Genre.Song.class, "audioId");
		xstream.useAttributeFor(Genre.Song.class, "audioTitle");
		
		xstream.useAttributeFor(Artist.class, "id");
		xstream.useAttributeFor(Artist.class, "artist");
		xstream.useAttributeFor(Artist.class, "numberOfAlbums");
		xstream.useAttributeFor(Artist.class, "numberOfTracks");
		
		xstream.useAttributeFor(Album.class, "id");
		xstream.useAttributeFor(Album.class, "album");
		xstream.useAttributeFor(Album.class, "firstYear");
		xstream.useAttributeFor(Album.class, "lastYear");
		xstream.useAttributeFor(Album.class, "numberOfSongs");
		
		xstream.useAttributeFor(Audio.class, "id");
		xstream.useAttributeFor(Audio.class, "displayName");
		xstream.useAttributeFor(Audio.class, "mimeType");
		xstream.useAttributeFor(Audio.class, "title");
		xstream.useAttributeFor(Audio.class, "album");
		xstream.useAttributeFor(Audio.class, "albumId");
		xstream.useAttributeFor(Audio.class, "artist");
		xstream.useAttributeFor(Audio.class, "artistId");
		xstream.useAttributeFor(Audio.class, "composer");
		xstream.useAttributeFor(Audio.class, "duration");
		xstream.useAttributeFor(Audio.class, "isMusic");
		xstream.useAttributeFor(Audio.class, "isAlarm");
		xstream.useAttributeFor(Audio.class, "isNotification");
		xstream.useAttributeFor(Audio.class, "isRingtone");
		xstream.useAttributeFor(Audio.class, "track");
		xstream.useAttributeFor(Audio.class, "year");
	}

	/**
	 * Final, and returns an empty string for every input. Audio paths come from getLocalpathAudio
	 * instead, which takes the folder prefix as an explicit argument.
	 */
	@Override
	protected final String getLocalpath(long id, Uri pathUri, String extension) {
		return "";
	}
	
	/**
	 * Maps a media item to the path recorded in the model and used as the archive entry name;
	 * localpath is the folder prefix.
	 */
	protected abstract String getLocalpathAudio(String localpath, long id, Uri pathUri, String extension);

	/**
	 * Any of the five URIs may be null, and a null URI skips that section. Sections always run in
	 * the order playlists, genres, artists, albums, audio. Each row is written as soon as it is
	 * read, so the output follows that order. count and i are reused by every section.
	 */
	protected final void createModel(
			ContentResolver cr,
			Uri playlistsUri,
			Uri genresUri,
			Uri artistsUri,
			Uri albumsUri,
			Uri audiosUri)
		throws IOException 
	{
		int count, i;
		Cursor c1;
		
		// playlists
		if(playlistsUri != null) {
			c1 = cr.query(playlistsUri, new String[]{}, null, null, "");
			// count is read once before the loop and i starts at 1, so the fourth of ten rows
			// reports 4 of 10. On an empty cursor moveToFirst fails and isAfterLast is true, so
			// the body never runs.
			for (
					count = c1.getCount(), i = 1, c1.moveToFirst();
					!c1.isAfterLast();
					i++, c1.moveToNext()
			) {
				int        C1__id     = c1.getColumnIndex("_id");
				long       M1_id      = c1.getLong(C1__id);
				int        C1_name    = c1.getColumnIndex("name");
				
				if (Log.isLoggable("comp-backup", Log.DEBUG)) {
					Log.d("comp-backup", "dumping playlist " + M1_id);
				}
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE,
						dumper.getString(R.string.l_log_playlist, i, count, c1.getString(C1_name))
								));
				
				Playlist playlist = new Playlist(M1_id, c1.getString(C1_name));
				// Members are read from the playlist's own sub-URI, playlistsUri/<id>/members, so
				// id 7 gives .../7/members. Every member is collected into the Playlist before the
				// single writeModel call.
				Cursor c2 = cr.query(
						Uri.withAppendedPath(ContentUris.withAppendedId(playlistsUri, M1_id), "members"),
						new String[]{
								MediaStore.Audio.Playlists.Members._ID,
								MediaStore.Audio.Playlists.Members.AUDIO_ID,
								MediaStore.Audio.Playlists.Members.PLAY_ORDER,
								MediaStore.Audio.Playlists.Members.TITLE
						},
						null, null, null
				);
				for (
						c2.moveToFirst();
						!c2.isAfterLast();
						c2.moveToNext()
				) {
					int        C2__id     = c2.getColumnIndex("_id");
					long       M2_id      = c2.getLong(C2__id);
					int        C2_audio_id     = c2.getColumnIndex("audio_id");
					long       M2_audio_id      = c2.getLong(C2_audio_id);
					int        C2_play_order   = c2.getColumnIndex("play_order");
					int        C2_title   = c2.getColumnIndex("title");

					// play_order is stored as the song's order value. Rows are added in cursor
					// order, because the query passes no sort order.
					Playlist.Song song = new Playlist.Song(M2_id, M2_audio_id, c2.getString(C2_title), c2.getInt(C2_play_order));
					playlist.songs.add(song);
				}
				// The member cursor is closed for each playlist before the playlist is written, so
				// at most one member cursor is open at a time.
				c2.close();
				writeModel(playlist);
			}
			c1.close();
		}
		
		// genres
		if(genresUri != null) {
			c1 = cr.query(genresUri, new String[]{}, null, null, "");
			for (
					count = c1.getCount(), i = 1, c1.moveToFirst();
					!c1.isAfterLast();
					i++, c1.moveToNext()
			) {
				int        C1__id     = c1.getColumnIndex("_id");
				long       M1_id      = c1.getLong(C1__id);
				int        C1_name    = c1.getColumnIndex("name");
				
				if (Log.isLoggable("comp-backup", Log.DEBUG)) {
					Log.d("comp-backup", "dumping genres " + M1_id);
				}
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE,
						dumper.getString(R.string.l_log_genre, i, count, c1.getString(C1_name))
						));
				
				Genre genre = new Genre(M1_id, c1.getString(C1_name));
				// Genre members come from the matching genresUri/<id>/members sub-URI, in the same
				// way as playlist members.
				Cursor c2 = cr.query(
						Uri.withAppendedPath(ContentUris.withAppendedId(genresUri, M1_id), "members"),
						new String[]{},
						null, null, ""
						);
				for (
						c2.moveToFirst();
						!c2.isAfterLast();
						c2.moveToNext()
						) {
					int        C2__id     = c2.getColumnIndex("_id");
					long       M2_id      = c2.getLong(C2__id);
					int        C2_title   = c2.getColumnIndex("title");
					
					// A genre song is built from the member row's _id and title only.
					Genre.Song song = new Genre.Song(M2_id, c2.getString(C2_title));
					genre.songs.add(song);
				}
				c2.close();
				writeModel(genre);
			}
			c1.close();
		}

		// artists
		if(artistsUri != null) {
			c1 = cr.query(
					artistsUri,
					new String[]{}, null, null, "");
			for (
					count = c1.getCount(), i = 1, c1.moveToFirst();
					!c1.isAfterLast();
					i++, c1.moveToNext()
			) {
				int        C1__id     = c1.getColumnIndex("_id");
				long       M1_id      = c1.getLong(C1__id);
				int        C1_artist    = c1.getColumnIndex("artist");
				int        C1_numberOfAlbums    = c1.getColumnIndex("number_of_albums");
				int        C1_numberOfTracks    = c1.getColumnIndex("number_of_tracks");
				
				if (Log.isLoggable("comp-backup", Log.DEBUG)) {
					Log.d("comp-backup", "dumping artist " + M1_id);
				}
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE,
						dumper.getString(R.string.l_log_artist, i, count, c1.getString(C1_artist))
						));
				
				// Artists have no child rows, so each row becomes one model object written
				// directly.
				Artist artist = new Artist(M1_id, c1.getString(C1_artist), c1.getInt(C1_numberOfAlbums), c1.getInt(C1_numberOfTracks));
				writeModel(artist);
			}
			c1.close();
		}

		// albums
		if(albumsUri != null) {
			c1 = cr.query(
					albumsUri,
					new String[]{}, null, null, "");
			for (
					count = c1.getCount(), i = 1, c1.moveToFirst();
					!c1.isAfterLast();
					i++, c1.moveToNext()
			) {
				int        C1__id     = c1.getColumnIndex("_id");
				long       M1_id      = c1.getLong(C1__id);
				int        C1_album    = c1.getColumnIndex("album");
				int        C1_album_art    = c1.getColumnIndex("album_art");
				int        C1_artist    = c1.getColumnIndex("artist");
				int        C1_firstYear    = c1.getColumnIndex("minyear");
				int        C1_lastYear    = c1.getColumnIndex("maxyear");
				int        C1_numberOfSongs = c1.getColumnIndex("numsongs");
				
				if (Log.isLoggable("comp-backup", Log.DEBUG)) {
					Log.d("comp-backup", "dumping album " + M1_id);
				}
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE,
						dumper.getString(R.string.l_log_album, i, count, c1.getString(C1_album))
						));
				
				// A null album_art gives a null art path in the model. This matches createBinary,
				// which stores no file for such rows.
				String albumArt = c1.getString(C1_album_art);
				// The model uses the same "album_arts" folder as createBinary, so the path names
				// the stored entry.
				Album album = new Album(M1_id, c1.getString(C1_album), albumArt != null ? getLocalpathAudio("album_arts", M1_id, Uri.parse(albumArt), Tools.getExtension(Uri.parse(albumArt))) : null, c1.getString(C1_artist), c1.getString(C1_firstYear), c1.getString(C1_lastYear), c1.getInt(C1_numberOfSongs));
				writeModel(album);
			}
			c1.close();
		}

		// audio
		if(audiosUri != null) {
			c1 = cr.query(
					audiosUri,
					new String[]{}, null, null, "");
			for (
					count = c1.getCount(), i = 1, c1.moveToFirst();
					!c1.isAfterLast();
					i++, c1.moveToNext()
			) {
				int        C1__id     = c1.getColumnIndex("_id");
				long       M1_id      = c1.getLong(C1__id);
				int        C1_display_name    = c1.getColumnIndex("_display_name");
				int        C1_mime_type    = c1.getColumnIndex("mime_type");
				int        C1_title    = c1.getColumnIndex("title");
				int        C1_album    = c1.getColumnIndex("album");
				int        C1_album_id = c1.getColumnIndex("album_id");
				int        C1_artist = c1.getColumnIndex("artist");
				int        C1_artist_id = c1.getColumnIndex("artist_id");
				int        C1_composer = c1.getColumnIndex("composer");
				int        C1_duration = c1.getColumnIndex("duration");
				int        C1_is_music = c1.getColumnIndex("is_music");
				int        C1_is_alarm = c1.getColumnIndex("is_alarm");
				int        C1_is_notification = c1.getColumnIndex("is_notification");
				int        C1_is_ringtone = c1.getColumnIndex("is_ringtone");
				int        C1_track = c1.getColumnIndex("track");
				int        C1_year = c1.getColumnIndex("year");
				int        C1_data = c1.getColumnIndex("_data");
				
				if (Log.isLoggable("comp-backup", Log.DEBUG)) {
					Log.d("comp-backup", "dumping audio " + M1_id);
				}
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE,
						dumper.getString(R.string.l_log_audio, i, count, c1.getString(C1_title))
						));
				
				// The path uses the inherited localpath as the folder. Tools.getExtension receives
				// both the _data URI and the mime type. Each integer flag column becomes a
				// boolean, with any nonzero value meaning true.
				writeModel(new Audio(
						M1_id,
						c1.getString(C1_display_name),
						c1.getString(C1_mime_type),
						c1.getString(C1_title),
						getLocalpathAudio(localpath, M1_id, Uri.parse(c1.getString(C1_data)), Tools.getExtension(Uri.parse(c1.getString(C1_data)), c1.getString(C1_mime_type))),
						c1.getString(C1_album),
						c1.getLong(C1_album_id),
						c1.getString(C1_artist),
						c1.getLong(C1_artist_id),
						c1.getString(C1_composer),
						c1.getLong(C1_duration),
						c1.getInt(C1_is_music) != 0,
						c1.getInt(C1_is_alarm) != 0,
						c1.getInt(C1_is_notification) != 0,
						c1.getInt(C1_is_ringtone) != 0,
						c1.getInt(C1_track),
						c1.getInt(C1_year)
						));
			}
			c1.close();			
		}
	}
	
	/**
	 * Unlike createModel, this method does not null-check either URI, so both must be given. Album
	 * arts are stored first under album_arts, then audio files under the inherited localpath. The
	 * getLocalpathAudio arguments match those in createModel, so each stored entry has the same
	 * path as its model.
	 */
	protected final void createBinary(ContentResolver cr, Uri albumsUri, Uri audiosUri)
			throws IOException
	{
		int count, i;
		Cursor c1;
		
		// album arts
		c1 = cr.query(
				albumsUri,
				new String[]{}, null, null, "");
		for (
				count = c1.getCount(), i = 1, c1.moveToFirst();
				!c1.isAfterLast();
				i++, c1.moveToNext()
		) {
			int        C1__id     = c1.getColumnIndex("_id");
			int        C1_album_art    = c1.getColumnIndex("album_art");
			String albumArt = c1.getString(C1_album_art);
			// Rows without art are skipped but still advance i. With three albums where only the
			// second lacks art, progress reads 1 of 3 and then 3 of 3.
			if(albumArt != null) {
				long       M1_id      = c1.getLong(C1__id);
				if (Log.isLoggable("comp-backup", Log.DEBUG)) {
					Log.d("comp-backup", "dumping album art " + M1_id);
				}
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE,
						dumper.getString(R.string.l_log_album_art_store, i, count, M1_id)
						));
				Uri uri = Uri.parse(albumArt);
				// writeBinary receives the entry path, the source URI, and the row position and
				// count.
				writeBinary(getLocalpathAudio("album_arts", M1_id, uri, Tools.getExtension(uri)), uri, i, count);
			}
		}
		c1.close();
		
		// audio
		c1 = cr.query(
				audiosUri,
				new String[]{}, null, null, "");
		for (
				count = c1.getCount(), i = 1, c1.moveToFirst();
				!c1.isAfterLast();
				i++, c1.moveToNext()
		) {
			int        C1__id     = c1.getColumnIndex("_id");
			int        C1_title    = c1.getColumnIndex("title");
			int        C1_mime_type    = c1.getColumnIndex("mime_type");
			int        C1_data    = c1.getColumnIndex("_data");
			long       M1_id      = c1.getLong(C1__id);
			if (Log.isLoggable("comp-backup", Log.DEBUG)) {
				Log.d("comp-backup", "dumping audio " + M1_id);
			}
			publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE,
					dumper.getString(R.string.l_log_audio_store, i, count, c1.getString(C1_title))
					));
			// The _data value is parsed into a URI that serves both as the file source and as the
			// input for the extension.
			Uri uri = Uri.parse(c1.getString(C1_data));
			writeBinary(getLocalpathAudio(localpath, M1_id, uri, Tools.getExtension(uri, c1.getString(C1_mime_type))), uri, i, count);
		}
		c1.close();
	}
	
}
