/*
 * Plain data holder for a provider's names, category and sign-up URL; its account list starts
 * empty for each instance and is filled by callers after construction.
 */
package eu.inmite.prj.comp.backup.im.item;

import java.util.LinkedList;
import java.util.List;

public class Provider
{
	public long id;
	public String name;
	public String fullname;
	public String category;
	public String signUpUrl;
	public List<Account> accounts = new LinkedList<Account>();

	public Provider(long id, String name, String fullname, String category, String signUpUrl)
	{
		this.id = id;
		this.name = name;
		this.fullname = fullname;
		this.category = category;
		this.signUpUrl = signUpUrl;
	}
}
