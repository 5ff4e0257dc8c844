/*
 * Holds one audio track as public fields copied as-is by the constructor: its text metadata, its
 * album and artist both by name and by id, its duration, track and year numbers, and four category
 * flags.
 */
package eu.inmite.prj.comp.backup.audio.item;

public class Audio {
    public long id;

    public String displayName;
    public String mimeType;
    public String title;
    public String localpath;
    public String album;
    public long albumId;
    public String artist;
    public long artistId;
    public String composer;
    public long duration;
    /**
     * The four flags are independent booleans, so one track may be marked as several categories at
     * once, or as none.
     */
    public boolean isMusic;
    public boolean isAlarm;
    public boolean isNotification;
    public boolean isRingtone;
    public int track;
    public int year;

    @SuppressWarnings("unused")
    public Audio(long id, String displayName, String mimeType, String title, String localpath, String album, long albumId, String artist, long artistId, String composer, long duration, boolean isMusic, boolean isAlarm, boolean isNotification, boolean isRingtone, int track, int year) {
         this.id = id;
         this.displayName = displayName;
         this.mimeType = mimeType;
         this.title = title;
         this.localpath = localpath;
         this.album = album;
         this.albumId = albumId;
         this.artist = artist;
         this.artistId = artistId;
         this.composer = composer;
         this.duration = duration;
         this.isMusic = isMusic;
         this.isAlarm = isAlarm;
         this.isNotification = isNotification;
         this.isRingtone = isRingtone;
         this.track = track;
         this.year = year;
    }
}
