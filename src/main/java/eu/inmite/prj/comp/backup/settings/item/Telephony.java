package eu.inmite.prj.comp.backup.settings.item;

/**
 * Holds three telephony settings, copied unchanged from the constructor; networkPreference is a
 * free string, stored without checking it against any set of values.
 */
public class Telephony {

    public boolean dataRoamingEnabled;
    public String networkPreference;
    public boolean vibrate;

    public Telephony(boolean dataRoamingEnabled,
            String networkPreference,
            boolean vibrate) {
        this.dataRoamingEnabled = dataRoamingEnabled;
        this.networkPreference = networkPreference;
        this.vibrate = vibrate;
    }
}
