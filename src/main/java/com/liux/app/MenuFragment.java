/*
 * Inflates menu_fragment and wires its home entry to AppHelper's closeMenu, so a tap hides the
 * menu and leaves the current content in front.
 */
package com.liux.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The side menu: the app's name and a way back to the home content.
 */
public class MenuFragment extends AppHelper {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_fragment, container, false);
		view.findViewById(R.id.menu_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
		return view;
	}
}
