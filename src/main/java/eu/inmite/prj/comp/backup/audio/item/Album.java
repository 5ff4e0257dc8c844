/*
 * Holds one album as public fields copied as-is by the constructor; the first and last year are
 * kept as strings, not numbers, and the cover art as a local path.
 */
package eu.inmite.prj.comp.backup.audio.item;

public class Album {
    public long id;
    public String album;
    public String albumArtLocalpath;
    public String artist;
    public String firstYear;
    public String lastYear;
    public int numberOfSongs;

    public Album(long id, String album, String albumArtLocalpath, String artist, String firstYear, String lastYear, int numberOfSongs) {
        this.id = id;
        this.album = album;
        this.albumArtLocalpath = albumArtLocalpath;
        this.artist = artist;
        this.firstYear = firstYear;
        this.lastYear = lastYear;
        this.numberOfSongs = numberOfSongs;
    }
}
