package com.fennolor.mtracker;

public class SupportMethods
{
	/**
	 * True when the text is a number, for example "42", "-3" or "12.5".
	 */
	public static boolean isNumeric(String text)
	{
		return text.matches("[-+]?\\d+(\\.\\d+)?");
	}
}
