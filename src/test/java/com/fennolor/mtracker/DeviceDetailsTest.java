/*
 * Checks the Device Details screen against a TelephonyManager shadow with a fixed device id and
 * GSM phone type, then tests the copy and share actions. openScreen sets these values before
 * opening the screen from the menu, because the tests expect them shown as soon as it opens.
 * choose() clicks a details block and picks an entry from the list dialog that appears: 0 copies,
 * 1 shares.
 */
package com.fennolor.mtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceDetailsTest
{
	MainActivity activity;
	FragmentDeviceDetails screen;

	@Before
	public void openScreen()
	{
		StubContactsProvider.register();
		activity = Screens.start();
		// READ_PHONE_STATE is granted so the IMEI can be read when the screen opens.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("490154203237518");
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		screen = (FragmentDeviceDetails) Screens.open(activity, "Device Details");
	}

	void choose(int id, int action)
	{
		screen.rootView.findViewById(id).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The entry is picked by its position in the dialog's list.
		shadowOf(dialog.getListView()).performItemClick(action);
	}

	@Test
	public void detailsFillTheirViews()
	{
		assertEquals("490154203237518", Screens.text(screen.rootView, R.id.textViewIMEI));
		assertEquals("GSM", Screens.text(screen.rootView, R.id.textViewDeviceType));
		assertEquals(Build.MODEL, Screens.text(screen.rootView, R.id.textViewModel));
		// The brand is expected in upper case, unlike the model and hardware.
		assertEquals(Build.BRAND.toUpperCase(), Screens.text(screen.rootView, R.id.textViewBrand));
		assertEquals(Build.HARDWARE, Screens.text(screen.rootView, R.id.textViewHardware));
		// level 35 is past getOsName's list, so the release names it
		assertEquals("Android " + Build.VERSION.RELEASE, Screens.text(screen.rootView, R.id.textViewOSName));
		assertEquals("35", Screens.text(screen.rootView, R.id.textViewSDKVersion));
		assertEquals(Build.TYPE, Screens.text(screen.rootView, R.id.textViewBinaryType));
		// A level on getOsName's list gets its name: 23 gives Marshmallow.
		assertEquals("Marshmallow", screen.getOsName(23));
	}

	@Test
	public void copyPutsBlockOnClipboard()
	{
		choose(R.id.layoutDeviceDetails, 0);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard must hold exactly the deviceDetails string the screen built, whose first
		// line is the IMEI.
		assertEquals(screen.deviceDetails, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("IMEI Number : 490154203237518", screen.deviceDetails.split("\n")[0]);
		assertEquals("Details Copied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void copyWithoutPhoneStatePermissionStillGivesTheOtherDetails()
	{
		// Only the telephony shadow loses phone-state access, and the screen is reopened so it
		// reads its details again.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		screen = (FragmentDeviceDetails) Screens.open(activity, "Device Details");
		assertEquals(Build.MODEL, Screens.text(screen.rootView, R.id.textViewModel));
		choose(R.id.layoutDeviceDetails, 0);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Only the start is checked, since Model and later values come from Build; the IMEI reads
		// UnKnown while the device type is still found.
		assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("IMEI Number : UnKnown\nDevice Type : GSM\nModel : "));
	}

	@Test
	public void shareOffersBlockInChooser()
	{
		// The OS block shares only the OS lines, not the IMEI or model.
		choose(R.id.layoutOSDetails, 1);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Message", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String release = "Android " + Build.VERSION.RELEASE;
		// Both the OS Installed and Android Version lines hold "Android " plus the release,
		// because level 35 has no name, and the SDK line has two spaces before 35.
		assertEquals("OS Installed : " + release + "\nAndroid Version : " + release + "\nSDK Version :  35\nBinary Type : " + Build.TYPE,
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
