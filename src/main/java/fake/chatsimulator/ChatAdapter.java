/*
 * Supplies chat rows to a list view from a static list of ChatMessage objects. It picks one of
 * four row layouts from each message's type string: received text, sent text, received image or
 * sent image. getItemViewType and getView branch on the same strings, so a view the list recycles
 * for a row matches the holder its branch casts the tag to. Each branch inflates its layout once
 * and caches the child views in a holder set as the view's tag. It then picks a bubble background
 * from the previous message and fills in the text, time, status icon or image.
 */
package fake.chatsimulator;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter {

	/**
	 * Static, so every ChatAdapter shares it. Each constructor call replaces it with the list
	 * passed in, and all counts and lookups read whichever list was set last.
	 */
	public static ArrayList<ChatMessage> chats = new ArrayList<ChatMessage>();
	Context context;
	int[] statusIcons = { R.drawable.wa_ic_waiting, R.drawable.wa_ic_sent,
			R.drawable.wa_ic_received, R.drawable.wa_ic_read };

	String[] statusLabels = new String[] { "Waiting", "Sent", "Received",
			"Read" };

	private static LayoutInflater inflater = null;

	/**
	 * Keeps the context, which getView uses to inflate layouts and load drawables.
	 */
	public ChatAdapter(Context context, ArrayList<ChatMessage> chats) {
		this.context = context;
		ChatAdapter.chats = chats;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Configuration config = context.getResources().getConfiguration();
		config.fontScale = 1;

	}

	public int getCount() {
		return chats.size();
	}

	public Object getItem(int position) {
		return chats.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public int getViewTypeCount() {
		// Four layouts give four recycling pools. This count must match the distinct values
		// getItemViewType returns, 0 to 3.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		ChatMessage chat = chats.get(position);
		if (chat.getMsgType().equals("sent"))
			return 0;
		else if (chat.getMsgType().equals("recived"))
			return 1;
		else if (chat.getMsgType().equals("changebg"))
			return 2;
		else
			return 3;
	}

	/**
	 * Branches on the message type in the same way as getItemViewType. Casting a recycled view's
	 * tag depends on the list handing back convertView only from the same view type.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ReceivedTextHolder holder1 = null;
		SentTextHolder holder2 = null;
		ReceivedImageHolder holder3 = null;
		SentImageHolder holder4 = null;
		View view = null;

		ChatMessage chat = chats.get(position);

		// Received text row.
		if (chats.get(position).getMsgType().equals("recived")) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.chat_user1_item, null);
				holder1 = new ReceivedTextHolder();
				holder1.messageText = (TextView) convertView
						.findViewById(R.id.message_text);
				holder1.timeText = (TextView) convertView
						.findViewById(R.id.time_text);

				holder1.bubble = (LinearLayout) convertView
						.findViewById(R.id.chatrecv);

				convertView.setTag(holder1);
			} else {
				holder1 = (ReceivedTextHolder) convertView.getTag();

			}

			// The first row has no predecessor, so it gets the plain incoming bubble. After that,
			// a received row that follows another received row, text or image, gets the _ext
			// variant. A run from one side therefore shows one plain bubble and then
			// continuations. Example: types sent, recived, recived give position 1 wa_ic_in and
			// position 2 wa_ic_in_ext.
			if (position == 0 || position < 1) {
				holder1.bubble.setBackgroundResource(R.drawable.wa_ic_in);
			} else {
				if ((chats.get(position - 1).getMsgType().equals("recived"))
						|| (chats.get(position - 1).getMsgType()
								.equals("changebg"))) {
					holder1.bubble
							.setBackgroundResource(R.drawable.wa_ic_in_ext);
				} else {
					holder1.bubble.setBackgroundResource(R.drawable.wa_ic_in);
				}

			}
			holder1.messageText.setText(chats.get(position).getMsg());
			holder1.timeText.setText(chats.get(position).getTime());

			view = convertView;

		} else if (chats.get(position).getMsgType().equals("sent")) {

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.chat_user2_item, null);
				holder2 = new SentTextHolder();
				holder2.messageText = (TextView) convertView
						.findViewById(R.id.message_text);
				holder2.timeText = (TextView) convertView
						.findViewById(R.id.time_text);
				holder2.statusIcon = (ImageView) convertView
						.findViewById(R.id.user_reply_status);
				holder2.bubble = (ChatLayout) convertView.findViewById(R.id.bubble);

				convertView.setTag(holder2);
			} else {
				holder2 = (SentTextHolder) convertView.getTag();
			}
			// Same rule for sent rows: the previous row counts as the same side when its type is
			// "sent" or "sentchangebg".
			if (position == 0 || position < 1) {
				holder2.bubble.setBackgroundResource(R.drawable.wa_ic_out);
			} else {
				if ((chats.get(position - 1).getMsgType().equals("sent"))
						|| (chats.get(position - 1).getMsgType()
								.equals("sentchangebg"))) {

					holder2.bubble
							.setBackgroundResource(R.drawable.wa_ic_out_ext);
				} else {
					holder2.bubble.setBackgroundResource(R.drawable.wa_ic_out);
				}

			}

			holder2.messageText.setText(chats.get(position).getMsg());
			holder2.timeText.setText(chats.get(position).getTime());
			// Maps the status string to its icon. Any other status leaves the icon as it was,
			// which on a recycled row is the earlier message's icon. A null status throws at the
			// first equals.
			if (chats.get(position).getMsgStatus().equals("Waiting")) {
				holder2.statusIcon.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.wa_ic_waiting));
			} else if (chats.get(position).getMsgStatus().equals("Sent")) {
				holder2.statusIcon.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.wa_ic_sent));
			} else if (chats.get(position).getMsgStatus().equals("Received")) {
				holder2.statusIcon.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.wa_ic_received));
			} else if (chats.get(position).getMsgStatus().equals("Read")) {
				holder2.statusIcon.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.wa_ic_read));
			}
			view = convertView;

		} else if (chats.get(position).getMsgType().equals("changebg")) {

			// Received image row: only the picture and the time, no message text.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.chat_user_3, null);
				holder3 = new ReceivedImageHolder();
				holder3.bubble = (RelativeLayout) convertView
						.findViewById(R.id.chatrecv);
				holder3.timeText = (TextView) convertView
						.findViewById(R.id.time_text);
				holder3.image = (ImageView) convertView
						.findViewById(R.id.message_img);

				convertView.setTag(holder3);
			} else {
				holder3 = (ReceivedImageHolder) convertView.getTag();

			}

			// The continuation check mirrors received text rows but uses the wu_ drawables.
			if (position == 0 || position < 1) {
				holder3.bubble.setBackgroundResource(R.drawable.wu_ic_in);
			} else {

				if ((chats.get(position - 1).getMsgType().equals("recived"))
						|| (chats.get(position - 1).getMsgType()
								.equals("changebg"))) {
					holder3.bubble
							.setBackgroundResource(R.drawable.wu_ic_in_ext);
				} else {
					holder3.bubble.setBackgroundResource(R.drawable.wu_ic_in);
				}

			}

			// Decodes the whole file on every bind, with no caching. BitmapFactory.decodeFile
			// returns null when the path is missing or is not an image.
			Bitmap bitmap = BitmapFactory.decodeFile(chats.get(position)
					.getImgPath());
			RoundedBitmapDrawable roundedImage = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
			// Rounds the corners with a 10-pixel radius.
			roundedImage.setCornerRadius(10.0F);
			roundedImage.setAntiAlias(true);
			holder3.image.setImageDrawable(roundedImage);

			holder3.timeText.setText(chats.get(position).getTime());
			view = convertView;
		} else if (chats.get(position).getMsgType().equals("sentchangebg")) {

			// Sent image row.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.chat_user_4, null);
				holder4 = new SentImageHolder();
				holder4.bubble = (RelativeLayout) convertView
						.findViewById(R.id.chatsent);
				holder4.statusIcon = (ImageView) convertView
						.findViewById(R.id.user_reply_status);
				holder4.timeText = (TextView) convertView
						.findViewById(R.id.time_text);
				holder4.image = (ImageView) convertView
						.findViewById(R.id.message_img);
				convertView.setTag(holder4);
			} else {
				holder4 = (SentImageHolder) convertView.getTag();
			}
			if (position == 0 || position < 1) {
				holder4.bubble.setBackgroundResource(R.drawable.wu_ic_out);
			} else {
				if ((chats.get(position - 1).getMsgType().equals("sent"))
						|| (chats.get(position - 1).getMsgType()
								.equals("sentchangebg"))) {
					holder4.bubble.setBackgroundResource(R.drawable.wu_ic_out_ext);
				} else {
					holder4.bubble.setBackgroundResource(R.drawable.wu_ic_out);
				}

			}
			holder4.timeText.setText(chats.get(position).getTime());
			// Sent image rows use their own icons for the first three statuses and share
			// wa_ic_read with sent text rows.
			if (chats.get(position).getMsgStatus().equals("Waiting")) {
				holder4.statusIcon.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.icon_clock2));
			} else if (chats.get(position).getMsgStatus().equals("Sent")) {
				holder4.statusIcon.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.single));
			} else if (chats.get(position).getMsgStatus().equals("Received")) {
				holder4.statusIcon.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.double_tick));
			} else if (chats.get(position).getMsgStatus().equals("Read")) {
				holder4.statusIcon.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.wa_ic_read));
			}

			Bitmap bitmap = BitmapFactory.decodeFile(chats.get(position)
					.getImgPath());
			RoundedBitmapDrawable roundedImage = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
			roundedImage.setCornerRadius(10.0F);
			roundedImage.setAntiAlias(true);
			holder4.image.setImageDrawable(roundedImage);

			view = convertView;
		}
		return view;
	}

	/**
	 * The holders keep the child views found at inflation, so rebinding a recycled row skips
	 * findViewById.
	 */
	private class ReceivedTextHolder {
		public TextView messageText;
		public TextView timeText;

		public LinearLayout bubble;
	}

	private class SentTextHolder {
		public TextView messageText;
		public TextView timeText;
		public ImageView statusIcon;

		public ChatLayout bubble;
	}

	private class ReceivedImageHolder {

		public ImageView image;
		public TextView timeText;
		public RelativeLayout bubble;

	}

	private class SentImageHolder {
		public ImageView image;
		public TextView timeText;
		public ImageView statusIcon;
		public RelativeLayout bubble;

	}

}
