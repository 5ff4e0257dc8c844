/*
 * Holds six general device settings as public mutable fields, set from the constructor in
 * parameter order. Nothing is validated or converted, so hours12or24 keeps whatever int is passed
 * and dateFormat may be null.
 */
package eu.inmite.prj.comp.backup.settings.item;

public class BasicSettings {

    public float fontScale;
    public boolean dtmfTonesWhenDialing;
    public int hours12or24;
    public boolean installNonMarketApps;
    public float windowAnimationScale;
    public String dateFormat;

    public BasicSettings(float fontScale,
            boolean dtmfTonesWhenDialing,
            int hours12or24,
            boolean installNonMarketApps,
            float windowAnimationScale,
            String dateFormat) {
        this.fontScale = fontScale;
        this.dtmfTonesWhenDialing = dtmfTonesWhenDialing;
        this.hours12or24 = hours12or24;
        this.installNonMarketApps = installNonMarketApps;
        this.windowAnimationScale = windowAnimationScale;
        this.dateFormat = dateFormat;
    }
}
