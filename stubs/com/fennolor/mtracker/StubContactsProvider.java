/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric,
 * the Android host here, does not have. It keeps contacts and their numbers in an in-memory SQLite
 * database, answers the two queries the app makes (Contacts.CONTENT_URI, and Phone.CONTENT_URI by
 * contact_id) and takes inserts at the same two URIs.
 */
package com.fennolor.mtracker;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import org.robolectric.Robolectric;

public class StubContactsProvider extends ContentProvider
{
	static final String[] TABLES = {"contacts", "phones"};
	static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static
	{
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", 0);
		MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", 1);
	}

	SQLiteDatabase db;

	/**
	 * Registers a new, empty provider with Robolectric.
	 */
	public static void register()
	{
		Robolectric.buildContentProvider(StubContactsProvider.class).create(ContactsContract.AUTHORITY);
	}

	/**
	 * Adds a contact with its numbers, in the order given.
	 */
	public static void addContact(Context context, String name, String... numbers)
	{
		ContentResolver resolver = context.getContentResolver();
		ContentValues contact = new ContentValues();
		contact.put(Contacts.DISPLAY_NAME, name);
		long id = ContentUris.parseId(resolver.insert(Contacts.CONTENT_URI, contact));
		for (String number : numbers)
		{
			ContentValues phone = new ContentValues();
			phone.put(Phone.CONTACT_ID, id);
			phone.put(Phone.NUMBER, number);
			resolver.insert(Phone.CONTENT_URI, phone);
		}
	}

	@Override
	public boolean onCreate()
	{
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE contacts (" + Contacts._ID + " INTEGER PRIMARY KEY, " + Contacts.DISPLAY_NAME + " TEXT)");
		db.execSQL("CREATE TABLE phones (" + Phone._ID + " INTEGER PRIMARY KEY, " + Phone.CONTACT_ID + " INTEGER, "
				+ Phone.NUMBER + " TEXT)");
		return true;
	}

	String table(Uri uri)
	{
		int match = MATCHER.match(uri);
		if (match < 0)
			throw new IllegalArgumentException("Unknown URI " + uri);
		return TABLES[match];
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
