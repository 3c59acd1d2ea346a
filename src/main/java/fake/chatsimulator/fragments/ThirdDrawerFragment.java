/*
 * A drawer page that only shows the fragment_about layout. It is inflated without attaching, so
 * the fragment manager places it in the container.
 */
package fake.chatsimulator.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fake.chatsimulator.R;

public class ThirdDrawerFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_about, container, false);
	}
}
