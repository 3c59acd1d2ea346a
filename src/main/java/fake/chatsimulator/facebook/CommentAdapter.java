/*
 * Feeds a ListView from a shared list of CommentItem objects, one inflated row per comment.
 * getCount reads the list's current size, so the owner adds to that same list and calls
 * notifyDataSetChanged to redraw; getView then fills a new or recycled row through a cached holder
 * and loads the picture with Glide.
 */
package fake.chatsimulator.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fake.chatsimulator.R;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	
	Context context;
	ArrayList<CommentItem> comments;
	LayoutInflater inflater;
	
	public CommentAdapter(Context ctx , ArrayList<CommentItem> cmnts){
		
		this.context = ctx;
		this.comments = cmnts;
        // The inflater is fetched once and reused for every row that has no recycled view.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
		
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View vg = convertView;
		CommentViewHolder holder;
		// A null convertView means no row is free to recycle, so one is inflated and its child
		// views are looked up once and kept as the view's tag; recycled rows reuse that tag and
		// skip findViewById.
		if (vg == null) {// Instantice view to get Reference
			vg = inflater.inflate(R.layout.cmntlistview, null);
			holder = new CommentViewHolder(); 
			holder.imageView = (ImageView) vg.findViewById(R.id.imgcmnt);
			holder.nameView = (TextView) vg.findViewById(R.id.cmntname);
			holder.textView = (TextView) vg.findViewById(R.id.cmnttext);
			holder.dateView = (TextView) vg.findViewById(R.id.cmntdate);
			holder.likeView = (TextView) vg.findViewById(R.id.cmntlike);
			holder.videoLayout = (LinearLayout) vg.findViewById(R.id.lVideo);
			vg.setTag(holder);
		}else{
			holder = (CommentViewHolder) vg.getTag();
		}
		// Set Values on View by get data from list
		holder.nameView.setText(comments.get(position).getName());
		holder.textView.setText(comments.get(position).getText());
		holder.dateView.setText(comments.get(position).getDate());
		holder.likeView.setText(comments.get(position).getLike());
	
		// thumbnail(0.1f) first shows a copy at a tenth of the size while the full image loads.
		Glide.with(context).load(comments.get(position).getImagePath())
        .thumbnail(0.1f)
        .into(holder.imageView);
		
		return vg;
	}
	
	class CommentViewHolder{
		ImageView imageView;
		TextView nameView;
		TextView textView;
		TextView dateView;
		TextView likeView;
		LinearLayout videoLayout;
	}
}
