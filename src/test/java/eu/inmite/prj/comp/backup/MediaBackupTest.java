package eu.inmite.prj.comp.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class MediaBackupTest extends HandsetTestCase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the data to a new temporary file and returns its path, which the media row then
	 * stores.
	 */
	private String file(String name, byte[] data) throws IOException {
		File file = folder.newFile(name);
		Files.write(file.toPath(), data);
		return file.getPath();
	}

	private void image(String table, long id, String mimeType, String data) {
		// The 90 is written as orientation "90.0", and each title is "title" followed by the id.
		insert(table, id, 0, null, 0, 49.5, 16.5, 90, null, "name", mimeType, "title" + id, data);
	}

	private void video(String table, long id, String mimeType, String data) {
		insert(table, id, 0, null, 0, 0, 0, "name", mimeType, "title" + id, null, null, null, null, 2000, null,
				"176x144", null, data);
	}

	private void audio(String table, long id, String title, String mimeType, String data) {
		insert(table, id, title, mimeType, title, "Tones", 3, "Band", 1, null, 100, 1, 0, 0, 1, 1, 2009, data);
	}

	@Test
	public void internalImagesAreCopied() throws Exception {
		byte[] photo = { 1, 2, 3 };
		// Internal images are copied into the archive as images_internal/<id>.<extension from the
		// MIME type>, so image/png gives 1.png.
		image("media_internal_images_media", 1, "image/png", file("photo", photo));

		backup();

		String xml = entry("images_internal.xml");
		assertTrue(xml, xml.contains("<image id=\"1\""));
		assertTrue(xml, xml.contains("orientation=\"90.0\" mimeType=\"image/png\">"));
		assertTrue(xml, xml.contains("<localpath>images_internal/1.png</localpath>"));
		assertArrayEquals(photo, bytes("images_internal/1.png"));
	}

	@Test
	public void externalImagesKeepTheirOwnPath() throws Exception {
		// External images are not copied; their own path is recorded and no archive entry is made.
		image("media_external_images_media", 5, "image/jpeg", "/sdcard/DCIM/lake.jpg");

		backup();

		assertTrue(entry("images_external.xml").contains("<localpath>/sdcard/DCIM/lake.jpg</localpath>"));
		assertNull(bytes("images_external/5.jpg"));
	}

	@Test
	public void internalVideoWithoutExtensionIsRecordedUnderItsStoredEntry() throws Exception {
		byte[] clip = { 0, 0, 0, 20 };
		// The file "clip" has no extension, so the entry name comes from the MIME type: video/3gpp
		// gives 7.3gp.
		video("media_internal_video_media", 7, "video/3gpp", file("clip", clip));

		backup();

		String xml = entry("videos_internal.xml");
		assertTrue(xml, xml.contains("<video id=\"7\""));
		assertTrue(xml, xml.contains("<localpath>videos_internal/7.3gp</localpath>"));
		assertArrayEquals(clip, bytes("videos_internal/7.3gp"));
	}

	@Test
	public void externalVideosKeepTheirOwnPath() throws Exception {
		video("media_external_video_media", 8, "video/mp4", "/sdcard/DCIM/party.mp4");

		backup();

		String xml = entry("videos_external.xml");
		assertTrue(xml, xml.contains("duration=\"2000\" resolution=\"176x144\">"));
		assertTrue(xml, xml.contains("<localpath>/sdcard/DCIM/party.mp4</localpath>"));
	}

	@Test
	public void internalAudioCopiesAlbumArtAndSongsUnderTheRecordedPaths() throws Exception {
		byte[] cover = { 4, 4 };
		byte[] ring = { 8, 8, 8 };
		insert("media_internal_audio_artists", 1, "Band", 1, 1);
		// The album art is copied under the album id as album_arts/3.png.
		insert("media_internal_audio_albums", 3, "Tones", file("cover.png", cover), "Band", "2009", "2009", 1);
		// The file "ring" has no extension, so audio/x-wav gives 1.wav.
		audio("media_internal_audio_media", 1, "Ring", "audio/x-wav", file("ring", ring));

		backup();

		String xml = entry("audios_internal.xml");
		assertTrue(xml, xml.contains("<artist id=\"1\" artist=\"Band\" numberOfAlbums=\"1\" numberOfTracks=\"1\"/>"));
		assertTrue(xml, xml.contains("<albumArtLocalpath>album_arts/3.png</albumArtLocalpath>"));
		assertTrue(xml, xml.contains("<localpath>audios_internal/1.wav</localpath>"));
		assertArrayEquals(cover, bytes("album_arts/3.png"));
		assertArrayEquals(ring, bytes("audios_internal/1.wav"));
	}

	@Test
	public void externalAudioHasPlaylistsAndGenresWithTheirSongs() throws Exception {
		insert("media_external_audio_playlists", 1, "Favourites");
		insert("media_external_audio_playlists_members", 1, 1, 20, 1, "Summer");
		insert("media_external_audio_playlists_members", 2, 1, 21, 2, "Rain");
		// This member belongs to playlist 9, so it must not appear under Favourites. The provider
		// keeps only rows whose playlist_id matches the id in the path.
		insert("media_external_audio_playlists_members", 3, 9, 21, 1, "Rain");
		insert("media_external_audio_genres", 2, "Pop");
		insert("media_external_audio_genres_members", 20, 2, "Summer");
		audio("media_external_audio_media", 20, "Summer", "audio/mpeg", "/sdcard/Music/summer.mp3");

		backup();

		String xml = entry("audios_external.xml");
		assertTrue(xml, xml.contains("<playlist id=\"1\" name=\"Favourites\">\n  <song id=\"1\" audioId=\"20\" audioTitle=\"Summer\" order=\"1\"/>\n"
				+ "  <song id=\"2\" audioId=\"21\" audioTitle=\"Rain\" order=\"2\"/>\n</playlist>"));
		assertTrue(xml, xml.contains("<genre id=\"2\" name=\"Pop\">\n  <song audioId=\"20\" audioTitle=\"Summer\"/>\n</genre>"));
		assertTrue(xml, xml.contains("<localpath>/sdcard/Music/summer.mp3</localpath>"));
	}

	@Test
	public void missingMediaFileEndsTheBackupInFailureOnce() throws Exception {
		// The file is never created, so copying it fails.
		String missing = new File(folder.getRoot(), "gone.png").getPath();
		image("media_internal_images_media", 1, "image/png", missing);

		ShadowAlertDialog dialog = shadowOf((AlertDialog) backup());
		// Lets any work still queued after the dialog run. A later task writing on, or a second
		// failure, would then show in the checks below.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("failure", dialog.getTitle().toString().toLowerCase());
		assertEquals("The backup has failed: 1/1 - file not found: " + missing, dialog.getMessage().toString());
		String log = ((TextView) activity.findViewById(R.id.backup_log_tv)).getText().toString();
		assertTrue(log, log.endsWith("1/1 - file not found: " + missing + "\nfailure"));
		assertFalse(log, log.contains("images_external.xml"));
		assertEquals("Phone Backup - failed", activity.getTitle().toString());
		// report.log is still written after a failure, but no later task's file is written.
		assertNotNull(entry("report.log"));
		assertNull(entry("images_external.xml"));
	}
}
