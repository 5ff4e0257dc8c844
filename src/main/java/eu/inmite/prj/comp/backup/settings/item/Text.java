package eu.inmite.prj.comp.backup.settings.item;

/**
 * Holds three text input flags, copied unchanged from the constructor into public fields; all are
 * boolean, so argument order alone decides which field each sets.
 */
public class Text {

    public boolean automaticCapsLock;
    public boolean autoPunctuate;
    public boolean autoReplace;

    public Text(boolean automaticCapsLock,
            boolean autoPunctuate,
            boolean autoReplace) {
        this.automaticCapsLock = automaticCapsLock;
        this.autoPunctuate = autoPunctuate;
        this.autoReplace = autoReplace;
    }
}
