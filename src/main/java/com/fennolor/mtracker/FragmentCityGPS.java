/*
 * Looks up a city's latitude, longitude and country from a bundled text asset and can open that
 * point in Google Maps. onCreateView loads the asset once into four parallel lists that share one
 * index per city. It hands the names to an autocomplete field. The find button hides the keyboard,
 * checks the input and calls fetchGPSDetails, which shows the match and stores a geo URI in
 * latLongURI. The map button sends that URI to the Maps app, so it has a location to show only
 * after a successful lookup.
 */
package com.fennolor.mtracker;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class FragmentCityGPS extends Fragment
{
	ViewGroup myContainer;
	LayoutInflater myInflater;
	View rootView;
	
	Button btnFindGPSLatLong, btnShowMap;
	TextView textViewCityName, textViewResultCountryGPS, textViewGPSLatLong;
	LinearLayout layoutGPSResult;
	AutoCompleteTextView autoCompleteTextCityNameGPS;
	
	/**
	 * Raw non-empty lines of the asset; the four lists below hold the parsed fields, and index i
	 * in each describes the same city.
	 */
	ArrayList<String> cityArrayListFromFile;
	ArrayList<String> cityNamesArrayList;
	ArrayList<String> latitudeArrayList;
	ArrayList<String>longitudeArrayList;
	ArrayList<String>countryArrayList;
	
	String citySelected, latSelected, lonSelected, countrySelected;
	
	Uri latLongURI;
	
	STDCode stdCodeObject;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		myContainer=container;
		myInflater=inflater;
		rootView = inflater.inflate(R.layout.city_gps, container, false);
		
		stdCodeObject = new STDCode();
		
		layoutGPSResult=(LinearLayout)rootView.findViewById(R.id.layoutResultGPS);
			
		autoCompleteTextCityNameGPS=(AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteTextViewCityNameForGPS);
		
		textViewCityName=(TextView)rootView.findViewById(R.id.textViewResultCityGPS);
		textViewGPSLatLong=(TextView)rootView.findViewById(R.id.textViewResultLAtLongGPS);
		textViewResultCountryGPS=(TextView)rootView.findViewById(R.id.textViewResultCountryGPS);
	
		btnFindGPSLatLong=(Button) rootView.findViewById(R.id.btnFindLatLong);
		btnShowMap=(Button) rootView.findViewById(R.id.btnShowMap);
		
		
		cityArrayListFromFile=new ArrayList<String>();
		cityNamesArrayList=new ArrayList<String>();
		latitudeArrayList=new ArrayList<String>();
		longitudeArrayList=new ArrayList<String>();
		countryArrayList=new ArrayList<String>();
		
		
		// Runs before the adapter is built over cityNamesArrayList, so the suggestions come from
		// the parsed names.
		makeCityArrayList();
		
		ArrayAdapter<String> adapterCityNames= new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, cityNamesArrayList);
		autoCompleteTextCityNameGPS.setAdapter(adapterCityNames);
		// Threshold 2 means suggestions appear only once two characters are typed.
		autoCompleteTextCityNameGPS.setThreshold(2);
		
		
		btnFindGPSLatLong.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				findGPSCoor();
			}
		});
		
		btnShowMap.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// fetchGPSDetails makes this button visible only after a lookup has set latLongURI
				// and the Maps app can handle it.
				Intent i = new Intent(android.content.Intent.ACTION_VIEW, latLongURI);
				i.setPackage("com.google.android.apps.maps");
				startActivity(i);
				
			}
		});
		
		return rootView;
	}
	
	public void findGPSCoor()
	{
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		// Hides the soft keyboard opened for the text field before the result or a toast is shown.
		imm.hideSoftInputFromWindow(autoCompleteTextCityNameGPS.getWindowToken(), 0);

		String city=autoCompleteTextCityNameGPS.getText().toString();
		// Example: "  Mumbai " becomes "Mumbai" before the checks; blank or numeric input stops
		// below with a toast.
		city=city.trim();
		
		if(city.equals(""))
		{
			Toast.makeText(getActivity(), "Please Enter City Name", Toast.LENGTH_SHORT).show();
			return;
		}
		else if(SupportMethods.isNumeric(city))
		{
			Toast.makeText(getActivity(), "Invalid Input : Please Enter City Name", Toast.LENGTH_SHORT).show();
			return;
		}
		else
		{
			fetchGPSDetails(city);
		}
		
	}
	
	void fetchGPSDetails(String city)
	{
		boolean isInDatabase=false;
		int position=-1;
		
		int n=cityNamesArrayList.size();
		// Linear search with case-sensitive equals, so "mumbai" does not match "Mumbai"; when a
		// name appears twice the first index wins.
		for(int i=0;i<n;i++)
		{
			if(cityNamesArrayList.get(i).equals(city))
			{
				position=i;
				isInDatabase=true;
				break;
			}
		}
		
		
		
		if(isInDatabase)
		{
			citySelected = cityNamesArrayList.get(position);
			latSelected = latitudeArrayList.get(position);
			lonSelected = longitudeArrayList.get(position);
			countrySelected = countryArrayList.get(position);
			
			String gpsDetails = (citySelected + " " + latSelected + " " + lonSelected + " " + countrySelected);
			
			Log.i("MTRACKER", "Position : " + position + "  " + gpsDetails);
			
			layoutGPSResult.setVisibility(View.VISIBLE);

			textViewCityName.setText("City : " + citySelected);
			textViewGPSLatLong.setText("Latitude    : " + latSelected + "\n" + "Longitude : " + lonSelected);
			textViewResultCountryGPS.setText("Country : " + countrySelected);
		
			// Example: latitude "28.61" and longitude "77.20" give "geo:28.61,77.20".
			latLongURI = Uri.parse("geo:" + latSelected + "," + lonSelected);
		
			// the map button is shown only when Google Maps can handle the location
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, latLongURI);
			intent.setPackage("com.google.android.apps.maps");
			
			if(intent.resolveActivity(getActivity().getPackageManager()) != null)
				btnShowMap.setVisibility(View.VISIBLE);
			else
				btnShowMap.setVisibility(View.INVISIBLE);

			return;
			
		}
		else
		{
			// INVISIBLE keeps the result area's space; latLongURI still holds the last city found.
			layoutGPSResult.setVisibility(View.INVISIBLE);
			Toast.makeText(getActivity(), "City Not Found in Database.", Toast.LENGTH_SHORT).show();
			return;
		}
	}


	void makeCityArrayList()
	{
		Log.i("MTRACKER", "File Read Start");
		// The reader is closed on leaving the try, after the read or on an error.
		try(BufferedReader in = new BufferedReader(new InputStreamReader(getActivity().getAssets().open("city_gps.txt"))))
		{

			String str="";
			
			// Only exactly empty lines are skipped. A line of spaces is kept and then throws
			// NoSuchElementException in nextToken below, as does any line with fewer than four
			// tokens, because the parsing loop has no catch.
			while ((str = in.readLine()) != null)
			{
				if(!str.equals("") )
				{
					cityArrayListFromFile.add(str);
				}
			}
		}
		catch(Exception e)
		{
			// On a read failure the parse step never runs, so the name list stays empty, the
			// autocomplete offers nothing and every lookup reports the city not found.
			Log.i("MTRACKER", "Exception : " + e.getMessage() );
			return;
		}
		Log.i("MTRACKER", "File Read End");
		
		StringTokenizer stToken;
		String cityName, latitude, longitude, country, value;
		
		int n = cityArrayListFromFile.size();
		
		// each line: city name (may have several words), latitude, longitude, country
		for(int i=0;i<n;i++)
		{
			value = cityArrayListFromFile.get(i);
			
			// Example: "New Delhi 28.61 77.20 India" gives the token New, then Delhi, which fails
			// isNumber and joins the name; 28.61 becomes the latitude and 77.20 the longitude.
			stToken = new StringTokenizer(value);
			
			cityName = stToken.nextToken();
			
			latitude = stToken.nextToken();
			while(!isNumber(latitude))
			{
				cityName += " " + latitude;
				latitude = stToken.nextToken();
			}
			
			longitude = stToken.nextToken();
			country = stToken.nextToken();
			
			// Remaining tokens join the country, so "United States" stays whole.
			while( stToken.hasMoreTokens() )
			{
				country+=" "+ stToken.nextToken();
			}
			
			cityNamesArrayList.add(cityName);
			latitudeArrayList.add(latitude);
			longitudeArrayList.add(longitude);
			countryArrayList.add(country);
			
		}
		Log.i("MTRACKER", "All Done");
	}
	
	/**
	 * Looks only at the first character: a digit, '+', '-' or '.' counts, so "7th" passes and
	 * "N28" does not. StringTokenizer never yields an empty token, so charAt(0) always has a
	 * character to read.
	 */
	boolean isNumber(String token)
	{
		
		if(	token.charAt(0)=='0' || token.charAt(0)=='1' || token.charAt(0)=='2' || token.charAt(0)=='3' || token.charAt(0)=='4' || token.charAt(0)=='5' || token.charAt(0)=='6'
			|| token.charAt(0)=='7' || token.charAt(0)=='8' || token.charAt(0)=='9' || token.charAt(0)=='+' || token.charAt(0)=='-' || token.charAt(0)=='.'
			)
		{
			return true;
		}
		return false;
	}

}
