/*
 * Manages messages in a database file copied from the app's assets into dbDirectory. Each
 * operation opens that file directly by path and closes it before returning, instead of using
 * SQLiteOpenHelper's own database. checkAndCreateDatabase must run before any query, since the
 * others expect the file and its msginfo and dbVersion tables to exist. UserDbHelper points at the
 * same file, so both helpers share one database. Rows are keyed by mid, and id holds the chat a
 * message belongs to.
 */
package fake.chatsimulator;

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

public class MessageDbHelper extends SQLiteOpenHelper {

	private final Context context;

	private final ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();

	ArrayList<ChatRecord> records = new ArrayList<ChatRecord>();

	String dbDirectory;

	private String dbFilePath;

	private String tableName = "msginfo";

	/**
	 * Only loadMessages uses tableName. The insert, update, delete and chat queries name msginfo
	 * directly.
	 */
	public MessageDbHelper(Context context, String dbDirectory, String tableName) {

		super(context, "whatsappchat9.sqlite", null, 1);

		this.context = context;
		this.dbDirectory = dbDirectory;

		this.dbFilePath = new StringBuffer(this.dbDirectory).append("/")
				.append("whatsappchat9.sqlite").toString();
		this.tableName = tableName;

	}

	/**
	 * Only checks that a file is present at dbFilePath. It does not open the file or look at its
	 * contents.
	 */
	private boolean databaseExists() {

		SQLiteDatabase db = null;

		try {
			File file = new File(this.dbFilePath);
			if (file.exists())
				return true;
			else
				return false;
		} catch (SQLiteException e) {
			Log.d("DBHelper", e.getMessage());
		}

		if (db != null)
			return true;
		else
			return false;
	}

	/**
	 * Copies the asset in 1 KB chunks until read reports end of stream, overwriting any file
	 * already at dbFilePath.
	 */
	private void copyDatabaseFromAssets() throws IOException {

		File file = new File(this.dbFilePath);
		OutputStream output = new FileOutputStream(file);
		InputStream input = this.context.getAssets().open(
				"sqlite/"+"whatsappchat9.sqlite");
		byte[] buffer = new byte[1024];
		int length;

		while ((length = input.read(buffer)) > 0) {
			output.write(buffer, 0, length);
		}

		readDbVersion();

		input.close();
		output.flush();
		output.close();

	}

	/**
	 * Reads the first row of dbVersion. The finally closes the cursor and database even when the
	 * table has no row and getInt throws.
	 */
	private int readDbVersion() {

		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFilePath, null,
				SQLiteDatabase.OPEN_READONLY);
		String query = "SELECT version_id FROM dbVersion";
		Cursor cursor = db.rawQuery(query, null);
		int value;
		try {
			cursor.moveToFirst();
			value = cursor.getInt(0);
		} finally {
			cursor.close();
			db.close();
		}

		return value;
	}

	/**
	 * Reads every message of one chat, in table order. Columns are read by position, which relies
	 * on msginfo being laid out as mid, id, msg, msgstatus, msgtype, time, date, imgpath. It also
	 * clears WhatsupfakeChat.messages, leaving the caller to refill it from the returned list.
	 */
	public List<ChatMessage> loadMessages(int chatId) {

		SQLiteDatabase db = SQLiteDatabase.openDatabase(this.dbFilePath, null,
				SQLiteDatabase.OPEN_READONLY);
		WhatsupfakeChat.messages.clear();
		String query = "SELECT  * FROM " + tableName + " where id = " + chatId;
		Cursor cursor = db.rawQuery(query, null);
		ChatMessage message = null;
		List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
		while (cursor.moveToNext()) {
			message = new ChatMessage();
			message.setMessageId(cursor.getInt(0));
			message.setChatId(cursor.getInt(1));
			message.setMsg(cursor.getString(2));
			message.setMsgStatus(cursor.getString(3));
			message.setMsgType(cursor.getString(4));
			message.setTime(cursor.getString(5));
			message.setDate(cursor.getString(6));

			message.setImgPath(cursor.getString(7));
			chatMessages.add(message);
		}
		cursor.close();
		db.close();

		return chatMessages;
	}

	/**
	 * The expected version is fixed at 1. An existing file reporting 0 gives 1 > 0, so it is
	 * deleted and recopied, losing added rows. A file reporting 1 is kept with its data. Copy
	 * failures are only logged.
	 */
	public void checkAndCreateDatabase() {

		if (this.databaseExists()) {
			Log.d("DBHelper", "Database exists.");

			int databaseVersion = 1;

			if (databaseVersion > this.readDbVersion()) {
				Log.d("DBHelper", "Database version is higher than old.");
				deleteDatabase();
				try {
					this.copyDatabaseFromAssets();
				} catch (IOException e) {
					Log.e("DBHelper", e.getMessage());
				}
			}
		} else {
			try {
				this.copyDatabaseFromAssets();
			} catch (IOException e) {
				Log.e("DBHelper", e.getMessage());
			}
		}
	}

	public void insertMessage(ChatMessage message, int chatId) {

		SQLiteDatabase db = SQLiteDatabase.openDatabase(this.dbFilePath, null,
				SQLiteDatabase.OPEN_READWRITE);

		// String.valueOf turns a null field into the text "null", so an image message with no text
		// stores "null" in msg. mid is not supplied here.
		db.execSQL("INSERT INTO msginfo(id,msg,msgstatus,msgtype,time,date,imgpath) VALUES (?,?,?,?,?,?,?)",
				new Object[] { chatId,
						String.valueOf(message.getMsg()),
						String.valueOf(message.getMsgStatus()),
						String.valueOf(message.getMsgType()),
						String.valueOf(message.getTime()),
						String.valueOf(message.getDate()),
						String.valueOf(message.getImgPath()) });

		db.close();
	}

	public void insertRecord(ChatRecord record, int chatId) {

		SQLiteDatabase db = SQLiteDatabase.openDatabase(this.dbFilePath, null,
				SQLiteDatabase.OPEN_READWRITE);

		// Stores the record as a sent text message with a single-space image path.
		db.execSQL("INSERT INTO msginfo(id,msg,msgstatus,msgtype,time,date,imgpath) VALUES (?,?,?,'sent',?,?,' ')",
				new Object[] { chatId,
						String.valueOf(record.getMsg()),
						String.valueOf(record.getMsgStatus()),
						String.valueOf(record.getTime()),
						String.valueOf(record.getDate()) });

		db.close();
	}

	/**
	 * Runs one query per contact in Whatapphome.userList and keeps only the row with the highest
	 * mid. The result holds at most one record per contact, in userList order, and contacts with
	 * no messages are left out.
	 */
	public List<ChatRecord> loadChats(int id) {

		records.clear();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(this.dbFilePath, null,
				SQLiteDatabase.OPEN_READWRITE);

		int length = Whatapphome.userList.size();
		
		List<ChatRecord> chatRecords = new ArrayList<ChatRecord>();
		for (int i = 0; i < length; i++) {

			String query = "SELECT mid,id,msg,msgstatus,time,date FROM msginfo where id = "
					+ Whatapphome.userList.get(i).getId() + "  ORDER BY mid DESC LIMIT 1";
			Cursor cursor = db.rawQuery(query, null);
			ChatRecord record = null;

			while (cursor.moveToNext()) {
				record = new ChatRecord();
				record.setMessageId(cursor.getInt(0));

				record.setChatId(cursor.getInt(1));

				record.setMsg(cursor.getString(2));
				record.setMsgStatus(cursor.getString(3));
				record.setTime(cursor.getString(4));
				record.setDate(cursor.getString(5));
				chatRecords.add(record);
			}
			cursor.close();

		}

		db.close();

		return chatRecords;
	}

	public void deleteDatabase() {

		File file = new File(this.dbFilePath);
		if (file.exists()) {
			file.delete();
			Log.d("DBHelper", "Database deleted.");
		}
	}

	public void updateMessage(ChatMessage message, int id) {

		SQLiteDatabase db = SQLiteDatabase.openDatabase(this.dbFilePath, null,
				SQLiteDatabase.OPEN_READWRITE);
		// Overwrites all six fields of the row whose mid equals id. As in insertMessage, null
		// fields are stored as "null".
		db.execSQL("UPDATE msginfo SET msg = ?,  msgstatus = ?, msgtype = ?, time = ?, date = ?, imgpath = ? WHERE mid= "
				+ id,
				new Object[] { String.valueOf(message.getMsg()),
						String.valueOf(message.getMsgStatus()),
						String.valueOf(message.getMsgType()),
						String.valueOf(message.getTime()),
						String.valueOf(message.getDate()),
						String.valueOf(message.getImgPath()) });
		db.close();
	}

	public void deleteMessage(int id) {

		SQLiteDatabase db = SQLiteDatabase.openDatabase(this.dbFilePath, null,
				SQLiteDatabase.OPEN_READWRITE);

		// Deletes one message by mid. UserDbHelper.deleteMessage instead removes every message of
		// a chat by id.
		db.execSQL("DELETE  from msginfo where mid= " + id);
		db.close();
	}

	/**
	 * Creates no tables; the schema comes from the copied asset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("DBHelper", "onCreate");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops msginfo without recreating it.
		String query1 = "DROP TABLE IF EXISTS " + "msginfo";
		db.execSQL(query1);

	}

}
