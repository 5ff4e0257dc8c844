package eu.inmite.prj.comp.backup.settings.item;

/**
 * Holds four lock-screen and password display flags, copied unchanged from the constructor into
 * public mutable fields. All four parameters are boolean, so callers must keep their order exactly
 * or values land in the wrong fields.
 */
public class Security {

    public boolean lockPatternVisible;
    public boolean lockPatternEnabled;
    public boolean lockPatternTactileFeedbackEnabled;
    public boolean showPasswords;

    public Security(boolean lockPatternVisible,
            boolean lockPatternEnabled,
            boolean lockPatternTactileFeedbackEnabled,
            boolean showPasswords) {
        this.lockPatternVisible = lockPatternVisible;
        this.lockPatternEnabled = lockPatternEnabled;
        this.lockPatternTactileFeedbackEnabled = lockPatternTactileFeedbackEnabled;
        this.showPasswords = showPasswords;
    }
}
