/*
 * Holds one video row's metadata as public fields, which VideoTask fills in a single constructor
 * call and XStream serializes by field name, so renaming a field changes the backup XML and must
 * be matched in the useAttributeFor names registered in VideoTask.
 */
package eu.inmite.prj.comp.backup.video.item;

import java.util.Date;

public class Video {
    public long id; // :Media._ID
    /**
     * Built from epoch milliseconds in the DATE_TAKEN column.
     */
    public java.util.Date dateTaken; // :Media.DATE_TAKEN
    public java.lang.String description;  // :Media.DESCRIPTION
    public boolean isPrivate;  // :Media.IS_PRIVATE
    public double latitude;  // :Media.LATITUDE
    public double longitude;  // :Media.LONGITUDE
    public java.lang.String displayName;  // :Media.DISPLAY_NAME
    public java.lang.String mimeType;  // :Media.MIME_TYPE
    public java.lang.String title;  // :Media.TITLE
    /**
     * Despite the DATA mapping, holds whatever getLocalpath returned: the DATA path for external
     * videos, a generated localpath/id.extension for internal ones.
     */
    public java.lang.String localpath;  // :Media.DATA
    public java.lang.String artist;  // :Media.ARTIST
    public java.lang.String album;  // :Media.ALBUM
    public java.lang.String bookmark;  // :Media.BOOKMARK
    public java.lang.String youTubeCategory;  // :Media.CATEGORY
    public long duration;  // :Media.DURATION
    public java.lang.String language;  // :Media.LANGUAGE
    public java.lang.String resolution;  // :Media.RESOLUTION
    public java.lang.String tags;   // :Media.TAGS
    public Video(long id, Date dateTaken, String description, boolean isPrivate,
	    double latitude, double longitude, String displayName,
	    String mimeType, String title, String localpath, String artist,
	    String album, String bookmark, String youTubecategory,
	    long duration, String language, String resolution, String tags) {
	this.id = id;
	this.dateTaken = dateTaken;
	this.description = description;
	this.isPrivate = isPrivate;
	this.latitude = latitude;
	this.longitude = longitude;
	this.displayName = displayName;
	this.mimeType = mimeType;
	this.title = title;
	this.localpath = localpath;
	this.artist = artist;
	this.album = album;
	this.bookmark = bookmark;
	// The parameter is spelled youTubecategory but feeds the youTubeCategory field, whose name
	// becomes the XML attribute.
	this.youTubeCategory = youTubecategory;
	this.duration = duration;
	this.language = language;
	this.resolution = resolution;
	this.tags = tags;
    }
    
}
