package eu.inmite.prj.comp.backup.carrier.item;

/**
 * One APN carrier entry as CarriersTask writes it; every field is an XML attribute there.
 */
public class Carrier {

	public long id;
	public String name;
	public String numeric;
	public String mcc;
	public String mnc;
	public String apn;
	public String user;
	public String server;
	public String password;
	public String proxy;
	public String port;
	public String mmsproxy;
	public String mmsport;
	public String mmsc;
	public String type;
	public boolean current;

	public Carrier(long id, String name, String numeric, String mcc, String mnc, String apn,
			String user, String server, String password, String proxy, String port,
			String mmsproxy, String mmsport, String mmsc, String type, boolean current) {
		super();
		this.id = id;
		this.name = name;
		this.numeric = numeric;
		this.mcc = mcc;
		this.mnc = mnc;
		this.apn = apn;
		this.user = user;
		this.server = server;
		this.password = password;
		this.proxy = proxy;
		this.port = port;
		this.mmsproxy = mmsproxy;
		this.mmsport = mmsport;
		this.mmsc = mmsc;
		this.type = type;
		this.current = current;
	}

}
