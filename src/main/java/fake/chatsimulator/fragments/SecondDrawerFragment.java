/*
 * A drawer page whose only control opens the Image_gallery screen. It is inflated without
 * attaching, so the fragment manager places it in the container.
 */
package fake.chatsimulator.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import fake.chatsimulator.Image_gallery;
import fake.chatsimulator.R;

public class SecondDrawerFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gallery, container, false);
		Button openGallery = (Button) view.findViewById(R.id.openGallery);
		openGallery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), Image_gallery.class));
			}
		});
		return view;
	}
}
