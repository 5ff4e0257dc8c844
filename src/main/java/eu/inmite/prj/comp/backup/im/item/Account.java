/*
 * Plain data holder for one messaging account: its sign-in details and three flags set by the
 * constructor, plus contacts and avatars lists that each instance creates empty and callers fill
 * in afterwards.
 */
package eu.inmite.prj.comp.backup.im.item;

import java.util.LinkedList;
import java.util.List;

public class Account
{
	public long id;
	public String name;
	public String username;
	public String password;
	public boolean active;
	public boolean locked;
	public boolean keepSignedIn;
	public List<Contact> contacts = new LinkedList<Contact>();
	public List<Avatar> avatars = new LinkedList<Avatar>();

	public Account(long id, String name, String username, String password, boolean active, boolean locked, boolean keepSignIn)
	{
		this.id = id;
		this.name = name;
		this.username = username;
		this.password = password;
		this.active = active;
		this.locked = locked;
		this.keepSignedIn = keepSignIn;
	}
}
