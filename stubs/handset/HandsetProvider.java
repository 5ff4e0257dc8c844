package handset;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the handset's system content providers (contacts, call log, browser, SMS, MMS,
 * calendar, IM, telephony and media): one SQLite database, registered through Robolectric for
 * each authority that the backup tasks read, answers their queries from its tables.
 */
public class HandsetProvider extends ContentProvider {

	public static final String[] AUTHORITIES = { "contacts", "call_log", "browser", "sms", "mms",
			"calendar", "im", "telephony", "media" };

	/** The column that ties a sub-table's rows to the row id standing before it in the path. */
	private static final Map<String, String> PARENT_COLUMNS = new HashMap<String, String>();

	static {
		PARENT_COLUMNS.put("mms", "mid");
		PARENT_COLUMNS.put("playlists", "playlist_id");
		PARENT_COLUMNS.put("genres", "genre_id");
	}

	static SQLiteDatabase database;

	/** Registers the provider for every authority, on the given database. */
	public static void register(SQLiteDatabase db) {
		database = db;
		for (String authority : AUTHORITIES) {
			Robolectric.buildContentProvider(HandsetProvider.class).create(authority);
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * The table is the authority and the path's names joined by "_"; a row id in the path before
	 * a sub-table keeps only that id's rows.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		StringBuilder table = new StringBuilder(uri.getAuthority());
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		String parentId = null;
		List<String> segments = uri.getPathSegments();
		for (int i = 0; i < segments.size(); i++) {
			String segment = segments.get(i);
			if (TextUtils.isDigitsOnly(segment)) {
				String parent = i > 0 ? segments.get(i - 1) : uri.getAuthority();
				builder.appendWhere(PARENT_COLUMNS.get(parent) + " = ?");
				parentId = segment;
			} else {
				table.append('_').append(segment);
			}
		}
		builder.setTables(table.toString());
		String[] args = selectionArgs;
		if (parentId != null) {
			args = new String[(selectionArgs == null ? 0 : selectionArgs.length) + 1];
			args[0] = parentId;
			if (selectionArgs != null) {
				System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
			}
		}
		return builder.query(database, projection, selection, args, null, null, sortOrder);
	}

	/**
	 * Gives null for every URI, unlike the platform's own providers, which return a MIME type for
	 * the URIs they serve.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Writes throw here, unlike the platform's providers, which accept them.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("the backup only reads");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("the backup only reads");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("the backup only reads");
	}
}
