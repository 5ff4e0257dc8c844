/*
 * Holds a playlist's id, name and a song list that starts empty; each Song carries its own entry
 * id, the audio it points to and an order number.
 */
package eu.inmite.prj.comp.backup.audio.item;

import java.util.LinkedList;
import java.util.List;

public class Playlist {

    public List<Song> songs = new LinkedList<>();
    public long id;
    public String name;

    public Playlist(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public static class Song {
        public long id;
        public long audioId;
        public String audioTitle;
        /**
         * The order is stored as given; nothing here sorts the songs by it.
         */
        public int order;

        public Song(long id, long audioId, String audioTitle, int order) {
            this.id = id;
            this.audioId = audioId;
            this.audioTitle = audioTitle;
            this.order = order;
        }
    }
}
