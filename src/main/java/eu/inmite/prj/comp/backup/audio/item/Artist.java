/*
 * Holds one artist's id, name, album count and track count as public fields copied as-is by the
 * constructor.
 */
package eu.inmite.prj.comp.backup.audio.item;

public class Artist {
    public long id;
    public String artist;
    public int numberOfAlbums;
    public int numberOfTracks;

    public Artist(long id, String artist, int numberOfAlbums, int numberOfTracks) {
        this.id = id;
        this.artist = artist;
        this.numberOfAlbums = numberOfAlbums;
        this.numberOfTracks = numberOfTracks;
    }
}
