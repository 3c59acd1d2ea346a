/*
 * Lists the stored contacts and lets the user open, add, edit or delete them. onCreate opens both
 * stores, and loadUsers then rebuilds the list and its adapter after every change. showUserDialog
 * and onActivityResult share pictureView, picturePath and pictureFile. The dialog's picture button
 * starts a pick with request 1. The picked image is copied to a new file and sent to Cropimg with
 * request 2, and the crop result sets picturePath, which Save then stores with the contact.
 */
package fake.chatsimulator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import fake.chatsimulator.cropping.Cropimg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Chat home: the contacts with their latest message. userList and adapterSource are one list.
 */
public class Whatapphome extends AppCompatActivity {

	/**
	 * Static, so one list serves every instance of the screen. loadUsers clears and refills this
	 * object rather than replacing it, which keeps adapterSource pointing at the current rows.
	 */
	public static ArrayList<UserInfo> userList = new ArrayList<UserInfo>();
	public static ArrayList<UserInfo> adapterSource = userList;
	/**
	 * Replaced on each loadUsers call with what chatStore.loadChats(0) returns, and handed to
	 * ImageAdapter together with the contacts.
	 */
	public static ArrayList<ChatRecord> chats = new ArrayList<ChatRecord>();
	public static MessageDbHelper chatStore;
	public static ImageAdapter chatAdapter;
	public static ListView chatListView;
	UserDbHelper userStore;
	/**
	 * pictureFile holds the copy made from a pick until the crop returns. picturePath is the path
	 * Save stores, and it is reset each time the dialog opens.
	 */
	File pictureFile;
	String picturePath;
	ImageView pictureView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatapphome);
		Window window = getWindow();
		// Drawing the system bar background and clearing the translucent status flag let the
		// colour set below take effect. setStatusBarColor exists only from Lollipop on.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(getResources().getColor(R.color.whatsappcolor));
		}
		getSupportActionBar().setTitle("Chats");
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.whatsappcolor)));

		// Both stores live under the app's private files directory. userStore is checked before
		// the first loadUsers call reads from it.
		String dir = getApplicationContext().getFilesDir().getAbsolutePath();
		userStore = new UserDbHelper(getApplicationContext(), dir, "userlist");
		userStore.checkAndCreateDatabase();
		chatStore = new MessageDbHelper(getApplicationContext(), dir, "msginfo");
		chatListView = (ListView) findViewById(R.id.lvchats);
		loadUsers();

		chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The row position indexes userList directly. This holds because the adapter is
				// built on adapterSource, which is the same list object.
				UserInfo user = userList.get(position);
				// The chat adds one to "id", so its chatId is the contact's id.
				Intent i = new Intent(Whatapphome.this, WhatsupfakeChat.class);
				i.putExtra("username", user.getUsername());
				i.putExtra("status", user.getStatus());
				i.putExtra("path", user.getPath());
				i.putExtra("id", user.getId() - 1);
				startActivity(i);
			}
		});
		chatListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				// Final so the dialog's click handler can still reach the pressed contact. Item 0
				// is Edit and any other item is Delete.
				final UserInfo user = userList.get(position);
				new AlertDialog.Builder(Whatapphome.this).setTitle(user.getUsername())
						.setItems(new String[] { "Edit", "Delete" }, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								if (which == 0) {
									showUserDialog(user);
								} else {
									// The contact and its messages are removed by the same id.
									// Then the list is reloaded so the row disappears.
									userStore.deleteUser(user.getId());
									userStore.deleteMessage(user.getId());
									loadUsers();
								}
							}
						}).show();
				// Returning true consumes the long press, so no ordinary click follows it.
				return true;
			}
		});
		((Button) findViewById(R.id.btnadd)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Passing null makes the dialog add a new contact.
				showUserDialog(null);
			}
		});
	}

	/**
	 * Refills userList in place, reloads chats and sets a fresh ImageAdapter, so any add, edit or
	 * delete shows after one call.
	 */
	void loadUsers() {
		userList.clear();
		userList.addAll(userStore.loadUsers());
		chats = (ArrayList) chatStore.loadChats(0);
		chatAdapter = new ImageAdapter(getApplicationContext(), adapterSource, chats);
		chatListView.setAdapter(chatAdapter);
	}

	/**
	 * Adds a contact when user is null, otherwise edits it.
	 */
	void showUserDialog(final UserInfo user) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.adduser);
		dialog.setTitle(user == null ? "Add contact" : "Edit contact");
		final EditText nameEdit = (EditText) dialog.findViewById(R.id.edtname);
		final EditText statusEdit = (EditText) dialog.findViewById(R.id.edtstatus);
		// Kept in a field because the crop result arrives later in onActivityResult, which draws
		// into this view.
		pictureView = (ImageView) dialog.findViewById(R.id.imvpicture);
		// Reset so that a picture chosen in an earlier dialog is never saved with a new contact.
		// For an edit it becomes the stored path.
		picturePath = null;
		if (user != null) {
			nameEdit.setText(user.getUsername());
			statusEdit.setText(user.getStatus());
			picturePath = user.getPath();
			pictureView.setImageBitmap(BitmapFactory.decodeFile(picturePath));
		}
		((Button) dialog.findViewById(R.id.btnpicture)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				// Request code 1 marks this pick in onActivityResult.
				startActivityForResult(intent, 1);
			}
		});
		((TextView) dialog.findViewById(R.id.btnsave)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the name is required. Status may be empty, and picturePath may still be
				// null if no picture was chosen.
				if (nameEdit.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "Please enter name", Toast.LENGTH_SHORT).show();
					return;
				}
				// For an edit, the object from userList is changed in place and passed to
				// updateUser, so it keeps its id. For an add, a new object whose id is still 0 is
				// inserted.
				UserInfo contact = user == null ? new UserInfo() : user;
				contact.setUsername(nameEdit.getText().toString());
				contact.setStatus(statusEdit.getText().toString());
				contact.setPath(picturePath);
				if (user == null) {
					userStore.insertUser(contact);
				} else {
					userStore.updateUser(contact);
				}
				dialog.dismiss();
				// Reloads after the store changes so the list shows the saved contact.
				loadUsers();
			}
		});
		((TextView) dialog.findViewById(R.id.btncancel)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The picked image is copied into the files dir, then cropped there in place.
			pictureFile = new File(getApplicationContext().getFilesDir(), "USER_" + System.currentTimeMillis() + ".jpg");
			try {
				InputStream is = getContentResolver().openInputStream(data.getData());
				FileOutputStream os = new FileOutputStream(pictureFile);
				WhatsupfakeChat.copyStream(is, os);
				os.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				// When the copy fails, no crop starts and picturePath keeps its earlier value.
				return;
			}
			// Cropimg overwrites pictureFile in place. Aspect 2:2 asks for a square, and scale
			// with 300 by 300 makes the saved picture 300 pixels on each side.
			Intent intent = new Intent(this, Cropimg.class);
			intent.putExtra("image-path", pictureFile.getPath());
			intent.putExtra("scale", true);
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
			intent.putExtra("aspectX", 2);
			intent.putExtra("aspectY", 2);
			startActivityForResult(intent, 2);
		}
		// A recreated screen has no contact dialog, so the crop result has no picture to show.
		if (requestCode == 2 && resultCode == RESULT_OK && pictureView != null) {
			// Cropimg wrote its result over pictureFile, so that file's path is the one Save will
			// store.
			picturePath = pictureFile.getAbsolutePath();
			pictureView.setImageBitmap(BitmapFactory.decodeFile(picturePath));
		}
	}

}
