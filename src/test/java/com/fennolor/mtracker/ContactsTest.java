/*
 * Checks the contacts screen, the options menu, the dial and SMS intents of a row, number clean-up
 * and ServiceAndLocationFinder's parsing. Each test registers an empty StubContactsProvider, adds
 * three contacts and starts MainActivity, which opens on the contacts list. Rows are read by
 * position, so the asserts rely on the name order Amit, Anil, Bala.
 */
package com.fennolor.mtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest
{
	MainActivity activity;

	@Before
	public void start()
	{
		StubContactsProvider.register();
		Context context = RuntimeEnvironment.getApplication();
		StubContactsProvider.addContact(context, "Bala", "+91 70000 00000");
		// The row is expected to show Anil's second number, +91 98100 12345, giving Airtel and
		// Delhi; the first, 9414012345, would map to BSNL Rajasthan.
		StubContactsProvider.addContact(context, "Anil", "9414012345", "+91 98100 12345");
		StubContactsProvider.addContact(context, "Amit", "18001234567");
		// Started after the inserts so the list query sees all three contacts.
		activity = Screens.start();
	}

	ListFragment contacts()
	{
		return (ListFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	View row(int position)
	{
		// getChildAt counts only laid-out rows, so this matches list positions while the list is
		// unscrolled.
		return contacts().getListView().getChildAt(position);
	}

	@Test
	public void menuOpensEachScreen()
	{
		Menu menu = Screens.menu(activity);
		assertEquals(3, menu.size());
		assertEquals(FragmentCityGPS.class, Screens.open(activity, "City GPS").getClass());
		assertEquals(FragmentDeviceDetails.class, Screens.open(activity, "Device Details").getClass());
		assertEquals(FragmentContacts.class, Screens.open(activity, "Contacts").getClass());
	}

	@Test
	public void listShowsEachContactWithHeaderNumberAndLocation()
	{
		View row = row(0);
		assertEquals("A", Screens.text(row, R.id.textViewContactNameHeader));
		assertEquals("Amit", Screens.text(row, R.id.textViewSmartContactName));
		assertEquals("Toll Free Number", Screens.text(row, R.id.textViewSmartContactLocation));
		row = row(1);
		// Anil shares Amit's first letter, so the header is hidden and Screens.text returns null.
		assertNull(Screens.text(row, R.id.textViewContactNameHeader));
		assertEquals("Anil", Screens.text(row, R.id.textViewSmartContactName));
		assertEquals("+91 98100 12345", Screens.text(row, R.id.textViewSmartContactNumber));
		assertEquals("Delhi", Screens.text(row, R.id.textViewSmartContactLocation));
		ImageView provider = row.findViewById(R.id.imageViewContactServiceProvide);
		assertEquals(R.drawable.provider_airtel, shadowOf(provider.getDrawable()).getCreatedFromResId());
		row = row(2);
		// The letter changes from A to B, so Bala's row shows a header again.
		assertEquals("B", Screens.text(row, R.id.textViewContactNameHeader));
		assertEquals("Unknown Location", Screens.text(row, R.id.textViewSmartContactLocation));
	}

	@Test
	public void contactsWithoutNameTakeNoHeaderAndKeepTheListUp()
	{
		Context context = RuntimeEnvironment.getApplication();
		// In SQLite's ORDER BY, the null name sorts first and the empty name next, taking rows 0
		// and 1 ahead of Amit.
		StubContactsProvider.addContact(context, null, "9810012345");
		StubContactsProvider.addContact(context, "", "9810012345");
		activity = Screens.start();
		assertNull(Screens.text(row(1), R.id.textViewContactNameHeader));
		assertEquals("A", Screens.text(row(2), R.id.textViewContactNameHeader));
		assertEquals("Amit", Screens.text(row(2), R.id.textViewSmartContactName));
	}

	@Test
	public void rowFirstShownAfterALaterOneShowsItsOwnNumber()
	{
		// A new adapter on the same cursor draws row 2 before row 0, checking that a row's number
		// does not come from the row drawn before it.
		ContactListAdapter adapter = new ContactListAdapter(activity, ((ContactListAdapter) contacts().getListAdapter()).cursorName);
		adapter.getView(2, null, contacts().getListView());
		assertEquals("18001234567", Screens.text(adapter.getView(0, null, contacts().getListView()), R.id.textViewSmartContactNumber));
	}

	@Test
	public void callAndSmsIconsOpenTheRowsNumber()
	{
		row(1).findViewById(R.id.imageViewCall).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		// The tel URI keeps the number as stored, spaces included.
		assertEquals("tel:+91 98100 12345", call.getDataString());

		row(1).findViewById(R.id.imageViewSMS).performClick();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto", sms.getData().getScheme());
		assertEquals("+91 98100 12345", sms.getData().getSchemeSpecificPart());
	}

	@Test
	public void removeUnnecessaryCharactersKeepsDigitsAfterThirdCharacter()
	{
		// The first three characters "+91" are dropped and every non-digit after them removed,
		// leaving 98765.
		assertEquals("98765", ((ContactListAdapter) contacts().getListAdapter()).removeUnnecessaryCharacters("+91 98-765"));
	}

	@Test
	public void finderReadsEveryStoredFormAndMissesUnknownSeries()
	{
		// Each form reduces to 9810012345: non-digits are stripped, and the leading 0 or 91 falls
		// outside the last ten digits, giving series 9810.
		for (String number : new String[] {"+91 98100 12345", "098100-12345", "9810012345"})
		{
			ServiceAndLocationFinder finder = new ServiceAndLocationFinder();
			assertTrue(number, finder.find(number));
			assertEquals("Airtel", finder.networkProviderName);
			assertEquals("Delhi", finder.trimmedLocation);
		}
		// One finder serves all misses, since a failed find sets nothing.
		ServiceAndLocationFinder finder = new ServiceAndLocationFinder();
		// "" and "unknown" have no digits; 18001234567 trims to 8001234567, whose series 8001 is
		// absent; 7000 is not listed; and 98100 has five digits, not ten.
		for (String number : new String[] {"", "unknown", "18001234567", "7000000000", "98100"})
			assertFalse(number, finder.find(number));
	}
}
