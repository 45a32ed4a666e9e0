package com.fennolor.mtracker;

import java.util.Arrays;

/**
 * Finds the network provider and telecom circle of an Indian mobile number from its series, the
 * first four of its ten digits.
 */
public class ServiceAndLocationFinder
{
	String networkProviderName;
	String trimmedLocation;

	static final String[] PROVIDERS = {"Airtel", "Vodafone", "Idea", "BSNL"};
	static final int[] PROVIDER_IMAGES = {R.drawable.provider_airtel, R.drawable.provider_vodafone, R.drawable.provider_idea, R.drawable.provider_bsnl};

	// series, provider, circle
	static final String[][] SERIES_TABLE =
	{
		{"9810", "Airtel", "Delhi"},
		{"9818", "Airtel", "Delhi"},
		{"9831", "Airtel", "Kolkata"},
		{"9840", "Airtel", "Chennai"},
		{"9845", "Airtel", "Karnataka"},
		{"9811", "Vodafone", "Delhi"},
		{"9820", "Vodafone", "Mumbai"},
		{"9830", "Vodafone", "Kolkata"},
		{"9848", "Idea", "Andhra Pradesh"},
		{"9414", "BSNL", "Rajasthan"},
		{"9415", "BSNL", "Uttar Pradesh East"},
		{"9422", "BSNL", "Maharashtra"},
		{"9443", "BSNL", "Tamil Nadu"},
		{"9447", "BSNL", "Kerala"},
	};

	/**
	 * number may be stored as "+91 98100 12345", "098100-12345" or "9810012345": only its last ten
	 * digits count. Returns false, setting nothing, when the series is not in the table.
	 */
	public boolean find(String number)
	{
		String digits=number.replaceAll("[^0-9]", "");
		if(digits.length()>10)
			digits=digits.substring(digits.length()-10);
		if(digits.length()!=10)
			return false;

		String series=digits.substring(0,4);
		for(String[] entry : SERIES_TABLE)
		{
			if(entry[0].equals(series))
			{
				networkProviderName=entry[1];
				trimmedLocation=entry[2].trim();
				return true;
			}
		}
		return false;
	}

	/**
	 * The drawable of the provider found by find.
	 */
	public int getImage()
	{
		return PROVIDER_IMAGES[Arrays.asList(PROVIDERS).indexOf(networkProviderName)];
	}
}
