/*
 * closeMenu needs the fragment attached to an activity whose layout holds the slidingMenu view.
 */
package com.liux.app;

import android.support.v4.app.Fragment;

import com.liux.app.widget.SlidingMenu;

/**
 * A fragment of the home's side menu; it can close the menu it sits in.
 */
public class AppHelper extends Fragment {

	protected void closeMenu() {
		((SlidingMenu) getActivity().findViewById(R.id.slidingMenu)).closeMenu();
	}
}
