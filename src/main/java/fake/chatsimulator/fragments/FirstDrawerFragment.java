package fake.chatsimulator.fragments;

import android.app.Fragment;

/**
 * Home: no page of its own. Its view is null, so it only takes away the page shown and leaves
 * the main icons.
 */
public class FirstDrawerFragment extends Fragment {
}
