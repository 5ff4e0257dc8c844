package eu.inmite.prj.comp.backup.im.item;

/**
 * Plain data holder pairing an avatar id with a hash and a local path string.
 */
public class Avatar
{
	public long id;
	public String hash;
	public String localpath;

	public Avatar(long id, String hash, String localpath)
	{
		this.id = id;
		this.hash = hash;
		this.localpath = localpath;
	}
}
