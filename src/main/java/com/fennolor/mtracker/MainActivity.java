/*
 * Hosts one screen at a time in the activity's content view. onCreate shows the contacts list on a
 * fresh start, and the options menu built from SCREENS swaps in any of the three screens. The
 * switch cases 0 to 2 must follow the order of SCREENS, or a title would open the wrong screen.
 */
package com.fennolor.mtracker;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Opens on the contacts screen. The options menu switches between the three screens; an item's id
 * is its index in SCREENS.
 */
public class MainActivity extends Activity
{
	static final String[] SCREENS = {"Contacts", "City GPS", "Device Details"};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager brings back the shown screen, so only a fresh start
		// adds one; otherwise the restored screen would be replaced by contacts.
		if(savedInstanceState==null)
			showScreen(new FragmentContacts());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		for(int i=0;i<SCREENS.length;i++)
			menu.add(Menu.NONE, i, i, SCREENS[i]);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case 0:
				showScreen(new FragmentContacts());
				return true;
			case 1:
				showScreen(new FragmentCityGPS());
				return true;
			case 2:
				showScreen(new FragmentDeviceDetails());
				return true;
		}
		// Any id other than 0 to 2 is left to the superclass.
		return super.onOptionsItemSelected(item);
	}

	void showScreen(Fragment fragment)
	{
		// replace removes whatever fragment the container holds before adding the new one, so
		// screens never stack; commit schedules the change rather than running it at once.
		getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}
}
