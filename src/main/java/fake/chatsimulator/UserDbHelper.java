/*
 * Manages contacts in the same asset-copied database file that MessageDbHelper uses, with the same
 * existence, copy and version logic. Each method opens the file by path, runs one statement and
 * closes it, so checkAndCreateDatabase must run first. tableName names the contact table for load,
 * insert and update. deleteUser names userlist directly, and deleteMessage names msginfo directly.
 */
package fake.chatsimulator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class UserDbHelper extends SQLiteOpenHelper {

	private final Context context;

	private final ArrayList<UserInfo> users = new ArrayList<UserInfo>();

	String dbDirectory;

	private String dbFilePath;

	private String tableName;

	public UserDbHelper(Context context, String dbDirectory, String tableName) {
		super(context, "whatsappchat9.sqlite", null, 1);
		//path of database file
		this.context = context;
		this.dbDirectory = dbDirectory;

		this.dbFilePath = new StringBuffer(this.dbDirectory).append("/")
				.append("whatsappchat9.sqlite").toString();
		this.tableName = tableName;

	}

	private boolean databaseExists() {

		SQLiteDatabase db = null;
		//Checks whether database file exists or not
		try {
			File file = new File(this.dbFilePath);
			if (file.exists())
				return true;
			else
				return false;
		} catch (SQLiteException e) {
			Log.d("DatabaseHelper", e.getMessage());
		}

		if (db != null)
			return true;
		else
			return false;
	}

	private void copyDatabaseFromAssets() throws IOException {
		//Creates database file
		File file = new File(this.dbFilePath);
		OutputStream output = new FileOutputStream(file);
		InputStream input = this.context.getAssets().open(
				"sqlite/"+"whatsappchat9.sqlite");
		byte[] buffer = new byte[1024];
		int length;

		// Copies in 1 KB chunks until read reports end of stream, overwriting any existing file.
		while ((length = input.read(buffer)) > 0) {
			output.write(buffer, 0, length);
		}

		readDbVersion();

		input.close();
		output.flush();
		output.close();

	}

	private int readDbVersion() {
		//Reads the version stored in the database file
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFilePath, null,
				SQLiteDatabase.OPEN_READONLY);
		String query = "SELECT version_id FROM dbVersion";
		Cursor cursor = db.rawQuery(query, null);
		int value;
		try {
			// With no row in dbVersion, getInt throws, and the finally still closes the cursor and
			// database.
			cursor.moveToFirst();
			value = cursor.getInt(0);
		} finally {
			cursor.close();
			db.close();
		}

		return value;
	}

	public void checkAndCreateDatabase() {

		if (this.databaseExists()) {
			Log.d("DatabaseHelper", "Database exists.");

			// The expected version is fixed at 1. A file reporting 0 is deleted and recopied,
			// losing contacts and messages added since. A file reporting 1 is kept. Both helpers
			// share the file, so whichever runs this first decides for both.
			int databaseVersion = 1;

			if (databaseVersion > this.readDbVersion()) {
				Log.d("DatabaseHelper", "Database version is higher than old.");
				deleteDatabase();
				try {
					this.copyDatabaseFromAssets();
				} catch (IOException e) {
					Log.e("DatabaseHelper", e.getMessage());
				}
			}
		} else {
			try {
				this.copyDatabaseFromAssets();
			} catch (IOException e) {
				Log.e("DatabaseHelper", e.getMessage());
			}
		}
	}

	/**
	 * Removes the contact whose id matches. Its messages in msginfo stay until deleteMessage is
	 * called with the same id.
	 */
	public void deleteUser(int userId) {
		
		SQLiteDatabase db = SQLiteDatabase.openDatabase(this.dbFilePath, null,
				SQLiteDatabase.OPEN_READWRITE);
		 db.delete("userlist", "id" + " = ?",
		            new String[] {String.valueOf(userId)});
		  db.close();
		
	}

	/**
	 * Writes name, status and picture path; user.getId() is not written.
	 */
	public void insertUser(UserInfo user) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(this.dbFilePath, null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("status", user.getStatus());
		values.put("path", user.getPath());
		db.insert(tableName, null, values);
		db.close();
	}

	/**
	 * Matches the row by user.getId() and returns the count of rows changed, 0 when no contact has
	 * that id.
	 */
	public int updateUser(UserInfo user) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(this.dbFilePath, null,
				SQLiteDatabase.OPEN_READWRITE);

		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("status", user.getStatus());
		values.put("path", user.getPath());

		int rows = db.update(tableName, values, "id" + " = ?",
				new String[] { String.valueOf(user.getId()) });
		db.close();
		return rows;
	}

	public void deleteDatabase() {

		File file = new File(this.dbFilePath);
		if (file.exists()) {
			file.delete();
			Log.d("DatabaseHelper", "Database deleted.");
		}
	}

	/**
	 * Deletes every message of one chat, because msginfo.id holds the chat id, not the message key
	 * mid.
	 */
	public void deleteMessage(int id) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(this.dbFilePath, null,
				SQLiteDatabase.OPEN_READWRITE);
		db.delete("msginfo", "id" + " = ?", new String[] { String.valueOf(id) });
		db.close();
	}

	/**
	 * Columns are read by position, which relies on the table being laid out as id, username,
	 * status, path. Returns a new list on each call.
	 */
	public List<UserInfo> loadUsers() {

		SQLiteDatabase db = SQLiteDatabase.openDatabase(this.dbFilePath, null,
				SQLiteDatabase.OPEN_READONLY);
		users.clear();
		String query = "SELECT  * FROM " + tableName;
		Cursor cursor = db.rawQuery(query, null);
		UserInfo user = null;
		List<UserInfo> info = new ArrayList<UserInfo>();

		while (cursor.moveToNext()) {
			user = new UserInfo();
			user.setId(cursor.getInt(0));
			user.setUsername(cursor.getString(1));
			user.setStatus(cursor.getString(2));
			user.setPath(cursor.getString(3));
			info.add(user);
		}
		cursor.close();

		db.close();

		return info;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		 Log.d("DatabaseHelper", "onCreate");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops userlist without recreating it.
		String query1 = "DROP TABLE IF EXISTS " + "userlist";
		db.execSQL(query1);

	}
	
}
