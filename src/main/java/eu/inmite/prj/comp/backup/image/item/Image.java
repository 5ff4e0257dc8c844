/*
 * Plain data holder for one media-store image as ImageTask builds it: its metadata, such as date
 * taken, privacy flag, coordinates, orientation and mime type, plus localpath, which ImageTask
 * fills from the task's getLocalpath, so it holds either a backup file path or the source uri
 * string.
 */
package eu.inmite.prj.comp.backup.image.item;

import java.util.Date;

public class Image
{
	public long id;
	public Date dateTaken;
	public String description;
	public boolean isPrivate;
	public double latitude;
	public double longitude;
	public double orientation;
	public String picasaId;
	public String displayName;
	public String mimeType;
	public String title;
	public String localpath;

	public Image(long id, Date dateTaken, String description, boolean isPrivate, double latitude, double longitude, double orientation, String picasaId, String displayName, String mimeType,
	             String title, String localpath)
	{
		this.id = id;
		this.dateTaken = dateTaken;
		this.description = description;
		this.isPrivate = isPrivate;
		this.latitude = latitude;
		this.longitude = longitude;
		this.orientation = orientation;
		this.picasaId = picasaId;
		this.displayName = displayName;
		this.mimeType = mimeType;
		this.title = title;
		this.localpath = localpath;
	}
}
