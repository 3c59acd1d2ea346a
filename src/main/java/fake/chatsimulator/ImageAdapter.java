/*
 * Fills the contact list. Each row shows a UserInfo's name and picture and, when a ChatRecord has
 * the same chat id, that record's time and text. The full records list is scanned for every row.
 */
package fake.chatsimulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

	ArrayList<UserInfo> items;
	ArrayList<ChatRecord> records;

	Context context;

	private static LayoutInflater inflater = null;

	public ImageAdapter(Context context, ArrayList<UserInfo> items,
			ArrayList<ChatRecord> records) {
		this.context = context;
		this.items = items;
		this.records = records;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself rather than the UserInfo, so callers index items themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ContactHolder holder = new ContactHolder();
		View rowView = convertView;
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.imgeadpter, null);
			holder.imageView = (ImageView) rowView.findViewById(R.id.imgview);
			holder.nameText = (TextView) rowView.findViewById(R.id.txtname);
			holder.statusText = (TextView) rowView.findViewById(R.id.txtstatus);
			holder.timeText = (TextView) rowView.findViewById(R.id.txttime);

			rowView.setTag(holder);
		} else {
			holder = (ContactHolder) rowView.getTag();
		}
		int chatId = items.get(position).getId();
		holder.nameText.setText(items.get(position).getUsername());
		int length = records.size();	
		// Both fields are first blanked to a single space, so a recycled row keeps no other
		// contact's text.
		holder.timeText.setText(" ");
		holder.statusText.setText(" ");
		// When several records share the chat id, the last one in the list wins, because each
		// match overwrites the text. loadChats returns at most one record per contact.
		if(length != 0){
			for (int i = 0; i < length; i++) {
				if (chatId == records.get(i).getChatId()) {
					holder.timeText.setText(records.get(i).getTime() + " ");
					holder.statusText.setText(records.get(i).getMsg() + " ");
				}
			}
		}
	
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bitmap = null;
		// Decodes the picture at full size in 32-bit ARGB on every bind. A missing or undecodable
		// path gives a null bitmap, which clears the image view.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bitmap = BitmapFactory.decodeFile(items.get(position).getPath(), options);
		holder.imageView.setImageBitmap(bitmap);
		return rowView;

	}

	public class ContactHolder {
		TextView nameText, timeText, statusText;
		ImageView imageView;
	}

}
