/*
 * Plain data holder for one contact of an account: its identity and subscription fields and its
 * rejected and blocked flags, all set by the constructor.
 */
package eu.inmite.prj.comp.backup.im.item;

import java.util.LinkedList;
import java.util.List;

public class Contact
{
	public long id;
	public String username;
	public String nickname;
	public String type;
	public String subscriptionStatus;
	public String subscriptionType;
	public boolean rejected;
	public boolean blocked;
	/**
	 * Not a constructor argument: each contact gets its own empty list, which callers fill with
	 * messages after construction.
	 */
	public List<Message> messages = new LinkedList<Message>();

	public Contact(long id, String username, String nickname, String type, String subscriptionStatus, String subscriptionType, boolean rejected, boolean blocked)
	{
		this.id = id;
		this.username = username;
		this.nickname = nickname;
		this.type = type;
		this.subscriptionStatus = subscriptionStatus;
		this.subscriptionType = subscriptionType;
		this.rejected = rejected;
		this.blocked = blocked;
	}
}
