/*
 * Shows the phone's IMEI, phone type, model, brand, manufacturer and hardware, plus the OS name,
 * release, SDK level and build type, read from TelephonyManager and Build when the view is
 * created. Each group is also joined into one multi-line string, deviceDetails or OSDetails.
 * Tapping a group's layout puts its string in detailsToCopyOrShare and opens a two-item dialog.
 * The chosen item either copies that string to the clipboard or shares it through a chooser. That
 * field must be set before showChooserDialog, since copyDetails and shareDetails read it instead
 * of taking an argument.
 */
package com.fennolor.mtracker;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class FragmentDeviceDetails extends Fragment
{
	ViewGroup myContainer;
	LayoutInflater myInflater;
	View rootView;

	LinearLayout layoutDeviceDetails, layoutOSDetails;

	/**
	 * Plain-text blocks built in onCreateView; detailsToCopyOrShare holds whichever block was
	 * tapped last.
	 */
	String deviceDetails, OSDetails, detailsToCopyOrShare;
	AlertDialog chooserDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		// Any exception in here is swallowed. Text views set before it keep their values,
		// deviceDetails or OSDetails may stay null, and the listeners below are still attached.
		try
		{
			myContainer=container;
			myInflater=inflater;
			rootView = inflater.inflate(R.layout.device_details, container, false);
			
			layoutDeviceDetails=(LinearLayout) rootView.findViewById(R.id.layoutDeviceDetails);
			layoutOSDetails=(LinearLayout) rootView.findViewById(R.id.layoutOSDetails);
			
			TextView textViewIMEI=(TextView) rootView.findViewById(R.id.textViewIMEI);
			TextView textViewDeviceType=(TextView) rootView.findViewById(R.id.textViewDeviceType);
			TextView textViewModel=(TextView) rootView.findViewById(R.id.textViewModel);
			TextView textViewBrand=(TextView) rootView.findViewById(R.id.textViewBrand);
			TextView textViewManufacturer=(TextView) rootView.findViewById(R.id.textViewManufacturer);
			TextView textViewHardware=(TextView) rootView.findViewById(R.id.textViewHardware);
			
			TextView textViewOSName=(TextView) rootView.findViewById(R.id.textViewOSName);
			TextView textViewOSVersion=(TextView) rootView.findViewById(R.id.textViewOSVersion);
			TextView textViewSDKVersion=(TextView) rootView.findViewById(R.id.textViewSDKVersion);
			TextView textViewBinaryType=(TextView) rootView.findViewById(R.id.textViewBinaryType);
			
			TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(getActivity().TELEPHONY_SERVICE);
			// Without READ_PHONE_STATE, or where the OS no longer lets apps read it, this throws
			// SecurityException. The IMEI then stays "UnKnown" and the other details are still filled.
			String deviceID = "UnKnown";
			try
			{
				deviceID = telephonyManager.getDeviceId();
			}
			catch(SecurityException e)
			{
			}
			int phoneType = telephonyManager.getPhoneType();
			String deviceType = "UnKnown";

			// Phone types without a case here, such as PHONE_TYPE_SIP, keep the "UnKnown" default.
			switch (phoneType)
			{
				case (TelephonyManager.PHONE_TYPE_CDMA):
				{
					deviceType = "CDMA";
					break;
				}
				case (TelephonyManager.PHONE_TYPE_GSM):
				{
					deviceType = "GSM";
					break;
				}
				case (TelephonyManager.PHONE_TYPE_NONE):
				{
					deviceType = "UnKnown";
					break;
				}
			}

			// Manufacturer and brand are upper-cased for display; model and hardware are shown as
			// reported.
			String manufacturer = Build.MANUFACTURER.toUpperCase();
			String model = Build.MODEL;
			String brand = Build.BRAND.toUpperCase();
			String hardware = Build.HARDWARE;

			int sdkVersion = Build.VERSION.SDK_INT;
			String osVersion = Build.VERSION.RELEASE;
			String binaryType = Build.TYPE;
			String osName = getOsName(sdkVersion);

			// Example: SDK 31 with release "12" has no name in getOsName, so it shows "Android
			// 12".
			if (osName.equals("UnKnown"))
				osName = "Android " + osVersion;

			// One "label : value" pair per line; this is the exact text that is copied or shared.
			deviceDetails = "IMEI Number : " + deviceID + "\nDevice Type : " + deviceType + "\nModel : " + model
					         + "\nBrand : " + brand + "\nManufacturer : " + manufacturer + "\nHardware : " + hardware;

			textViewIMEI.setText(deviceID);
			textViewDeviceType.setText(deviceType);
			textViewModel.setText(model);
			textViewBrand.setText(brand);
			textViewManufacturer.setText(manufacturer);
			textViewHardware.setText(hardware);

			OSDetails = "OS Installed : " + osName + "\nAndroid Version : Android " + osVersion + "\nSDK Version :  "
					          + sdkVersion + "\n" + "Binary Type : " + binaryType;

			textViewOSName.setText(osName);
			textViewOSVersion.setText("Android " + osVersion);
			textViewSDKVersion.setText("" + sdkVersion);
			textViewBinaryType.setText(binaryType);

		}
		catch(Exception e)
		{
		}
		
		// Each listener sets the shared field first, because the dialog's actions read it only
		// when the user picks.
		layoutDeviceDetails.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				detailsToCopyOrShare=deviceDetails;
				showChooserDialog();
			}
		});
		
		layoutOSDetails.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				detailsToCopyOrShare=OSDetails;
				showChooserDialog();
			}
		});
		
		return rootView;
	}

	public void showChooserDialog()
	{
		final CharSequence sequences[] = {" Copy ", " Share "};

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle("Select action");
		// -1 starts the list with no item checked; position 0 is Copy and 1 is Share, matching the
		// order in sequences.
		builder.setSingleChoiceItems(sequences, -1, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int position)
			{
				switch (position)
				{
					case 0:
					copyDetails();
					break;

					case 1:
					shareDetails();
					break;

				}
				// chooserDialog is assigned before show(), so it is always set by the time an item
				// can be tapped.
				chooserDialog.dismiss();
			}
		});

		chooserDialog = builder.create();
		chooserDialog.show();

	}

	void shareDetails()
	{
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, detailsToCopyOrShare);
		sendIntent.setType("text/plain");
		// createChooser asks the user to pick the receiving app each time, under the title "Share
		// Message".
		startActivity(Intent.createChooser(sendIntent, "Share Message"));
	}

	void copyDetails()
	{
		ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
		// "Message" is only the clip's label; the copied text is the block tapped last.
		ClipData clip = ClipData.newPlainText("Message", detailsToCopyOrShare);
		clipboard.setPrimaryClip(clip);

		Toast.makeText(getActivity(), "Details Copied", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Maps SDK levels 8 to 30 to release names, with several levels sharing one name; any other
	 * level, such as 7 or 31, returns "UnKnown", and onCreateView then falls back to the release
	 * string.
	 */
	String getOsName(int sdkVersion)
	{
		if(sdkVersion==8)
			return "Froyo";
		else if(sdkVersion==9)
			return "Gingerbread";
		else if(sdkVersion==10)
			return "Gingerbread";
		else if(sdkVersion==11)
			return "Honeycomb";
		else if(sdkVersion==12)
			return "Honeycomb";
		else if(sdkVersion==13)
			return "Honeycomb";
		else if(sdkVersion==14)
			return "Ice Cream Sandwich";
		else if(sdkVersion==15)
			return "Ice Cream Sandwich";
		else if(sdkVersion==16)
			return "Jelly Bean";
		else if(sdkVersion==17)
			return "Jelly Bean Plus";
		else if(sdkVersion==18)
			return "Jelly Bean Plus";
		else if(sdkVersion==19)
			return "KitKat";
		else if(sdkVersion==20)
			return "KitKat";
		else if(sdkVersion==21)
			return "Lollipop";
		else if(sdkVersion==22)
			return "Lollipop";
		else if(sdkVersion==23)
			return "Marshmallow";
		else if(sdkVersion==24)
			return "Nougat";
		else if(sdkVersion==25)
			return "Nougat";
		else if(sdkVersion==26)
			return "Oreo";
		else if(sdkVersion==27)
			return "Oreo";
		else if(sdkVersion==28)
			return "Pie";
		else if(sdkVersion==29)
			return "Android 10";
		else if(sdkVersion==30)
			return "Android 11";
		else
			return "UnKnown";
	}
	
}
