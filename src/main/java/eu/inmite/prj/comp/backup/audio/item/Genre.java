/*
 * Holds a genre's id and name plus a song list that starts empty and is filled by callers; each
 * Song keeps only an audio id and a title.
 */
package eu.inmite.prj.comp.backup.audio.item;

import java.util.LinkedList;
import java.util.List;

public class Genre {
    public List<Song> songs = new LinkedList<>();
    public long id;
    public String name;

    public Genre(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public static class Song {
        public long audioId;
        public String audioTitle;

        public Song(long audioId, String audioTitle) {
            this.audioId = audioId;
            this.audioTitle = audioTitle;
        }
    }
}
