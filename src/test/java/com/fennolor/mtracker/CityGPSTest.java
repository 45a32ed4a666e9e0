/*
 * Drives the City GPS screen through its Find and Show Map buttons and checks the result views,
 * toasts and map intent. Each test registers an empty StubContactsProvider, starts MainActivity
 * through Screens and opens the screen from the menu. find() types a city and clicks Find, so each
 * call replaces the previous result or toast.
 */
package com.fennolor.mtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CityGPSTest
{
	MainActivity activity;
	FragmentCityGPS screen;

	@Before
	public void openScreen()
	{
		// The contacts screen shown at start queries the contacts URI, so the provider is
		// registered before the activity starts.
		StubContactsProvider.register();
		activity = Screens.start();
		screen = (FragmentCityGPS) Screens.open(activity, "City GPS");
	}

	void find(String city)
	{
		screen.autoCompleteTextCityNameGPS.setText(city);
		screen.btnFindGPSLatLong.performClick();
	}

	@Test
	public void findShowsCityOrToastsWhy()
	{
		find("Rio de Janeiro");
		assertEquals(View.VISIBLE, screen.layoutGPSResult.getVisibility());
		assertEquals("City : Rio de Janeiro", Screens.text(screen.rootView, R.id.textViewResultCityGPS));
		assertEquals("Latitude    : -22.9068\nLongitude : -43.1729", Screens.text(screen.rootView, R.id.textViewResultLAtLongGPS));
		assertEquals("Country : Brazil", Screens.text(screen.rootView, R.id.textViewResultCountryGPS));
		// No maps activity is registered here, and Show Map stays hidden; the next test registers
		// one and expects the button shown.
		assertEquals(View.INVISIBLE, screen.btnShowMap.getVisibility());

		// Spaces around the name still find the city.
		find(" Cape Town ");
		assertEquals("Country : South Africa", Screens.text(screen.rootView, R.id.textViewResultCountryGPS));

		find("");
		assertEquals("Please Enter City Name", ShadowToast.getTextOfLatestToast());
		// 42.5 is a number, so it gets its own toast rather than the empty-name one.
		find("42.5");
		assertEquals("Invalid Input : Please Enter City Name", ShadowToast.getTextOfLatestToast());
		find("Atlantis");
		assertEquals("City Not Found in Database.", ShadowToast.getTextOfLatestToast());
		// A city not in the data hides the result block that Cape Town left visible.
		assertEquals(View.INVISIBLE, screen.layoutGPSResult.getVisibility());
	}

	@Test
	public void showMapOpensTheCityInMaps()
	{
		ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("geo");
		// The package manager needs an activity that takes VIEW intents with geo data before the
		// map intent can resolve.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(maps);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(maps, filter);

		find("Tokyo");
		assertEquals(View.VISIBLE, screen.btnShowMap.getVisibility());
		screen.btnShowMap.performClick();
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The geo URI holds latitude first, then longitude.
		assertEquals("geo:35.6762,139.6503", map.getDataString());
		assertEquals("com.google.android.apps.maps", map.getPackage());
	}

	@Test
	public void numbersAreToldFromNames()
	{
		assertTrue(SupportMethods.isNumeric("12"));
		assertTrue(SupportMethods.isNumeric("-3.5"));
		assertFalse(SupportMethods.isNumeric("Paris"));
		assertFalse(SupportMethods.isNumeric("4th Town"));

		// isNumber accepts ".5", while isNumeric's pattern needs a digit before the point, so the
		// two checks differ on that input.
		assertTrue(screen.isNumber("-33.8"));
		assertTrue(screen.isNumber(".5"));
		assertFalse(screen.isNumber("Town"));
	}
}
