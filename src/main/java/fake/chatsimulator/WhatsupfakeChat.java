/*
 * Runs a single simulated chat screen. Messages for the chat id taken from the launching intent
 * are read from a MessageDbHelper store into a ListView through ChatAdapter. A shared dialog adds
 * new messages, and a long press edits or deletes one; each choice sets the direction, a status, a
 * time and a date. Picked images are copied into the app's files directory and cropped by Cropimg,
 * then stored as image messages (request codes 1 then 2) or shown as the chat background (10 then
 * 20). Static fields (instance, timeText, dateText, timeButton, dateButton) link the nested picker
 * fragments to whichever dialog is open, so onCreate must set instance and storageDir before any
 * picker or image file is used. Leaving the screen reloads the home screen's shared chat list.
 */
package fake.chatsimulator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import keyboard.KeyboardWatcher;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fake.chatsimulator.cropping.Cropimg;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;
import hani.momanii.supernova_emoji_library.Helper.EmojiconGridView;
import hani.momanii.supernova_emoji_library.Helper.EmojiconsPopup;
import hani.momanii.supernova_emoji_library.emoji.Emojicon;

@SuppressLint("ResourceAsColor")
public class WhatsupfakeChat extends AppCompatActivity implements OnTimeSetListener, AnimationListener
{

	/**
	 * Status labels stored with each message, indexed by statusIndex: 0 Waiting, 1 Sent, 2
	 * Received, 3 Read, matching the order the status radio listeners assign.
	 */
	String[] statusNames = {"Waiting", "Sent", "Received", "Read"};
	MessageDbHelper messageStore = null;
	/**
	 * Replaced in onCreate by the intent's "id" extra plus one before any message is loaded or
	 * saved.
	 */
	int chatId = 1;
	/**
	 * Static list that backs messageAdapter; loadMessages replaces it, and list positions from
	 * long clicks index straight into it.
	 */
	public static ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
	ChatAdapter messageAdapter;
	RelativeLayout chatLayout, rootLayout, backgroundLayout;
	TextView saveButton, cancelButton, usernameView, statusView;
	ListView messageList;
	String imagePath, username, status;
	RadioGroup typeGroup;
	RadioButton sentRadio, receivedRadio;
	ImageView cameraButton, attachButton, sendButton, callButton, backButton, settingsButton, emojiButton, settingsIcon;
	EditText messageEdit;
	EmojiconEditText messageInput;

	private ImageView openRememberButton;
	private File chatImageFile = null;
	private File backgroundImageFile = null;
	Point anchorPoint;
	LinearLayout popupContainer;
	String messageType;
	static Calendar calendar = Calendar.getInstance();
	/**
	 * Captured once when the class loads; the date picker opens at these values and onDateSet
	 * overwrites them, so the next picker opens at the last chosen date.
	 */
	static int year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH), day = calendar.get(Calendar.DAY_OF_MONTH);
	static TimePickerDialog timePickerDialog;
	/**
	 * The time picker opens at initialHour:initialMinute; onTimeSet records the last choice in
	 * selectedHour and selectedMinute.
	 */
	static int selectedHour, selectedMinute, initialHour, initialMinute;
	/**
	 * Time and date written into new or edited messages; set in onCreate, by the pickers, and by
	 * the edit dialog from the message being edited.
	 */
	static String timeText, dateText;
	private Animation showAnimation, hideAnimation;
	/**
	 * Holds the path built by the last createImageFile call; onActivityResult reads it right after
	 * calling that method.
	 */
	static File imageFile;
	/**
	 * The app's files directory, set in onCreate; createImageFile cannot build a path until it is
	 * set.
	 */
	static String storageDir;
	String inputText;
	DialogFragment dialogFragment;
	private InterstitialAd interstitialAd;

	KeyboardWatcher keyboardWatcher;

	View rootView;
	EmojiconsPopup emojiPopup;
	int statusIndex;
	/**
	 * The emoji button shows the keyboard icon while the emoji popup is open and the smiley icon
	 * otherwise.
	 */
	int keyboardIconId = R.drawable.ic_action_keyboard;
	int smileyIconId = R.drawable.smiley;
	KeyboardWatcher.KeyboardListener keyboardListener;

	/**
	 * Static so that the static picker fragments' callbacks can label the buttons of whichever
	 * message dialog was opened last.
	 */
	static Button dateButton, timeButton;
	/**
	 * Set in onCreate; the picker fragments use it both as their context and as the time listener.
	 */
	static WhatsupfakeChat instance;

	/**
	 * Builds a timestamped JPEG path under storageDir and also stores it in imageFile; code 2
	 * gives an "IMG_" name and code 20 an "IMG_BG_" name. Only the File object is made; the file
	 * itself appears when a stream writes to it. It returns null when the directory is missing and
	 * cannot be created, or for any other code.
	 */
	public static File createImageFile(int requestCode)
	{
		File f = null;
		File sdImageMainDirectory = new File(storageDir);
		if (!sdImageMainDirectory.exists() && !sdImageMainDirectory.mkdirs())
		{
			Log.d("Hello Camera", "Oops! Failed create " + "Hello Camera" + " directory");
		}
		else
		{
			// The stamp has one-second resolution, so two calls with the same code in the same
			// second give the same path.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
			switch (requestCode)
			{
				case 2:
					imageFile = new File(sdImageMainDirectory.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
					f = imageFile;
					break;
				case 20:
					imageFile = new File(sdImageMainDirectory.getPath() + File.separator + "IMG_BG_" + timeStamp + ".jpg");
					f = imageFile;
					break;
			}
		}
		return f;
	}

	@SuppressWarnings("deprecation")
	private void showBackgroundPopup(final Activity context, Point p)
	{

		Display display = getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		int width = (display.getWidth());

		int popupHeight = (height) / 14;
		int popupWidth = (width) / 2;

		// Inflate the popup layout
		popupContainer = (LinearLayout) context.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View layout = layoutInflater.inflate(R.layout.backgrund, popupContainer);

		// Creating the PopupWindow
		final PopupWindow popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);

		popup.setFocusable(true);

		// Displaying the popup at the specified location, + offsets.
		int[] location = new int[2];

		// The point passed in is replaced by the call button's current screen position, which
		// anchors the popup.
		callButton.getLocationOnScreen(location);

		// Initialize the Point with x, and y positions
		p = new Point();
		p.x = location[0];
		p.y = location[1];

		// On the example screen, a call button at (900, 60) puts the popup's top-left corner at
		// (920, 42).
		int OFFSET_X = p.x + 20;
		int OFFSET_Y = p.y - 18;

		// An empty drawable gives the popup a background, which PopupWindow needs on older
		// platforms before a touch outside it can dismiss it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, OFFSET_Y);
		layout.startAnimation(showAnimation);
		TextView changeBack = (TextView)layout.findViewById(R.id.tvbackchange);
		changeBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Request code 10 routes the picked image to onActivityResult, which copies it and
				// sends it to the background crop.
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent, 10);
				layout.startAnimation(hideAnimation);
				messageInput.requestFocus();
				popup.dismiss();
			}
		});
	}

	private void setIconResource(ImageView img, int icon)
	{
		img.setImageResource(icon);
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; an empty input writes nothing. Neither
	 * stream is closed here, so callers close both.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException
	{
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, bytesRead);
		}
	}

	@SuppressLint("NewApi")
	private void cropChatImage()
	{
		Intent viewImageIntent = new Intent(WhatsupfakeChat.this, Cropimg.class);
		viewImageIntent.putExtra("image-path", chatImageFile.getPath());
		viewImageIntent.putExtra("scale", true);
		viewImageIntent.putExtra("outputX", 300);
		viewImageIntent.putExtra("outputY", 300);
		viewImageIntent.putExtra("aspectX", 2);
		viewImageIntent.putExtra("aspectY", 2);
		startActivityForResult(viewImageIntent, 2);
	}

	@SuppressLint("NewApi")
	private void cropBackgroundImage()
	{
		Intent viewImageIntent = new Intent(WhatsupfakeChat.this, Cropimg.class);
		viewImageIntent.putExtra("image-path", backgroundImageFile.getPath());
		viewImageIntent.putExtra("scale", true);
		Display d = getWindowManager().getDefaultDisplay();
		Point p = new Point();
		d.getSize(p);
		int width = p.x;
		int height = p.y;
		viewImageIntent.putExtra("outputX", width);
		viewImageIntent.putExtra("outputY", height);
		viewImageIntent.putExtra("aspectX", 3);
		viewImageIntent.putExtra("aspectY", 5);
		startActivityForResult(viewImageIntent, 20);
	}

	private void scrollToBottom()
	{
		// Posted rather than run at once, because loadMessages calls this before setAdapter; the
		// post runs after the new adapter is in place. With no messages it selects position -1.
		messageList.post(new Runnable()
		{
			@Override
			public void run()
			{
				messageList.setSelection(messageAdapter.getCount() - 1);
			}
		});
	}

	/**
	 * Reads this chat's messages through a fresh store helper and replaces both the static list
	 * and the adapter, so everything that still holds the old list stops updating. It also sets
	 * the long-press listener again on every call. It runs at the end of onCreate and after every
	 * insert.
	 */
	public void loadMessages()
	{
		MessageDbHelper store = new MessageDbHelper(getApplicationContext(), getApplicationContext().getFilesDir().getAbsolutePath(), "msginfo");
		messages = (ArrayList<ChatMessage>) store.loadMessages(chatId);
		messageAdapter = new ChatAdapter(getApplicationContext(), messages);
		scrollToBottom();
		messageList.setAdapter(messageAdapter);

		messageList.setOnItemLongClickListener(new OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View v, final int position, long id)
			{
				final Dialog dialog = new Dialog(WhatsupfakeChat.this);
				dialog.setContentView(R.layout.dailogboxx);

				TextView edit = (TextView) dialog.findViewById(R.id.tvedite);

				TextView title = (TextView) dialog.findViewById(R.id.tvtitle);
				TextView delete = (TextView) dialog.findViewById(R.id.tvdelete);
				Window window = getWindow();
				// Up to API 22 the text goes into the dialog's own title bar and the in-layout
				// title is hidden; on later versions the layout title shows it.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
				{
					dialog.setTitle(Html.fromHtml(messages.get(position).getMsg()));
					title.setVisibility(View.GONE);
				}
				else
				{
					title.setText(Html.fromHtml(messages.get(position).getMsg()));
					title.setVisibility(View.VISIBLE);
				}
				delete.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						// The message id is read from the list before the item is removed, because
						// removal shifts every later position down by one.
						int scrollPosition = messageList.getFirstVisiblePosition();
						messageStore.deleteMessage(messages.get(position).getMessageId());
						messageStore.close();
						messages.remove(position);
						messageAdapter.notifyDataSetChanged();
						dialog.dismiss();
						// Scrolls back near where the user was, since the data change can move the
						// list.
						messageList.smoothScrollToPosition(scrollPosition);

					}
				});
				edit.setOnClickListener(new OnClickListener()
				{
					@SuppressLint("ResourceAsColor")
					public void onClick(View arg0)
					{
						// Opens the same massgenfo layout as the new-message dialog, filled with
						// the chosen message, and reuses the activity fields for its widgets.
						dialog.dismiss();
						chatLayout.setBackgroundColor(Color.TRANSPARENT);
						final Dialog dialog = new Dialog(WhatsupfakeChat.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.massgenfo);
						dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);
						messageEdit = (EditText) dialog.findViewById(R.id.edtmsg);

						sentRadio = (RadioButton) dialog.findViewById(R.id.rdosend);
						receivedRadio = (RadioButton) dialog.findViewById(R.id.rdorecver);
						timeButton = (Button) dialog.findViewById(R.id.btntime);
						dateButton = (Button) dialog.findViewById(R.id.btndate);

						RadioButton statusSentRadio, statusReadRadio, statusWaitRadio, statusReceiveRadio;
						statusSentRadio = (RadioButton) dialog.findViewById(R.id.rdo1sent);
						statusReadRadio = (RadioButton) dialog.findViewById(R.id.rdo1read);
						statusWaitRadio = (RadioButton) dialog.findViewById(R.id.rdo1wait);
						statusReceiveRadio = (RadioButton) dialog.findViewById(R.id.rdo1recver);

						TextView saveButton = (TextView) dialog.findViewById(R.id.btn_signup);
						TextView cancelButton = (TextView) dialog.findViewById(R.id.btncancel);
						typeGroup = (RadioGroup) dialog.findViewById(R.id.msgtype);
						final TextView title = (TextView) dialog.findViewById(R.id.titleid);

						final RadioGroup msgStatusType = (RadioGroup) dialog.findViewById(R.id.msgsendtype);
						Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/instagram_bold.otf");
						final TextView typeTextView = (TextView) dialog.findViewById(R.id.tvtypemsg);
						final TextView statusTextView = (TextView) dialog.findViewById(R.id.tvtpmsg);

						saveButton.setTypeface(typeFaceBold);
						cancelButton.setTypeface(typeFaceBold);
						msgStatusType.setVisibility(View.GONE);
						title.setVisibility(View.VISIBLE);
						// Stored types are "sent" and "recived" for text, "changebg" for a
						// received image and "sentchangebg" for a sent image. Image messages hide
						// the text box, and only sent messages show the status radios.
						if (messages.get(position).getMsgType().equals("changebg"))
						{
							messageEdit.setVisibility(View.GONE);
							sentRadio.setChecked(false);
							msgStatusType.setVisibility(View.GONE);
							receivedRadio.setChecked(true);
							messageType = "recived";
							typeTextView.setVisibility(View.GONE);
							statusTextView.setVisibility(View.GONE);
							// A received image is shown with index 3, so unless the status radios
							// change it, saving stores "Read".
							statusIndex = 3;
						}
						else if (messages.get(position).getMsgType().equals("sentchangebg"))
						{
							messageEdit.setVisibility(View.GONE);
							sentRadio.setChecked(true);
							msgStatusType.setVisibility(View.VISIBLE);
							typeTextView.setVisibility(View.GONE);
							statusTextView.setVisibility(View.VISIBLE);
							receivedRadio.setChecked(false);
							messageType = "sent";
						}
						else if (messages.get(position).getMsgType().equals("sent"))
						{
							sentRadio.setChecked(true);
							msgStatusType.setVisibility(View.VISIBLE);
							typeTextView.setVisibility(View.VISIBLE);
							statusTextView.setVisibility(View.VISIBLE);
							receivedRadio.setChecked(false);
							messageType = "sent";
						}
						else if (messages.get(position).getMsgType().equals("recived"))
						{
							sentRadio.setChecked(false);
							msgStatusType.setVisibility(View.GONE);
							typeTextView.setVisibility(View.VISIBLE);
							statusTextView.setVisibility(View.GONE);
							receivedRadio.setChecked(true);
							messageType = "recived";
						}


						messageEdit.setText("" + messages.get(position).getMsg());
						// Keeping the message's own time and date in timeText and dateText means
						// saving leaves them unchanged unless a picker sets new ones.
						timeButton.setText("TIME: " + messages.get(position).getTime());
						dateButton.setText("DAY: " + messages.get(position).getDate());
						timeText = messages.get(position).getTime();
						dateText = messages.get(position).getDate();

						// A stored status outside the four known strings leaves the radios as the
						// layout defines them, and statusIndex as it was.
						if (messages.get(position).getMsgStatus().equals("Waiting"))
						{
							statusSentRadio.setChecked(false);
							statusReadRadio.setChecked(false);
							statusReceiveRadio.setChecked(false);
							statusWaitRadio.setChecked(true);
							statusIndex = 0;
						}
						else if (messages.get(position).getMsgStatus().equals("Sent"))
						{
							statusSentRadio.setChecked(true);
							statusReadRadio.setChecked(false);
							statusReceiveRadio.setChecked(false);
							statusWaitRadio.setChecked(false);
							statusIndex = 1;
						}
						else if (messages.get(position).getMsgStatus().equals("Received"))
						{
							statusSentRadio.setChecked(false);
							statusReadRadio.setChecked(false);
							statusReceiveRadio.setChecked(true);
							statusWaitRadio.setChecked(false);
							statusIndex = 2;
						}
						else if (messages.get(position).getMsgStatus().equals("Read"))
						{
							statusSentRadio.setChecked(false);
							statusReadRadio.setChecked(true);
							statusReceiveRadio.setChecked(false);
							statusWaitRadio.setChecked(false);
							statusIndex = 3;
						}
						saveButton.setText("SAVE");

						// Maps each status radio to its index in statusNames.
						msgStatusType.setOnCheckedChangeListener(new OnCheckedChangeListener()
						{
							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId)
							{
								switch (checkedId)
								{
									case R.id.rdo1wait:
										statusIndex = 0;
										break;

									case R.id.rdo1sent:
										statusIndex = 1;
										break;

									case R.id.rdo1recver:
										statusIndex = 2;
										break;

									case R.id.rdo1read:
										statusIndex = 3;
										break;
								}
							}
						});
						// Switching direction shows the status controls only for sent messages.
						// For image messages the type label stays hidden either way, because the
						// direction is kept inside the image type.
						typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
						{
							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId)
							{
								switch (checkedId)
								{
									case R.id.rdosend:
										msgStatusType.setVisibility(View.VISIBLE);
										typeTextView.setVisibility(View.VISIBLE);
										statusTextView.setVisibility(View.VISIBLE);
										if (messages.get(position).getMsgType().equals("changebg"))
										{
											typeTextView.setVisibility(View.GONE);
										}
										else if (messages.get(position).getMsgType().equals("sentchangebg"))
										{
											typeTextView.setVisibility(View.GONE);
										}
										else
										{
											typeTextView.setVisibility(View.VISIBLE);
										}
										messageType = "sent";
										break;
									case R.id.rdorecver:
										msgStatusType.setVisibility(View.GONE);
										typeTextView.setVisibility(View.GONE);
										statusTextView.setVisibility(View.GONE);
										messageType = "recived";
										if (messages.get(position).getMsgType().equals("changebg"))
										{
											typeTextView.setVisibility(View.GONE);
										}
										else if (messages.get(position).getMsgType().equals("sentchangebg"))
										{
											typeTextView.setVisibility(View.GONE);
										}
										else
										{
											typeTextView.setVisibility(View.VISIBLE);
										}
										break;
								}
							}
						});
						dateButton.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								showStartDateDialog(v);

							}
						});
						timeButton.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// The fragment's time callback is onTimeSet on this activity,
								// which relabels timeButton and sets timeText.
								dialogFragment = new TimePickerFragment();
								dialogFragment.show(getFragmentManager(), "Time Picker with Theme 2");
							}
						});
						saveButton.setOnClickListener(new OnClickListener()
						{
							public void onClick(View v)
							{
								int scrollPosition = messageList.getFirstVisiblePosition();
								// Empty text is refused with a toast and the dialog stays open.
								if (messageEdit.getText().toString().equals(""))
								{
									Toast.makeText(getApplicationContext(), "Please enter massage", Toast.LENGTH_SHORT).show();
								}
								else
								{
									// For image messages the chosen direction is folded back into
									// an image type. For example, a "changebg" message saved with
									// Sent checked becomes "sentchangebg", and its image path is
									// kept.
									if (messages.get(position).getMsgType().equals("changebg"))
									{
										if (messageType.equals("sent"))
										{
											messageType = "sentchangebg";
										}
										else if (messageType.equals("recived"))
										{
											messageType = "changebg";
										}

										// Time, date and status are the message's own, unless the
										// pickers or the status radios change them in this dialog.
										messageStore.updateMessage(new ChatMessage(chatId, "" + messageEdit.getText().toString(), timeText, dateText, messageType,
												statusNames[statusIndex], messages.get(position).getImgPath()), messages.get(position).getMessageId());

									}
									else if (messages.get(position).getMsgType().equals("sentchangebg"))
									{
										if (messageType.equals("recived"))
										{
											messageType = "changebg";
										}
										else if (messageType.equals("sent"))
										{
											messageType = "sentchangebg";
										}

										messageStore.updateMessage(new ChatMessage(chatId, "" + messageEdit.getText().toString(), timeText, dateText, messageType,
												statusNames[statusIndex], messages.get(position).getImgPath()), messages.get(position).getMessageId());
									}
									else
									{
										// Text messages are stored with an empty image path.
										messageStore.updateMessage(new ChatMessage(chatId, "" + messageEdit.getText().toString(), timeText, dateText, messageType,
												statusNames[statusIndex], ""), messages.get(position).getMessageId());
									}

									messageStore.close();
									// Updates the item in memory to match the row just written, so
									// the list redraws without reloading from the store.
									messages.get(position).setMsg(messageEdit.getText().toString());
									messages.get(position).setChatId(chatId);
									messages.get(position).setMsgType(messageType);
									messages.get(position).setMsgStatus(statusNames[statusIndex]);
									messages.get(position).setDate(dateText);
									messages.get(position).setTime(timeText);
									messageAdapter.notifyDataSetChanged();
									messageList.smoothScrollToPosition(scrollPosition);

									dialog.dismiss();
								}
							}
						});
						cancelButton.setOnClickListener(new OnClickListener()
						{
							public void onClick(View v)
							{
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				});

				dialog.show();
				return true;
			}
		});
	}

	/**
	 * Shows a confirm dialog; Save hides the button that opened it for this activity's lifetime,
	 * and Cancel only closes the dialog.
	 */
	public void showRememberDialog()
	{
		final Dialog rememberDialog = new Dialog(this);
		rememberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		rememberDialog.setContentView(R.layout.popupremember);
		rememberDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);

		TextView save = (TextView) rememberDialog.findViewById(R.id.btnsave);
		TextView cancel = (TextView) rememberDialog.findViewById(R.id.btn_cancel);
		TextView rememberText = (TextView) rememberDialog.findViewById(R.id.tvrember);

		Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/twitter_bold.ttf");
		save.setTypeface(typeFaceBold);
		cancel.setTypeface(typeFaceBold);
		rememberText.setTypeface(typeFaceBold);

		cancel.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				rememberDialog.dismiss();
			}
		});
		save.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				openRememberButton.setVisibility(View.GONE);
				rememberDialog.dismiss();
			}
		});
		rememberDialog.show();

	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent)
	{
		switch (requestCode)
		{
			case 1:
				// Code 1 copies the picked image into the app's files directory, then starts the
				// square crop on that copy. The crop does not start when the copy threw.
				if (resultCode == RESULT_OK)
				{
					try
					{
						// A successful pick supplies the chosen content URI, which is opened
						// through the content resolver.
						final Uri imageUri = imageReturnedIntent.getData();
						final InputStream imageStream = getContentResolver().openInputStream(imageUri);
						// createImageFile leaves its path in the static imageFile, which is read
						// on the next line; its return value is not used here.
						createImageFile(2);
						chatImageFile = imageFile;
						final FileOutputStream fs = new FileOutputStream(chatImageFile);
						copyStream(imageStream, fs);
						fs.close();
						imageStream.close();
						cropChatImage();
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				break;
			case 10:
				// Code 10 does the same for the background, using an "IMG_BG_" file and the
				// screen-sized crop.
				if (resultCode == RESULT_OK)
				{
					try
					{
						final Uri imageUri = imageReturnedIntent.getData();
						final InputStream imageStream = getContentResolver().openInputStream(imageUri);
						createImageFile(20);
						backgroundImageFile = imageFile;
						final FileOutputStream fs = new FileOutputStream(backgroundImageFile);
						copyStream(imageStream, fs);
						fs.close();
						imageStream.close();
						cropBackgroundImage();
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
				break;
		}
		if (requestCode == 2 && resultCode == RESULT_OK)
		{
			// Stores the cropped image as a received image message ("changebg") with the current
			// timeText and dateText, then reloads so it appears.
			messageStore.insertMessage(new ChatMessage(chatImageFile.getAbsolutePath(), "image", "changebg", timeText, dateText, chatId), chatId);
			messageStore.close();
			loadMessages();
		}
		if (requestCode == 20 && resultCode == RESULT_OK)
		{
			// The cropped background is drawn straight from its file. Nothing in this branch
			// writes it to the message store.
			String path = backgroundImageFile.getAbsolutePath();
			Drawable background = new BitmapDrawable(path);
			backgroundLayout.setBackground(background);

			// Returns focus to the input and forces the keyboard open after the crop screen.
			messageInput.requestFocus();
			InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.showSoftInput(messageInput, InputMethodManager.SHOW_FORCED);


		}
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{

	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		if (animation.equals(this.showAnimation))
		{
		}
		else if (animation.equals(this.hideAnimation))
		{

		}
	}



	@Override
	public void onBackPressed()
	{
		Whatapphome.chats = (ArrayList) Whatapphome.chatStore.loadChats(chatId);
		Whatapphome.chatAdapter = new ImageAdapter(getApplicationContext(), Whatapphome.adapterSource, Whatapphome.chats);
		Whatapphome.chatAdapter.notifyDataSetChanged();
		Whatapphome.chatListView.setAdapter(Whatapphome.chatAdapter);
		if (interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
		super.onBackPressed();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		// The static picker fragments use this reference as their context and listener.
		instance = this;
		// The ad is requested at startup so it can be ready by the time the user leaves the chat.
		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		Window window = this.getWindow();
		// The status bar colour only takes effect while the window draws the system bar
		// backgrounds and the status bar is not translucent.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			window.setStatusBarColor(getResources().getColor(R.color.whatsappcolor));
		}
		// From API 23 the font setting may be written only with the user's "modify system settings" grant.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this))
		{
			Settings.System.putFloat(getBaseContext().getContentResolver(), Settings.System.FONT_SCALE, 1.0f);
		}
		rootView = findViewById(R.id.root_view);
		openRememberButton = (ImageView) findViewById(R.id.ivfakechat);
		rootLayout = (RelativeLayout) findViewById(R.id.root_view);
		chatLayout = (RelativeLayout) findViewById(R.id.rl);
		messageInput = (EmojiconEditText) findViewById(R.id.emojicon_edit_text);
		messageList = (ListView) findViewById(R.id.listMessages);
		sendButton = (ImageView) findViewById(R.id.sendButton);
		inputText = messageInput.getText().toString();
		cameraButton = (ImageView) findViewById(R.id.iv_cam);
		getSupportActionBar().hide();
		this.showAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_show);
		this.showAnimation.setAnimationListener(this);
		this.hideAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_hide);
		this.hideAnimation.setAnimationListener(this);
		messageInput.requestFocus();
		// Both image files are named here in the same second, so they differ only by their "IMG_"
		// and "IMG_BG_" prefixes.
		storageDir = getApplicationContext().getFilesDir().getAbsolutePath();
		chatImageFile = createImageFile(2);
		backgroundImageFile = createImageFile(20);
		backButton = (ImageView) findViewById(R.id.back);
		callButton = (ImageView) findViewById(R.id.ivcall);
		attachButton = (ImageView) findViewById(R.id.ivattch);
		settingsButton = (ImageView) findViewById(R.id.ivseting);
		emojiButton = (ImageView) findViewById(R.id.emoji_btn);
		settingsIcon = (ImageView) findViewById(R.id.ivseting);
		backgroundLayout = (RelativeLayout) findViewById(R.id.rlbg);
		// The default time is the current time in the device locale. For example 14:05 formats as
		// "02:05 pm" in some locales; it is upper-cased to "02:05 PM", and dots are removed so a
		// "p.m." style becomes "PM".
		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
		timeFormat.setLenient(false);
		Date today = new Date();
		timeText = timeFormat.format(today);
		timeText = timeText.toUpperCase();
		timeText = timeText.replace(".", "");
		// A fixed default date, used until the date picker sets another.
		dateText = "JAN 9";
		// KeyboardWatcher follows keyboard changes for the root view, input and emoji button, and
		// the emoji popup is sized to the soft keyboard's area.
		keyboardWatcher = new KeyboardWatcher(this, rootView, messageInput, emojiButton);
		emojiPopup = new EmojiconsPopup(rootView, this, false);
		emojiPopup.setSizeForSoftKeyboard();
		keyboardWatcher.init();
		keyboardWatcher.start();
		InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
		emojiPopup.setSizeForSoftKeyboard();
		emojiPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				// Closing the emoji popup restores the smiley icon on its button.
				setIconResource(emojiButton, smileyIconId);
			}
		});
		emojiPopup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener()
		{
			@Override
			public void onKeyboardClose()
			{
				if (keyboardListener != null)
					keyboardListener.onKeyboardClose();
				// When the keyboard closes, the emoji popup that sits in its place is closed too.
				if (emojiPopup.isShowing())
				{
					emojiPopup.dismiss();
				}
			}

			@Override
			public void onKeyboardOpen(int keyBoardHeight)
			{
				if (keyboardListener != null)
					keyboardListener.onKeyboardOpen();
			}
		});
		emojiPopup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener()
		{
			@Override
			public void onEmojiconClicked(Emojicon emojicon)
			{
				if (messageInput == null || emojicon == null)
				{
					return;
				}

				// Inserts the emoji at the cursor and replaces any selection. min and max cope
				// with a selection made backwards, so a selection from 5 to 2 replaces characters
				// 2 to 5. A negative start means there is no cursor, so the emoji is appended.
				int start = messageInput.getSelectionStart();
				int end = messageInput.getSelectionEnd();
				if (start < 0)
				{
					messageInput.append(emojicon.getEmoji());
				}
				else
				{
					messageInput.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
				}
			}
		});
		openRememberButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showRememberDialog();

			}
		});
		emojiPopup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener()
		{
			@Override
			public void onEmojiconBackspaceClicked(View v)
			{

				// Sends a synthetic delete key to the input, so it deletes one character or emoji
				// just as the keyboard's own backspace would.
				KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
				messageInput.dispatchKeyEvent(event);

			}
		});
		emojiButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// If the keyboard is open, the emoji popup is shown over it at once. If not, the
				// input gets focus, the popup is set to show when the keyboard appears, and the
				// keyboard is requested. The second press closes the popup.
				if (!emojiPopup.isShowing())
				{
					if (emojiPopup.isKeyBoardOpen())
					{
						emojiPopup.showAtBottom();
						setIconResource(emojiButton, keyboardIconId);
					}
					else
					{
						messageInput.setFocusableInTouchMode(true);
						messageInput.requestFocus();
						emojiPopup.showAtBottomPending();

						InputMethodManager inputMgr = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMgr.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
						setIconResource(emojiButton, keyboardIconId);
					}
				}
				else
				{
					emojiPopup.dismiss();
				}
			}
		});
		keyboardWatcher.setKeyboardListener(new KeyboardWatcher.KeyboardListener()
		{
			@Override
			public void onKeyboardOpen()
			{
				Log.e("Keyboard", "open");
			}

			@Override
			public void onKeyboardClose()
			{
				Log.e("Keyboard", "close");

			}
		});
		backButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same home-list refresh as onBackPressed; finish runs first, and the ad is then
				// shown if it has loaded.
				Whatapphome.chats = (ArrayList) Whatapphome.chatStore.loadChats(chatId);
				Whatapphome.chatAdapter = new ImageAdapter(getApplicationContext(), Whatapphome.adapterSource, Whatapphome.chats);
				Whatapphome.chatAdapter.notifyDataSetChanged();
				Whatapphome.chatListView.setAdapter(Whatapphome.chatAdapter);

				finish();
				if (interstitialAd.isLoaded())
				{
					interstitialAd.show();
				}
			}
		});
		messageInput.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void afterTextChanged(Editable s)
			{
				// An empty input shows the mic icon and the camera button, and typed text shows
				// the send icon and hides the camera. Text change, focus and touch all apply the
				// same rule.
				if (messageInput.getText().toString().equals(""))
				{
					sendButton.setImageResource(R.drawable.wa_ic_mic);
					cameraButton.setVisibility(View.VISIBLE);
					messageInput.setHint("Type a message");
				}
				else
				{
					sendButton.setImageResource(R.drawable.wa_ic_send);
					cameraButton.setVisibility(View.GONE);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (messageInput.getText().toString().equals(""))
				{
					sendButton.setImageResource(R.drawable.wa_ic_mic);
					messageInput.setHint("Type a message");
					cameraButton.setVisibility(View.VISIBLE);
				}
				else
				{
					sendButton.setImageResource(R.drawable.wa_ic_send);
					cameraButton.setVisibility(View.GONE);
				}

			}
		});
		messageInput.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (messageInput.getText().toString().equals(""))
				{
					sendButton.setImageResource(R.drawable.wa_ic_mic);
					messageInput.setHint("Type a message");
					cameraButton.setVisibility(View.VISIBLE);

				}
				else
				{
					sendButton.setImageResource(R.drawable.wa_ic_send);
					cameraButton.setVisibility(View.GONE);
				}
			}
		});
		messageInput.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Each touch asks for the keyboard again.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);

				if (messageInput.getText().toString().equals(""))
				{
					sendButton.setImageResource(R.drawable.wa_ic_mic);
					messageInput.setHint("Type a message");
					cameraButton.setVisibility(View.VISIBLE);

				}
				else
				{
					sendButton.setImageResource(R.drawable.wa_ic_send);
					cameraButton.setVisibility(View.GONE);
				}

				// Returning false lets the input still handle the touch itself, so the cursor is
				// still placed.
				return false;
			}
		});
		// The store is checked or created before the first loadMessages at the end of onCreate. An
		// UncheckedIOException here is ignored.
		messageStore = new MessageDbHelper(getApplicationContext(), getApplicationContext().getFilesDir().getAbsolutePath(), "msginfo");
		try
		{
			messageStore.checkAndCreateDatabase();
		}
		catch (java.io.UncheckedIOException e)
		{

		}
		// Opens the background popup; it anchors itself from the call button's current position.
		settingsButton.setOnClickListener(new OnClickListener()
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0)
			{
				showBackgroundPopup(WhatsupfakeChat.this, anchorPoint);

			}
		});
		// The camera and attach buttons both open the gallery with code 1, so either leads to an
		// image message.
		cameraButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent, 1);
				if (messageInput.getText().toString().equals(""))
				{
					sendButton.setImageResource(R.drawable.wa_ic_mic);
					messageInput.setHint("Type a message");
				}
				else
				{
					sendButton.setImageResource(R.drawable.wa_ic_send);
				}
			}
		});
		attachButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent, 1);

				if (messageInput.getText().toString().equals(""))
				{
					sendButton.setImageResource(R.drawable.wa_ic_mic);
					messageInput.setHint("Type a message");
				}
				else
				{
					sendButton.setImageResource(R.drawable.wa_ic_send);
				}
			}
		});
		usernameView = (TextView) findViewById(R.id.tvusername);
		statusView = (TextView) findViewById(R.id.tvustatus);
		Intent in = getIntent();
		// The chat id is the "id" extra plus one, so a missing extra gives 0 and then chat 1, and
		// an id of 4 selects chat 5.
		chatId = in.getIntExtra("id", 0);
		chatId++;
		username = in.getStringExtra("username");
		status = in.getStringExtra("status");
		imagePath = in.getStringExtra("path");
		statusView.setText(status);
		usernameView.setText(username);
		ImageView timelinePicImageView = (ImageView) findViewById(R.id.timelinepic);
		// Decodes the contact picture from the given path at full colour depth; if the file cannot
		// be decoded, decodeFile returns null and the image view is left empty.
		Options options = new Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		timelinePicImageView.setImageBitmap(bitmap);
		sendButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The send button does not store anything directly; it opens the message dialog
				// with the typed text in it.
				if (messageInput.getText().toString().equals(""))
				{
					sendButton.setImageResource(R.drawable.wa_ic_mic);
					messageInput.setHint("Type a message...");
				}
				else
				{
					sendButton.setImageResource(R.drawable.wa_ic_send);
				}
				chatLayout.setBackgroundColor(Color.TRANSPARENT);
				final Dialog dialog = new Dialog(WhatsupfakeChat.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.massgenfo);
				dialog.setTitle("Message info");
				dialog.getWindow().setTitleColor(R.color.windowBackground);
				dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);
				messageEdit = (EditText) dialog.findViewById(R.id.edtmsg);
				sentRadio = (RadioButton) dialog.findViewById(R.id.rdosend);
				receivedRadio = (RadioButton) dialog.findViewById(R.id.rdorecver);
				timeButton = (Button) dialog.findViewById(R.id.btntime);
				dateButton = (Button) dialog.findViewById(R.id.btndate);
				saveButton = (TextView) dialog.findViewById(R.id.btn_signup);
				cancelButton = (TextView)  dialog.findViewById(R.id.btncancel);
				typeGroup = (RadioGroup) dialog.findViewById(R.id.msgtype);
				final TextView title = (TextView) dialog.findViewById(R.id.titleid);
				final TextView typeTextView = (TextView) dialog.findViewById(R.id.tvtypemsg);
				final TextView statusTextView = (TextView) dialog.findViewById(R.id.tvtpmsg);
				// A new message starts as received, with the status radios hidden.
				messageType = "recived";
				statusTextView.setVisibility(View.GONE);
				receivedRadio.setChecked(true);
				Typeface typeFaceBold = Typeface.createFromAsset(getAssets(), "fonts/instagram_bold.otf");
				saveButton.setTypeface(typeFaceBold);
				cancelButton.setTypeface(typeFaceBold);

				// Received messages are saved with index 3, that is "Read", unless the sent
				// direction is chosen and another status is picked.
				statusIndex = 3;
				final RadioGroup msgSendType = (RadioGroup) dialog.findViewById(R.id.msgsendtype);
				msgSendType.setVisibility(View.GONE);
				title.setVisibility(View.VISIBLE);

				messageEdit.setText(messageInput.getText().toString());

				msgSendType.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId)
					{
						switch (checkedId)
						{
							case R.id.rdo1wait:
								statusIndex = 0;

								break;

							case R.id.rdo1sent:
								statusIndex = 1;

								break;

							case R.id.rdo1recver:
								statusIndex = 2;
								break;

							case R.id.rdo1read:
								statusIndex = 3;

								break;

						}
					}
				});

				// Choosing Sent shows the status radios; choosing Received hides them again, but
				// keeps whatever statusIndex was last chosen.
				typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId)
					{
						switch (checkedId)
						{
							case R.id.rdosend:

								msgSendType.setVisibility(View.VISIBLE);
								statusTextView.setVisibility(View.VISIBLE);
								messageType = "sent";
								break;

							case R.id.rdorecver:

								msgSendType.setVisibility(View.GONE);
								messageType = "recived";
								statusTextView.setVisibility(View.GONE);
								break;
						}
					}
				});
				dateButton.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						showStartDateDialog(v);
					}
				});
				timeButton.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dialogFragment = new TimePickerFragment();
						dialogFragment.show(getFragmentManager(), "Time Picker with Theme 2");
					}
				});
				saveButton.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						if (messageEdit.getText().toString().equals(""))
						{
							Toast.makeText(getApplicationContext(), "Please enter massage", Toast.LENGTH_SHORT).show();
						}
						else
						{
							// Stores the new text message with the shared timeText and dateText
							// and an empty image path, then reloads this chat and the home list.
							messageStore.insertMessage(new ChatMessage(chatId, messageEdit.getText().toString(), timeText, dateText, messageType, statusNames[statusIndex], ""),
							                           chatId);
							messageStore.close();
							loadMessages();
							Whatapphome.chats = (ArrayList) Whatapphome.chatStore.loadChats(chatId);
							Whatapphome.chatAdapter = new ImageAdapter(getApplicationContext(), Whatapphome.adapterSource, Whatapphome.chats);
							Whatapphome.chatAdapter.notifyDataSetChanged();
							Whatapphome.chatListView.setAdapter(Whatapphome.chatAdapter);
							dialog.dismiss();
						}
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		// Loads messages last, after chatId, messageStore and the list view are all ready.
		loadMessages();

	}

	/**
	 * Builds a light-themed 12-hour time picker, using the static instance as its context and as
	 * its time-set listener.
	 */
	public static class TimePickerFragment extends DialogFragment
	{

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			timePickerDialog = new TimePickerDialog(instance, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, instance, initialHour, initialMinute, false);
			return timePickerDialog;
		}
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute)
	{
		String AmPmString = hourOfDay > 11 ? "PM" : "AM";
		int hourValue = (hourOfDay > 11) ? hourOfDay - 12 : hourOfDay;
		// Noon and midnight read as 12 on a 12-hour clock
		if (hourValue == 0)
		{
			hourValue = 12;
		}
		// Minutes under 10 get a leading zero, so 9:05 does not read as 9:5.
		if (minute < 10)
		{
			timeButton.setText("Time: " + hourValue + ":0" + minute + " " + AmPmString);
			timeText = hourValue + ":0" + minute + " " + AmPmString;
		}
		else
		{
			timeButton.setText("Time: " + hourValue + ":" + minute + " " + AmPmString);
			timeText = hourValue + ":" + minute + " " + AmPmString;
		}

		selectedHour = hourOfDay;
		selectedMinute = minute;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{

		// Get the location of the call button
		int[] location = new int[2];
		callButton.getLocationOnScreen(location);

		// Initialize the Point with x, and y positions
		anchorPoint = new Point();
		anchorPoint.x = location[0];
		anchorPoint.y = location[1];

	}

	/**
	 * Opens a date picker at the static year, month and day; choosing a date updates the shared
	 * date and the label on the open dialog's date button.
	 */
	public static class DatePickerFragment extends DialogFragment
			implements DatePickerDialog.OnDateSetListener
	{

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{

			return new DatePickerDialog(instance, this, year, month, day);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			// The class name is needed for year because the year parameter hides the static field;
			// monthOfYear and dayOfMonth do not clash with month and day.
			WhatsupfakeChat.year = year;
			month = monthOfYear;
			day = dayOfMonth;
			updateDateText();
		}

		/**
		 * Builds the date text as a three-letter month and the day. For example month index 2
		 * becomes 3 and the text " MAR  14", shown on the button as "DATE:  MAR  14". A month
		 * outside 1 to 12 leaves dateText as it was.
		 */
		private void updateDateText()
		{
			// The picker counts months from 0
			int month = WhatsupfakeChat.month + 1;
			if (month == 1)
			{
				dateText = " JAN  " + day;
			}
			else if (month == 2)
			{
				dateText = " FEB  " + day;
			}
			else if (month == 3)
			{
				dateText = " MAR  " + day;
			}
			else if (month == 4)
			{
				dateText = " APR  " + day;
			}
			else if (month == 5)
			{
				dateText = " MAY  " + day;
			}
			else if (month == 6)
			{
				dateText = " JUN  " + day;
			}
			else if (month == 7)
			{
				dateText = " JUL  " + day;
			}
			else if (month == 8)
			{
				dateText = " AUG  " + day;
			}
			else if (month == 9)
			{
				dateText = " SEP  " + day;
			}
			else if (month == 10)
			{
				dateText = " OCT  " + day;
			}
			else if (month == 11)
			{
				dateText = " NOV  " + day;
			}
			else if (month == 12)
			{
				dateText = " DEC  " + day;
			}
			dateButton.setText("DATE: " + dateText);
		}

	}

	/**
	 * Opens the date picker fragment; the chosen date flows through DatePickerFragment into
	 * dateText and the current dialog's date button.
	 */
	public void showStartDateDialog(View v)
	{
		DatePickerFragment datePickerFragment = new DatePickerFragment();
		datePickerFragment.show(getFragmentManager(), "start_date_picker");
	}

}
