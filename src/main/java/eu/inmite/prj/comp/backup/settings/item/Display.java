package eu.inmite.prj.comp.backup.settings.item;

/**
 * Holds three display settings, copied as passed from the constructor into public mutable fields,
 * with no range check on brightness.
 */
public class Display {

    public boolean dimScreen;
    public int brightness;
    public int screenOffTimeout;

    public Display(boolean dimScreen,
            int brightness,
            int screenOffTimeout) {
        this.dimScreen = dimScreen;
        this.brightness = brightness;
        this.screenOffTimeout = screenOffTimeout;
    }
}
