/*
 * Shared logic for video backup tasks: a subclass picks the media store URI and decides each
 * video's stored path through getLocalpath, while this class walks the query cursor. createModel
 * turns every row into a Video and hands it to writeModel, whose XML form is shaped by the XStream
 * aliases registered here. createBinary walks the same URI's rows and passes each usable file URI
 * to writeBinary. Both loops report progress as a running index out of the cursor count.
 */
package eu.inmite.prj.comp.backup.video;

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
import eu.inmite.prj.comp.backup.tools.Tools;
import eu.inmite.prj.comp.backup.video.item.Video;

import java.io.IOException;
import java.util.Date;

public abstract class VideoTask extends LocalpathBackupTask {

	public VideoTask(MEReports dumper) {
		super(dumper);
	}

	/**
	 * Final so every subclass writes the same XML: rows become video elements, the listed scalar
	 * fields become attributes, and the remaining fields such as description, title and localpath
	 * stay child elements.
	 */
	@Override
	protected final void registerAliases(XStream xstream) {
		xstream.alias("video", Video.class);
		xstream.useAttributeFor(Video.class, "id");
		xstream.useAttributeFor(Video.class, "dateTaken");
		xstream.useAttributeFor(Video.class, "isPrivate");
		xstream.useAttributeFor(Video.class, "latitude");
		xstream.useAttributeFor(Video.class, "longitude");
		xstream.useAttributeFor(Video.class, "mimeType");
		xstream.useAttributeFor(Video.class, "youTubeCategory");
		xstream.useAttributeFor(Video.class, "duration");
		xstream.useAttributeFor(Video.class, "language");
		xstream.useAttributeFor(Video.class, "resolution");
	}

	/**
	 * Column indexes are looked up once, after moveToFirst succeeds, so an empty result skips the
	 * loop and just closes the cursor.
	 */
	protected final void createModel(ContentResolver cr, Uri videos) throws IOException {
		final Cursor videosCursor = cr.query(videos, new String[] {}, null, null, "");
		final int count = videosCursor.getCount();
		int index = 1;
		if (videosCursor.moveToFirst()) {
			int iid = videosCursor.getColumnIndex(MediaStore.Video.Media._ID);
			int idateTaken = videosCursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
			int idescription = videosCursor.getColumnIndex(MediaStore.Video.Media.DESCRIPTION);
			int iisPrivate = videosCursor.getColumnIndex(MediaStore.Video.Media.IS_PRIVATE);
			int ilatitude = videosCursor.getColumnIndex(MediaStore.Video.Media.LATITUDE);
			int ilongitude = videosCursor.getColumnIndex(MediaStore.Video.Media.LONGITUDE);
			int idisplayName = videosCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
			int imimeType = videosCursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
			int ititle = videosCursor.getColumnIndex(MediaStore.Video.Media.TITLE);
			int iartist = videosCursor.getColumnIndex(MediaStore.Video.Media.ARTIST);
			int ialbum = videosCursor.getColumnIndex(MediaStore.Video.Media.ALBUM);
			int ibookmark = videosCursor.getColumnIndex(MediaStore.Video.Media.BOOKMARK);
			int iyouTubeCategory = videosCursor.getColumnIndex(MediaStore.Video.Media.CATEGORY);
			int iduration = videosCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
			int ilanguage = videosCursor.getColumnIndex(MediaStore.Video.Media.LANGUAGE);
			int iresolution = videosCursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);
			int itags = videosCursor.getColumnIndex(MediaStore.Video.Media.TAGS);
			int idata = videosCursor.getColumnIndex(MediaStore.Video.Media.DATA);

			// index counts from 1 so the message reads as position of count, e.g. the third of ten
			// rows reports 3 and 10.
			do {
				final long id = videosCursor.getLong(iid);
				if (Log.isLoggable("comp-backup", Log.DEBUG)) { 
					Log.d("comp-backup", "dumping video " + id);
				}
				publishProgress(
					new ProgressParams(
						ProgressParams.TYPE_MESSAGE,
						dumper.getString(R.string.l_log_video, index, count, videosCursor.getString(ititle))));
	
				// DATE_TAKEN is read as epoch milliseconds, IS_PRIVATE as true when nonzero, and
				// localpath comes from the subclass using the DATA path and an extension derived
				// from that path and the MIME type.
				Video video = new Video(
							videosCursor.getLong(iid),
							new Date(videosCursor.getLong(idateTaken)),
							videosCursor.getString(idescription),
							videosCursor.getInt(iisPrivate) != 0,
							videosCursor.getDouble(ilatitude),
							videosCursor.getDouble(ilongitude),
							videosCursor.getString(idisplayName),
							videosCursor.getString(imimeType),
							videosCursor.getString(ititle),
							getLocalpath(
								id, 
								Uri.parse(videosCursor.getString(idata)), 
								Tools.getExtension(
									Uri.parse(videosCursor.getString(idata)),
									videosCursor.getString(imimeType))),
							videosCursor.getString(iartist),
							videosCursor.getString(ialbum),
							videosCursor.getString(ibookmark),
							videosCursor.getString(iyouTubeCategory),
							videosCursor.getLong(iduration),
							videosCursor.getString(ilanguage),
							videosCursor.getString(iresolution),
							videosCursor.getString(itags)
						);
				
				writeModel(video);
				index++;
			} while (videosCursor.moveToNext());
		}
		videosCursor.close();
	}	

	/**
	 * Calls getLocalpath with the same id, parsed DATA URI and extension as createModel, so the
	 * binary target matches the localpath stored in the model for that row.
	 */
	protected final void createBinary(ContentResolver cr, Uri videos) throws IOException {
		final Cursor videoCursor = cr.query(videos, new String[] {}, null, null, "");
		final int count = videoCursor.getCount();
		int index = 1;
		if (videoCursor.moveToFirst()) {
			int iid = videoCursor.getColumnIndex(MediaStore.Video.Media._ID);
			int idata = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
			int imimeType = videoCursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
			do {
				final long id = videoCursor.getLong(iid);
				final Uri u = Uri.parse(videoCursor.getString(idata));
				// Rows whose DATA path parses to null or an empty URI are skipped without a
				// message or a write.
				if (u != null && !u.equals(Uri.EMPTY)) {
					if (Log.isLoggable("comp-backup", Log.DEBUG)) { 
						Log.d("comp-backup", "dumping video " + id);
					}
					publishProgress(
						new ProgressParams(
							ProgressParams.TYPE_MESSAGE,
							dumper.getString(R.string.l_log_video_store, index, count, id)));
					writeBinary(
						getLocalpath(
							id, 
							u,
							Tools.getExtension(
								u,
								videoCursor.getString(imimeType))), 
						u,
						index, 
						count);
				}
				// Incremented outside the check so skipped rows still count: with three rows and
				// an empty second path, messages show 1 of 3 and 3 of 3.
				index++;
			} while (videoCursor.moveToNext());
		}
		videoCursor.close();
	}	
}
