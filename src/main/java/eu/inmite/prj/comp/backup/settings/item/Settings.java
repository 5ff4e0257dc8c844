package eu.inmite.prj.comp.backup.settings.item;

/**
 * Groups the eight settings holders of this package into one aggregate through public mutable
 * references. The constructor stores each argument as given, with no null check, so a section
 * passed as null stays null and code reading it has to allow for that.
 */
public class Settings {

    public BasicSettings basicSettings;
    public Bluetooth bluetooth;
    public Telephony telephony;
    public Volume volume;
    public Security security;
    public Display display;
    public Internet internet;
    public Text text;

    public Settings(BasicSettings basicSettings,
            Bluetooth bluetooth,
            Telephony telephony,
            Volume volume,
            Security security,
            Display display,
            Internet internet,
            Text text) {
        this.basicSettings = basicSettings;
        this.bluetooth = bluetooth;
        this.telephony = telephony;
        this.volume = volume;
        this.security = security;
        this.display = display;
        this.internet = internet;
        this.text = text;
    }
}
