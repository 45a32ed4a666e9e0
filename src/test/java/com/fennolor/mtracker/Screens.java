package com.fennolor.mtracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

/**
 * Starts the app as its launcher does and opens its screens from the options menu.
 */
class Screens
{
	/**
	 * Contacts added to the stand-in provider after register() and before this show on the start.
	 */
	static MainActivity start()
	{
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static Menu menu(MainActivity activity)
	{
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	static Fragment open(MainActivity activity, String title)
	{
		Menu menu = menu(activity);
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().equals(title))
				activity.onOptionsItemSelected(menu.getItem(i));
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/**
	 * The text of the view with that id under root, or null when that view is not shown.
	 */
	static String text(View root, int id)
	{
		TextView view = root.findViewById(id);
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}
}
