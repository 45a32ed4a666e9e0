package com.fennolor.mtracker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches MainActivity under Robolectric with a few contacts in the stand-in provider,
 * opens each screen from the menu and prints what it shows. Run it with
 * mvn -q test -Dtest=MTrackerStart
 */
@RunWith(RobolectricTestRunner.class)
public class MTrackerStart
{
	@Test
	public void run()
	{
		Application application = RuntimeEnvironment.getApplication();
		StubContactsProvider.register();
		StubContactsProvider.addContact(application, "Asha", "+91 98450 12345");
		StubContactsProvider.addContact(application, "Arjun", "044 2345 6789", "09820012345");
		StubContactsProvider.addContact(application, "Bank Helpline", "1800 425 1234");
		// the permissions the manifest asks for are granted at install
		shadowOf(application).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);

		MainActivity activity = Screens.start();
		print("Contacts", activity.findViewById(android.R.id.content));

		FragmentCityGPS city = (FragmentCityGPS) Screens.open(activity, "City GPS");
		city.autoCompleteTextCityNameGPS.setText("New Delhi");
		city.btnFindGPSLatLong.performClick();
		print("City GPS, after Find on New Delhi", city.rootView);

		print("Device Details", Screens.open(activity, "Device Details").getView());
	}

	static void print(String screen, View view)
	{
		System.out.println("== " + screen + " ==");
		printTexts(view);
	}

	static void printTexts(View view)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " | "));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
