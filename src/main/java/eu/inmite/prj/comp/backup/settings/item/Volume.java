package eu.inmite.prj.comp.backup.settings.item;

/**
 * Holds five stream volume levels and a sound effects flag, copied unchanged from the constructor
 * into public fields. The five ints share a type, so position alone decides which stream each
 * sets, and no range is checked.
 */
public class Volume {

    public int alarm;
    public int music;
    public int ring;
    public int system;
    public int voice;
    public boolean soundEffectsEnabled;

    public Volume(int alarm,
            int music,
            int ring,
            int system,
            int voice,
            boolean soundEffectsEnabled) {
        this.alarm = alarm;
        this.music = music;
        this.ring = ring;
        this.system = system;
        this.voice = voice;
        this.soundEffectsEnabled = soundEffectsEnabled;
    }
}
