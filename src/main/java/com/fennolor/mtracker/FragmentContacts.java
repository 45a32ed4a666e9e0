package com.fennolor.mtracker;

import android.app.ListFragment;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

/**
 * The contacts screen: every contact in name order, which the adapter's letter headers rely on.
 */
public class FragmentContacts extends ListFragment
{
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		Cursor cursor=getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME);
		setListAdapter(new ContactListAdapter(getActivity(), cursor));
	}
}
