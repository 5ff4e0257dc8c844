package eu.inmite.prj.comp.backup.settings.item;

/**
 * Holds thirteen network settings, each copied unchanged from the constructor into a public
 * mutable field. The static address values (IP, mask, gateway and two DNS entries) stay plain
 * strings with no parsing or format check. Nothing ties them to useStaticIp, so they may be filled
 * or null whatever that flag says.
 */
public class Internet {

    public String httpProxy;
    public boolean useGoogleMail;
    public boolean wifiNotifications;
    public int wifiRepeatDelay;
    public int wifiNumberOfOpenNetworksKept;
    public boolean wifiOn;
    public boolean useStaticIp;
    public String wifiStaticIp;
    public String wifiStaticMask;
    public String wifiStaticGateway;
    public String wifiStaticDns1;
    public String wifiStaticDns2;
    public boolean wifiWatchDogOn;

    /**
     * Parameters are matched only by position, and many share the type boolean or String; swapping
     * two of the same type still compiles and fills the wrong fields.
     */
    public Internet(String httpProxy,
            boolean useGoogleMail,
            boolean wifiNotifications,
            int wifiRepeatDelay,
            int wifiNumberOfOpenNetworksKept,
            boolean wifiOn,
            boolean useStaticIp,
            String wifiStaticIp,
            String wifiStaticMask,
            String wifiStaticGateway,
            String wifiStaticDns1,
            String wifiStaticDns2,
            boolean wifiWatchDogOn) {
        this.httpProxy = httpProxy;
        this.useGoogleMail = useGoogleMail;
        this.wifiNotifications = wifiNotifications;
        this.wifiRepeatDelay = wifiRepeatDelay;
        this.wifiNumberOfOpenNetworksKept = wifiNumberOfOpenNetworksKept;
        this.wifiOn = wifiOn;
        this.useStaticIp = useStaticIp;
        this.wifiStaticIp = wifiStaticIp;
        this.wifiStaticMask = wifiStaticMask;
        this.wifiStaticGateway = wifiStaticGateway;
        this.wifiStaticDns1 = wifiStaticDns1;
        this.wifiStaticDns2 = wifiStaticDns2;
        this.wifiWatchDogOn = wifiWatchDogOn;
    }
}
