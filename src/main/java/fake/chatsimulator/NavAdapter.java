/*
 * Feeds the navigation drawer's list from a list of NavItem entries. getView inflates nav_item
 * only when no recycled row is passed in, and it refills the icon and title on every call, so a
 * reused row never keeps an older entry's content. The item id is just the position.
 */
package fake.chatsimulator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class NavAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NavItem> navItems;

	public NavAdapter(Context context, ArrayList<NavItem> navItems) {
		this.context = context;
		this.navItems = navItems;
	}

	@Override
	public int getCount() {
		return navItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.nav_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.navIcon);
		TextView title = (TextView) convertView.findViewById(R.id.navTitle);
		icon.setImageResource(navItems.get(position).getIcon());
		title.setText(navItems.get(position).getTitle());
		return convertView;
	}
}
