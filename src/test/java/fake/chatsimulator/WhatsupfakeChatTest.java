/*
 * Tests the chat screen opened for a contact. It covers composing text messages through the send
 * dialog with type, status, time and date; how each row's bubble and status badge are drawn;
 * editing and deleting by long press; the last message reaching the home list; attached and
 * background pictures through the picker and Cropimg; the emoji panel; and starting without the
 * write-settings grant. open builds a Whatapphome, adds Ann and starts the chat from the intent
 * the list click produced, so the chat gets the same extras as in the app. Table checks read
 * msginfo on a separate read-only connection.
 */
package fake.chatsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import fake.chatsimulator.cropping.Cropimg;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WhatsupfakeChatTest {

	WhatsupfakeChat chat;

	// Adds a contact on the chat home and opens its chat from the list, as the app does.
	@Before
	public void open() {
		Whatapphome home = Robolectric.buildActivity(Whatapphome.class).setup().get();
		home.findViewById(R.id.btnadd).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.edtname)).setText("Ann");
		add.findViewById(R.id.btnsave).performClick();
		// Position 0 is the only contact, Ann.
		Whatapphome.chatListView.performItemClick(null, 0, 0);
		chat = Robolectric.buildActivity(WhatsupfakeChat.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	EditText input() {
		return (EditText) chat.findViewById(R.id.emojicon_edit_text);
	}

	/**
	 * The table checks show that the dialog saves what is in the chat's input box, so the text is
	 * typed there before send is pressed.
	 */
	Dialog compose(String text) {
		input().setText(text);
		chat.findViewById(R.id.sendButton).performClick();
		return ShadowDialog.getLatestDialog();
	}

	View row(int i) {
		ListView list = (ListView) chat.findViewById(R.id.listMessages);
		// Passes no convertView, so each check sees exactly what one row draws.
		return list.getAdapter().getView(i, null, list);
	}

	int bubble(int i, int id) {
		// Compares the resource a drawable was created from, which tells the bubble kinds apart.
		return shadowOf(row(i).findViewById(id).getBackground()).getCreatedFromResId();
	}

	int status(int i) {
		return shadowOf(((ImageView) row(i).findViewById(R.id.user_reply_status)).getDrawable()).getCreatedFromResId();
	}

	String table(String columns) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(chat.getFilesDir() + "/whatsappchat9.sqlite", null, SQLiteDatabase.OPEN_READONLY);
		// The ordered subquery makes group_concat follow mid order, giving rows joined by ';'.
		// columns is an SQL expression, usually fields joined with '|'.
		String s = DatabaseUtils.stringForQuery(db, "SELECT group_concat(" + columns + ", ';') FROM (SELECT * FROM msginfo ORDER BY mid)", null);
		db.close();
		return s;
	}

	void longPress(int position, int action) {
		ListView list = (ListView) chat.findViewById(R.id.listMessages);
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		// action is the id of a view in the dialog that the long press opens, such as tvedite for
		// edit or tvdelete for delete.
		ShadowDialog.getLatestDialog().findViewById(action).performClick();
	}

	void idle() {
		// Runs queued main-looper work, which the time and date pickers need before they appear
		// and after they close.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void textMessagesAreSavedListedEditedDeletedAndShownOnHome() {
		Dialog info = compose("Hello");
		// The send-type group shows only after rdosend is chosen.
		assertEquals(View.GONE, info.findViewById(R.id.msgsendtype).getVisibility());
		info.findViewById(R.id.rdosend).performClick();
		assertEquals(View.VISIBLE, info.findViewById(R.id.msgsendtype).getVisibility());
		info.findViewById(R.id.btntime).performClick();
		idle();
		// timePickerDialog is a static field on the chat. The 24-hour time 21:05 is written back
		// as 9:05 PM.
		WhatsupfakeChat.timePickerDialog.updateTime(21, 5);
		WhatsupfakeChat.timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Time: 9:05 PM", ((TextView) info.findViewById(R.id.btntime)).getText().toString());
		info.findViewById(R.id.btndate).performClick();
		idle();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months start at 0, so 1 is February. The button and the saved date both
		// render it as FEB 9 with padding spaces.
		date.updateDate(2024, 1, 9);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("DATE:  FEB  9", ((TextView) info.findViewById(R.id.btndate)).getText().toString());
		info.findViewById(R.id.btn_signup).performClick();
		assertFalse(info.isShowing());
		// The picked time and date are saved with the message, with type sent and status Read.
		assertEquals("Hello|sent|Read|9:05 PM| FEB  9", table("msg||'|'||msgtype||'|'||msgstatus||'|'||time||'|'||date"));

		// An empty input is refused at save, with the toast shown and the dialog left open.
		Dialog empty = compose("");
		empty.findViewById(R.id.btn_signup).performClick();
		assertEquals("Please enter massage", ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isShowing());
		empty.dismiss();

		// Without choosing rdosend, these two are saved with type recived.
		compose("Hi back").findViewById(R.id.btn_signup).performClick();
		compose("Again").findViewById(R.id.btn_signup).performClick();
		assertEquals("Hello|sent;Hi back|recived;Again|recived", table("msg||'|'||msgtype"));
		// A message following one of the other type draws the plain bubble, and one following the
		// same type draws the _ext variant. So row 2, received after received row 1, gets
		// wa_ic_in_ext.
		assertEquals(R.drawable.wa_ic_out, bubble(0, R.id.bubble));
		assertEquals(R.drawable.wa_ic_read, status(0));
		assertEquals(R.drawable.wa_ic_in, bubble(1, R.id.chatrecv));
		assertEquals(R.drawable.wa_ic_in_ext, bubble(2, R.id.chatrecv));
		assertEquals("Again", ((TextView) row(2).findViewById(R.id.message_text)).getText().toString());

		// Edit the last one into a sent message that is still waiting.
		longPress(2, R.id.tvedite);
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.edtmsg)).setText("Edited");
		// Choosing send and then rdo1wait turns the message into a sent one with status Waiting.
		edit.findViewById(R.id.rdosend).performClick();
		edit.findViewById(R.id.rdo1wait).performClick();
		edit.findViewById(R.id.btntime).performClick();
		idle();
		WhatsupfakeChat.timePickerDialog.updateTime(8, 30);
		WhatsupfakeChat.timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		edit.findViewById(R.id.btn_signup).performClick();
		assertEquals("Hello|sent|Read;Hi back|recived|Read;Edited|sent|Waiting", table("msg||'|'||msgtype||'|'||msgstatus"));

		// A text-only edit keeps the message's own status, time and date.
		longPress(1, R.id.tvedite);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtmsg)).setText("Hi");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_signup).performClick();
		String[] rows = table("msg||'|'||msgtype||'|'||msgstatus||'|'||time||'|'||date").split(";");
		// Hi back still carries 9:05 PM and FEB 9, so the time and date picked for the first
		// message were also saved with the later ones.
		assertEquals("Hi|recived|Read|9:05 PM| FEB  9", rows[1]);
		assertEquals("Edited|sent|Waiting|8:30 AM| FEB  9", rows[2]);
		assertEquals(R.drawable.wa_ic_out, bubble(2, R.id.bubble));
		assertEquals(R.drawable.wa_ic_waiting, status(2));

		longPress(1, R.id.tvdelete);
		// messages is the chat's static list behind the adapter, and it shrinks together with the
		// table.
		assertEquals(2, WhatsupfakeChat.messages.size());
		assertEquals("Hello;Edited", table("msg"));
		// With the received row gone, Edited now follows another sent message and so draws the
		// _ext bubble.
		assertEquals(R.drawable.wa_ic_out_ext, bubble(1, R.id.bubble));

		// Going back finishes the chat and puts the last message, with a trailing space, into the
		// status line of the home list that open built.
		chat.onBackPressed();
		assertTrue(chat.isFinishing());
		ListView home = Whatapphome.chatListView;
		View contact = home.getAdapter().getView(0, null, home);
		assertEquals("Edited ", ((TextView) contact.findViewById(R.id.txtstatus)).getText().toString());
	}

	@Test
	public void withoutTheSettingsGrantTheChatOpensAndLeavesTheFontScale() {
		// With the write-settings app op errored, starting a second chat from the same intent must
		// still succeed and leave the stored font scale at 1.3.
		shadowOf(chat.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
				chat.getPackageName(), AppOpsManager.MODE_ERRORED);
		Settings.System.putFloat(chat.getContentResolver(), Settings.System.FONT_SCALE, 1.3f);
		Robolectric.buildActivity(WhatsupfakeChat.class, chat.getIntent()).setup();
		assertEquals(1.3f, Settings.System.getFloat(chat.getContentResolver(), Settings.System.FONT_SCALE, 0f), 0f);
	}

	// Follows the picker the chat started, then Cropimg, feeding each result back; returns the
	// cropped file.
	String pickAndCrop(File picked) {
		// Expects that the attach or background action has just started the picker.
		Intent pick = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(chat).getNextStartedActivity();
		// Runs the real Cropimg on the crop intent and forwards its actual result code and intent,
		// so the chat handles exactly what a saved crop returns.
		Cropimg cropimg = Robolectric.buildActivity(Cropimg.class, crop).setup().get();
		cropimg.findViewById(R.id.cropsave).performClick();
		shadowOf(chat).receiveResult(crop, shadowOf(cropimg).getResultCode(), shadowOf(cropimg).getResultIntent());
		// The chat chose this path when it started Cropimg, and Cropimg writes the crop over it.
		return crop.getStringExtra("image-path");
	}

	@Test
	public void imageRowBackgroundEmojiPanelAndRememberBadge() throws Exception {
		File picked = new File(chat.getCacheDir(), "picked.png");
		FileOutputStream os = new FileOutputStream(picked);
		Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
		os.close();

		chat.findViewById(R.id.ivattch).performClick();
		String image = pickAndCrop(picked);
		// The attached picture becomes a row with msg image, msgtype changebg and the crop's path.
		assertEquals("image|changebg|" + image, table("msg||'|'||msgtype||'|'||imgpath"));
		// The crop comes back 300 pixels wide although the source is only 90 wide.
		assertEquals(300, BitmapFactory.decodeFile(image).getWidth());
		assertEquals(R.drawable.wu_ic_in, bubble(0, R.id.chatrecv));

		chat.findViewById(R.id.ivseting).performClick();
		PopupWindow popup = shadowOf(chat.getApplication()).getLatestPopupWindow();
		// The background item closes the popup and starts the picker again.
		popup.getContentView().findViewById(R.id.tvbackchange).performClick();
		assertFalse(popup.isShowing());
		String background = pickAndCrop(picked);
		assertTrue(background.contains("IMG_BG_"));
		Point screen = new Point();
		chat.getWindowManager().getDefaultDisplay().getSize(screen);
		BitmapDrawable bg = (BitmapDrawable) chat.findViewById(R.id.rlbg).getBackground();
		// The background set on rlbg is a bitmap exactly as wide as the screen.
		assertEquals(screen.x, bg.getBitmap().getWidth());

		input().setText("");
		chat.findViewById(R.id.emoji_btn).performClick();
		ViewGroup keys = (ViewGroup) chat.emojiPopup.getContentView();
		// The popup's children act as keys. The first inserts its own label into the empty input,
		// and the last removes that character again, leaving the input empty.
		keys.getChildAt(0).performClick();
		assertEquals(((TextView) keys.getChildAt(0)).getText().toString(), input().getText().toString());
		keys.getChildAt(keys.getChildCount() - 1).performClick();
		assertEquals("", input().getText().toString());

		chat.findViewById(R.id.ivfakechat).performClick();
		// Saving the dialog that ivfakechat opens hides ivfakechat itself.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnsave).performClick();
		assertEquals(View.GONE, chat.findViewById(R.id.ivfakechat).getVisibility());
	}
}
