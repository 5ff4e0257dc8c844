package eu.inmite.prj.comp.backup.settings.item;

/**
 * Holds three Bluetooth settings, copied unchanged from the constructor into public mutable
 * fields; the timeout int is stored without checks.
 */
public class Bluetooth {

    public boolean discoverability;
    public int discoverabilityTimeout;
    public boolean on;

    public Bluetooth(boolean discoverability,
            int discoverabilityTimeout,
            boolean on) {
        this.discoverability = discoverability;
        this.discoverabilityTimeout = discoverabilityTimeout;
        this.on = on;
    }
}
