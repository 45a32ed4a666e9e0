package com.fennolor.mtracker;

/**
 * FragmentCityGPS only constructs this; it holds nothing yet.
 */
public class STDCode
{
}
