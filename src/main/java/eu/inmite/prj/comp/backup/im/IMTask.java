package eu.inmite.prj.comp.backup.im;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.thoughtworks.xstream.XStream;

import eu.inmite.prj.comp.backup.BackupTask;
import eu.inmite.prj.comp.backup.MEReports;
import eu.inmite.prj.comp.backup.ProgressParams;
import eu.inmite.prj.comp.backup.R;
import eu.inmite.prj.comp.backup.im.item.Account;
import eu.inmite.prj.comp.backup.im.item.Avatar;
import eu.inmite.prj.comp.backup.im.item.Contact;
import eu.inmite.prj.comp.backup.im.item.Message;
import eu.inmite.prj.comp.backup.im.item.Provider;

import java.io.IOException;
import java.util.Date;

/**
 * Backs up the instant messaging provider: every IM provider with its accounts, each account's
 * contacts (with their messages) and avatars, writing one model per provider. Avatar images are
 * written afterwards as binary entries.
 */
public class IMTask extends BackupTask {

	public IMTask(MEReports dumper) {
		super(dumper);
	}

	/**
	 * Defined aliases for XSTREAM. The message body and error message are free text, so they stay
	 * child elements; all other scalar fields become attributes.
	 */
	@Override
	protected void registerAliases(XStream xstream) {
		xstream.alias("provider", Provider.class);
		xstream.alias("account", Account.class);
		xstream.alias("contact", Contact.class);
		xstream.alias("message", Message.class);
		xstream.alias("avatar", Avatar.class);
		// Implicit collections make list items appear as direct children of the parent element,
		// with no wrapper element.
		xstream.addImplicitCollection(Provider.class, "accounts");
		xstream.addImplicitCollection(Account.class, "contacts");
		xstream.addImplicitCollection(Account.class, "avatars");
		xstream.addImplicitCollection(Contact.class, "messages");
		// Scalar fields listed here become XML attributes; unlisted fields stay as child elements.
		xstream.useAttributeFor(Provider.class, "id");
		xstream.useAttributeFor(Provider.class, "name");
		xstream.useAttributeFor(Provider.class, "fullname");
		xstream.useAttributeFor(Provider.class, "category");
		xstream.useAttributeFor(Provider.class, "signUpUrl");
		xstream.useAttributeFor(Account.class, "id");
		xstream.useAttributeFor(Account.class, "name");
		xstream.useAttributeFor(Account.class, "username");
		xstream.useAttributeFor(Account.class, "password");
		xstream.useAttributeFor(Account.class, "active");
		xstream.useAttributeFor(Account.class, "locked");
		xstream.useAttributeFor(Account.class, "keepSignedIn");
		xstream.useAttributeFor(Contact.class, "id");
		xstream.useAttributeFor(Contact.class, "username");
		xstream.useAttributeFor(Contact.class, "nickname");
		xstream.useAttributeFor(Contact.class, "type");
		xstream.useAttributeFor(Contact.class, "subscriptionStatus");
		xstream.useAttributeFor(Contact.class, "subscriptionType");
		xstream.useAttributeFor(Contact.class, "rejected");
		xstream.useAttributeFor(Contact.class, "blocked");
		xstream.useAttributeFor(Message.class, "id");
		xstream.useAttributeFor(Message.class, "date");
		xstream.useAttributeFor(Message.class, "type");
		xstream.useAttributeFor(Message.class, "errorCode");
		xstream.useAttributeFor(Avatar.class, "id");
		xstream.useAttributeFor(Avatar.class, "hash");
		xstream.useAttributeFor(Avatar.class, "localpath");
	}

	@Override
	protected void createModel(ContentResolver cr) throws IOException {
		// The IM provider has no SDK contract class, so URIs and column names are literal strings.
		Cursor cp = cr.query(Uri.parse("content://im/providers"), new String[0], null, null, "");
		int totalProviders = cp.getCount();
		// Counts from 1 so the progress text reads as "1 of N" rather than starting at zero.
		int currentProvider = 1;
		// With no providers the loop is skipped and nothing is written, but the cursor is still
		// closed.
		if (cp.moveToFirst()) {
			int columnPid = cp.getColumnIndex("_id");
			int columnPname = cp.getColumnIndex("name");
			int columnPfullname = cp.getColumnIndex("fullname");
			int columnPcategory = cp.getColumnIndex("category");
			int columnPsignup = cp.getColumnIndex("signup_url");
			do {
				long providerId = cp.getLong(columnPid);
				if (Log.isLoggable("comp-backup", Log.DEBUG)) {
					Log.d("comp-backup", "dumping im provider " + providerId);
				}
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.l_log_im_provider, currentProvider, totalProviders, cp.getString(columnPname))));
				Provider provider = new Provider(providerId, cp.getString(columnPname), cp.getString(columnPfullname),
						cp.getString(columnPcategory), cp.getString(columnPsignup));

				// Accounts are filtered by the current provider's id.
				Cursor ca = cr.query(Uri.parse("content://im/accounts"), new String[0], "provider = ?",
						new String[] { String.valueOf(providerId) }, "");
				int totalAccounts = ca.getCount();
				int currentAccount = 1;
				if (ca.moveToFirst()) {
					int columnAid = ca.getColumnIndex("_id");
					int columnAname = ca.getColumnIndex("name");
					int columnAusername = ca.getColumnIndex("username");
					int columnApw = ca.getColumnIndex("pw");
					int columnAactive = ca.getColumnIndex("active");
					int columnAlocked = ca.getColumnIndex("locked");
					int columnAkeep = ca.getColumnIndex("keep_signed_in");
					do {
						long accountId = ca.getLong(columnAid);
						if (Log.isLoggable("comp-backup", Log.DEBUG)) {
							Log.d("comp-backup", "dumping im account " + accountId);
						}
						publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.l_log_im_account, currentAccount, totalAccounts, ca.getString(columnAname))));
						Account account = new Account(accountId, ca.getString(columnAname), ca.getString(columnAusername),
								ca.getString(columnApw), ca.getInt(columnAactive) != 0, ca.getInt(columnAlocked) != 0,
								ca.getInt(columnAkeep) != 0);
						provider.accounts.add(account);

						createContacts(cr, account);
						createAvatars(cr, account);

						currentAccount++;
					} while (ca.moveToNext());
				}
				// Each child cursor is closed right after use so only a few cursors are open at once.
				ca.close();

				// The model is written only after all its accounts and children are collected, one
				// write per provider.
				writeModel(provider);
				currentProvider++;
			} while (cp.moveToNext());
		}
		cp.close();
	}

	/**
	 * Reads the contacts of one account, each with its messages, into the account's contact list.
	 */
	private void createContacts(ContentResolver cr, Account account) {
		Cursor cc = cr.query(Uri.parse("content://im/contacts"), new String[0], "account = ?",
				new String[] { String.valueOf(account.id) }, "");
		int totalContacts = cc.getCount();
		int currentContact = 1;
		if (cc.moveToFirst()) {
			int columnCid = cc.getColumnIndex("_id");
			int columnCusername = cc.getColumnIndex("username");
			int columnCnickname = cc.getColumnIndex("nickname");
			int columnCtype = cc.getColumnIndex("type");
			int columnCsubStatus = cc.getColumnIndex("subscriptionStatus");
			int columnCsubType = cc.getColumnIndex("subscriptionType");
			int columnCrejected = cc.getColumnIndex("rejected");
			do {
				long contactId = cc.getLong(columnCid);
				if (Log.isLoggable("comp-backup", Log.DEBUG)) {
					Log.d("comp-backup", "dumping im contact " + contactId);
				}
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.l_log_im_contact, currentContact, totalContacts, cc.getString(columnCusername))));
				int type = cc.getInt(columnCtype);
				Contact contact = new Contact(contactId, cc.getString(columnCusername), cc.getString(columnCnickname),
						getContactType(type), getSubscriptionStatus(cc.getInt(columnCsubStatus)),
						getSubscriptionType(cc.getInt(columnCsubType)), cc.getInt(columnCrejected) != 0,
						type == 3);
				account.contacts.add(contact);

				createMessages(cr, contact);

				currentContact++;
			} while (cc.moveToNext());
		}
		cc.close();
	}

	/**
	 * Reads the messages of one contact (the message thread id is the contact id).
	 */
	private void createMessages(ContentResolver cr, Contact contact) {
		Cursor cm = cr.query(Uri.parse("content://im/messages"), new String[0], "thread_id = ?",
				new String[] { String.valueOf(contact.id) }, "");
		int totalMessages = cm.getCount();
		int currentMessage = 1;
		if (cm.moveToFirst()) {
			int columnMid = cm.getColumnIndex("_id");
			int columnMbody = cm.getColumnIndex("body");
			int columnMdate = cm.getColumnIndex("date");
			int columnMtype = cm.getColumnIndex("type");
			int columnMerrCode = cm.getColumnIndex("err_code");
			int columnMerrMsg = cm.getColumnIndex("err_msg");
			do {
				long messageId = cm.getLong(columnMid);
				if (Log.isLoggable("comp-backup", Log.DEBUG)) {
					Log.d("comp-backup", "dumping im message " + messageId);
				}
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.l_log_im_message, currentMessage, totalMessages, messageId)));
				Message message = new Message(messageId, cm.getString(columnMbody), new Date(cm.getLong(columnMdate)),
						getMessageType(cm.getInt(columnMtype)), cm.getInt(columnMerrCode), cm.getString(columnMerrMsg));
				contact.messages.add(message);
				currentMessage++;
			} while (cm.moveToNext());
		}
		cm.close();
	}

	/**
	 * Reads the avatars of one account. Only the id and hash are read here; the image itself is
	 * written by createBinary under the same local path.
	 */
	private void createAvatars(ContentResolver cr, Account account) {
		Cursor cv = cr.query(Uri.parse("content://im/avatars"), new String[0], "account_id = ?",
				new String[] { String.valueOf(account.id) }, "");
		int totalAvatars = cv.getCount();
		int currentAvatar = 1;
		if (cv.moveToFirst()) {
			int columnVid = cv.getColumnIndex("_id");
			int columnVhash = cv.getColumnIndex("hash");
			do {
				long avatarId = cv.getLong(columnVid);
				if (Log.isLoggable("comp-backup", Log.DEBUG)) {
					Log.d("comp-backup", "dumping im avatar " + avatarId);
				}
				publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.l_log_im_avatar, currentAvatar, totalAvatars, avatarId)));
				Avatar avatar = new Avatar(avatarId, cv.getString(columnVhash), localpath + "/" + avatarId + ".jpg");
				account.avatars.add(avatar);
				currentAvatar++;
			} while (cv.moveToNext());
		}
		cv.close();
	}

	/**
	 * Writes each non-null avatar blob to localpath/id.jpg, the same name the model records.
	 */
	@Override
	protected void createBinary(ContentResolver cr) throws IOException {
		Cursor cv = cr.query(Uri.parse("content://im/avatars"), new String[0], null, null, "");
		int count = cv.getCount();
		int index = 1;
		if (cv.moveToFirst()) {
			int columnVid = cv.getColumnIndex("_id");
			int columnVdata = cv.getColumnIndex("data");
			do {
				long id = cv.getLong(columnVid);
				byte[] data = cv.getBlob(columnVdata);
				// Rows without image data are skipped, but index still advances so the count in
				// progress messages stays aligned with the cursor.
				if (data != null) {
					if (Log.isLoggable("comp-backup", Log.DEBUG)) {
						Log.d("comp-backup", "dumping im avatar image " + id);
					}
					publishProgress(new ProgressParams(ProgressParams.TYPE_MESSAGE, dumper.getString(R.string.l_log_im_avatar, index, count, id)));
					writeBinary(localpath + "/" + id + ".jpg", data);
				}
				index++;
			} while (cv.moveToNext());
		}
		cv.close();
	}

	private String getContactType(int i) {
		String v;
		switch (i) {
			case 0:
				v = "normal";
				break;
			case 1:
				v = "temporary";
				break;
			case 2:
				v = "group";
				break;
			case 3:
				v = "blocked";
				break;
			case 4:
				v = "hidden";
				break;
			case 5:
				v = "pinned";
				break;
			default:
				v = "unknown";
				break;
		}
		return v;
	}

	private String getSubscriptionStatus(int i) {
		String v;
		switch (i) {
			case 0:
				v = "none";
				break;
			case 1:
				v = "subscribePending";
				break;
			case 2:
				v = "unsubscribePending";
				break;
			default:
				v = "unknown";
				break;
		}
		return v;
	}

	private String getSubscriptionType(int i) {
		String v;
		switch (i) {
			case 0:
				v = "none";
				break;
			case 1:
				v = "remove";
				break;
			case 2:
				v = "to";
				break;
			case 3:
				v = "from";
				break;
			case 4:
				v = "both";
				break;
			case 5:
				v = "invitations";
				break;
			default:
				v = "unknown";
				break;
		}
		return v;
	}

	private String getMessageType(int i) {
		String v;
		switch (i) {
			case 0:
				v = "outgoing";
				break;
			case 1:
				v = "incoming";
				break;
			case 2:
				v = "presenceAvailable";
				break;
			case 3:
				v = "presenceAway";
				break;
			case 4:
				v = "presenceDoNotDisturb";
				break;
			case 5:
				v = "presenceUnavailable";
				break;
			case 6:
				v = "convertToGroupChat";
				break;
			case 7:
				v = "status";
				break;
			case 8:
				v = "postponed";
				break;
			default:
				v = "unknown";
				break;
		}
		return v;
	}
}
