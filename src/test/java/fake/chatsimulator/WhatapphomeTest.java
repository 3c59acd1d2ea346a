/*
 * Exercises the contact list screen against its SQLite file: adding contacts through a dialog,
 * opening a chat and saving a message that then appears in the list, editing and deleting by long
 * press, and picking and cropping a contact picture. The activity is rebuilt before each test. The
 * list view and the user list are read through static fields of Whatapphome, so every check sees
 * what the most recently created activity stored there. Database checks open whatsappchat9.sqlite
 * in the files directory read-only on their own connection and close it after a single count.
 */
package fake.chatsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import fake.chatsimulator.cropping.Cropimg;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WhatapphomeTest {

	Whatapphome home;

	@Before
	public void start() {
		home = Robolectric.buildActivity(Whatapphome.class).setup().get();
	}

	/**
	 * Acts on whichever dialog was shown last, so it must follow directly after the click that
	 * opens the add or edit dialog.
	 */
	Dialog fill(String name, String status) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edtname)).setText(name);
		((EditText) d.findViewById(R.id.edtstatus)).setText(status);
		return d;
	}

	/**
	 * Returns the dialog so a caller can check that a refused save left it open.
	 */
	Dialog add(String name, String status) {
		home.findViewById(R.id.btnadd).performClick();
		Dialog d = fill(name, status);
		d.findViewById(R.id.btnsave).performClick();
		return d;
	}

	// name, last message, time of row i as the list shows it now, drawn into a recycled row 0
	String[] row(int i) {
		ListView list = Whatapphome.chatListView;
		// Passing row 0's view as convertView makes the adapter reuse it. A value left over from
		// row 0 would then show in row i. The blank message and time for Bob, checked after Ann
		// has a message, prove that every field is rewritten.
		View v = list.getAdapter().getView(i, list.getAdapter().getView(0, null, list), list);
		return new String[] { text(v, R.id.txtname), text(v, R.id.txtstatus), text(v, R.id.txttime) };
	}

	String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	long count(String sql) {
		// A fresh read-only connection for each count sees only rows the app has already written.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(home.getFilesDir() + "/whatsappchat9.sqlite", null, SQLiteDatabase.OPEN_READONLY);
		long n = DatabaseUtils.longForQuery(db, sql, null);
		db.close();
		return n;
	}

	void longPress(int position, int item) {
		ListView list = Whatapphome.chatListView;
		// Calls the listener directly, with a null view and the position as id. item picks an
		// entry in the alert dialog this opens: in these tests 0 opens the edit dialog and 1
		// deletes.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void addOpenChatEditDelete() {
		add("Ann", "hi");
		add("Bob", "busy");
		assertEquals(2, Whatapphome.chatListView.getAdapter().getCount());
		assertEquals("Ann", row(0)[0]);
		assertEquals("Bob", row(1)[0]);

		// An empty name is refused: the toast shows, the dialog stays open and the table still
		// holds only the two earlier rows.
		Dialog empty = add("", "x");
		assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isShowing());
		assertEquals(2, count("SELECT count(*) FROM userlist"));
		empty.dismiss();

		// open Ann, save a message through the chat's send dialog, go back
		ListView list = Whatapphome.chatListView;
		// Position 0 is Ann, and the started intent carries her name under the key username.
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals("Ann", open.getStringExtra("username"));
		WhatsupfakeChat chat = Robolectric.buildActivity(WhatsupfakeChat.class, open).setup().get();
		// The send button opens a dialog whose btn_signup saves the text typed into edtmsg.
		chat.findViewById(R.id.sendButton).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		((EditText) info.findViewById(R.id.edtmsg)).setText("Hello there");
		info.findViewById(R.id.btn_signup).performClick();
		chat.onBackPressed();
		// Runs the work that going back queued on the main looper before the rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		// The list shows the last message and its time, each followed by one space. The time is
		// compared with WhatsupfakeChat.timeText as the chat left it.
		assertEquals("Hello there ", row(0)[1]);
		assertEquals(WhatsupfakeChat.timeText + " ", row(0)[2]);
		assertEquals("", row(1)[1].trim());
		assertEquals("", row(1)[2].trim());

		longPress(0, 0);
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("Ann", ((EditText) edit.findViewById(R.id.edtname)).getText().toString());
		// An edit rewrites both name and status in the table and keeps the contact's last message.
		fill("Anna", "away").findViewById(R.id.btnsave).performClick();
		assertEquals("Anna", row(0)[0]);
		assertEquals("Hello there ", row(0)[1]);
		assertEquals(1, count("SELECT count(*) FROM userlist WHERE username = 'Anna' AND status = 'away'"));

		// Deleting Ann removes her row. Because msginfo is then empty, it also removes the message
		// saved in her chat.
		longPress(0, 1);
		assertEquals(1, Whatapphome.chatListView.getAdapter().getCount());
		assertEquals("Bob", row(0)[0]);
		assertEquals(0, count("SELECT count(*) FROM userlist WHERE username = 'Anna'"));
		assertEquals(0, count("SELECT count(*) FROM msginfo"));
	}

	@Test
	public void pictureIsCopiedCroppedAndKept() throws Exception {
		File picked = new File(home.getCacheDir(), "picked.png");
		FileOutputStream os = new FileOutputStream(picked);
		// A real 40x40 PNG is written so that the copy's byte length can be compared with the
		// source.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
		os.close();
		home.findViewById(R.id.btnadd).performClick();
		Dialog d = fill("Cat", "");
		d.findViewById(R.id.btnpicture).performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		// Given a file URI, the home copies the picture into its files directory and starts
		// Cropimg with the copy's path under image-path.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(home).getNextStartedActivity();
		assertEquals(Cropimg.class.getName(), crop.getComponent().getClassName());
		String path = crop.getStringExtra("image-path");
		assertEquals(home.getFilesDir(), new File(path).getParentFile());
		// Equal byte length with the picked file shows the picture is copied whole before any
		// cropping.
		assertEquals(picked.length(), new File(path).length());
		// A null result intent is enough: the home keeps the path it sent, and the save stores
		// that path on the first user and in the table's path column.
		shadowOf(home).receiveResult(crop, Activity.RESULT_OK, null);
		d.findViewById(R.id.btnsave).performClick();
		assertEquals(path, Whatapphome.userList.get(0).getPath());
		assertEquals(1, count("SELECT count(*) FROM userlist WHERE path = '" + path + "'"));
	}
}
