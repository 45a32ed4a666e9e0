/*
 * Lists device contacts from a cursor, one row per cursor position, and fills each row when
 * getView asks for it. For each row it draws a letter header when the first letter of the display
 * name differs from the row above. It then queries the contact's phone numbers and stores the
 * chosen number and name in two static lists indexed by position. The call and SMS icons read
 * those lists when tapped, and either a ServiceAndLocationFinder result or a prefix check supplies
 * the provider icon and location text. All getView calls share the one cursor and move it back and
 * forth, so each step positions it first.
 */
package com.fennolor.mtracker;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter
{
	private Context mContext;
	/**
	 * The caller owns this cursor; its row count is read once in the constructor, so later changes
	 * to the cursor do not change getCount.
	 */
	Cursor cursorName;
	int count;
	/**
	 * Static, so every adapter instance shares these lists and each new constructor replaces them;
	 * an entry starts as "unknown" and is overwritten only when getView fills that position.
	 */
	static ArrayList<String>numberList;
	static ArrayList<String>nameList;
	
	
	public ContactListAdapter(Context context, Cursor cursor)
	{
		mContext=context;
		cursorName=cursor;
		
		numberList=new ArrayList<String>();
		nameList=new ArrayList<String>();
	
		count=cursorName.getCount();
		// One placeholder per row lets getView call set(position, ...) for any position without an
		// IndexOutOfBoundsException.
		for(int i=0;i<count;i++)
		{
			numberList.add("unknown");
			nameList.add("unknown");
				
		}
	}

	@Override
	public int getCount()
	{
		Log.i("Count="+count, " ");
		
		return count;
	}

	@Override
	public Object getItem(int position)
	{
		// No item object is exposed; rows are built straight from the cursor in getView.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{


		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call, so no header or hidden state carries over from
		// another row.
		View row = inflater.inflate(R.layout.each_smart_contact, null);
		
		cursorName.moveToPosition(position);
		
		// show a letter header whenever the first letter of the name changes
		if(position==0)
		{
			TextView textViewNameHeader=(TextView) row.findViewById(R.id.textViewContactNameHeader);
			textViewNameHeader.setVisibility(View.VISIBLE);
			String name=cursorName.getString(cursorName.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		
			if(name!=null && !name.trim().isEmpty())
			{
				name=name.trim();
				name=name.toUpperCase();
				textViewNameHeader.setText(""+name.charAt(0));
			}
			else
			{
				textViewNameHeader.setVisibility(View.GONE);
			}
			
		}
		else
		{
			// Example: names "adam", "Alice", "Bob" give first letters A, A, B, so row 1 gets no
			// header and row 2 shows "B"; row 0 above shows its letter whenever its name is not
			// blank.
			String name=cursorName.getString(cursorName.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			// A missing or blank name has no first letter: 0 stands for it, and it takes no header.
			name=(name==null)?"":name.trim();
			name=name.toUpperCase();
			char firstCharCurrent=name.isEmpty()?0:name.charAt(0);
			
			// Moves the cursor off the current row; it is moved back before the contact columns
			// are read below.
			cursorName.moveToPosition(position-1);
			name=cursorName.getString(cursorName.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			name=(name==null)?"":name.trim();
			name=name.toUpperCase();
			char firstCharPrevious=name.isEmpty()?0:name.charAt(0);
		
		
			if(firstCharCurrent!=firstCharPrevious && firstCharCurrent!=0)
			{
				TextView textViewNameHeader=(TextView) row.findViewById(R.id.textViewContactNameHeader);
				textViewNameHeader.setVisibility(View.VISIBLE);
				textViewNameHeader.setText(""+firstCharCurrent);
			}
		}

		
		try
		{
			ImageView imageViewCall=(ImageView) row.findViewById(R.id.imageViewCall);
			ImageView imageViewSMS=(ImageView) row.findViewById(R.id.imageViewSMS);
			ImageView imageViewProvider=(ImageView) row.findViewById(R.id.imageViewContactServiceProvide);
			
			
			imageViewCall.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					// The list is read when the icon is tapped, so the number stored later in this
					// call is the one dialed, or "unknown" if filling this row stopped before
					// that.
					callIntent.setData(Uri.parse("tel:"+numberList.get(position)));
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(callIntent);
				
				}
			});
			
			imageViewSMS.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent= new Intent(Intent.ACTION_SENDTO);
					// Uri.encode escapes characters such as spaces or '+' so the whole number
					// survives inside the smsto URI.
					intent.setData(Uri.parse("smsto:" +Uri.encode(numberList.get(position))));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			});
			
			// Returns to this row, because the header step left the cursor on the previous one.
			cursorName.moveToPosition(position);
			TextView textViewName=(TextView) row.findViewById(R.id.textViewSmartContactName);
			TextView textViewNumber=(TextView) row.findViewById(R.id.textViewSmartContactNumber);
			TextView textViewLocation=(TextView) row.findViewById(R.id.textViewSmartContactLocation);
		
			String id=cursorName.getString(cursorName.getColumnIndex(ContactsContract.Contacts._ID));
			String name=cursorName.getString(cursorName.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
		
			if(id==null || name==null)
			{
				// The hidden row is still returned to the list and takes a slot with no visible
				// content.
				row.setVisibility(View.GONE);
				Log.i("MTRACKER","ID is NULL");
				return row;
			}
			
			// One query per displayed row, matching phone rows whose CONTACT_ID equals this
			// contact's _ID.
			Cursor curNumber = mContext.getContentResolver()
		            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
		                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
		                    new String[] { id }, null);

			if(curNumber==null)
			{
				row.setVisibility(View.GONE);
				Log.i("MTRACKER","curNumber is NULL");
				return row;
			}

			// the last number of the contact is used
			String number="";
			// With no phone rows the number stays empty, and unless find accepts it the location
			// text stays blank.
			while(curNumber.moveToNext())
			{
				number = curNumber.getString(curNumber.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			}
			curNumber.close();
			String contactDetails="";

			// Replaces the placeholder at this position, in whatever order the rows are first shown.
			numberList.set(position,number);
			nameList.set(position,name);
			
			
			ServiceAndLocationFinder slf=new ServiceAndLocationFinder();
			// When find returns true, its getImage result becomes the provider icon and its
			// trimmedLocation the location text.
			boolean success=slf.find(numberList.get(position));
				
			if(success)
			{
				imageViewProvider.setImageResource(slf.getImage());
				contactDetails=slf.trimmedLocation;
			}
			else
			{
				// Example: "1800 123 456" gives the prefix "1800" and reads "Toll Free Number",
				// while "+91 9876" gives "+91 " and reads "Unknown Location".
				if(number.length()>=4)
				{
					String prefix=numberList.get(position).trim().substring(0,4);
					if(prefix.equals("1800"))
						contactDetails="Toll Free Number";
					else	
						contactDetails="Unknown Location";
				
							
				}
			}
			

			
			textViewName.setText(name);
			textViewNumber.setText(numberList.get(position));
			textViewLocation.setText(contactDetails);

		}	
		catch(Exception e)
		{
			// A failure here leaves the row partly filled; it is logged and the row is still
			// returned.
			Log.e("MTRACKER","Row "+position+" not filled",e);
		}
	
		return row;
	}

	/**
	 * Example: "+91 98-76" skips "+91", then keeps 9, 8, 7, 6 to give "9876". An empty string
	 * throws at charAt(0), and a string of three characters or fewer gives "".
	 */
	public String removeUnnecessaryCharacters(String number)
	{
		String returnString = "";
		int n=number.length();
		char letter=number.charAt(0);
		// keeps only the digits after the first three characters
		for(int i=3;i<n;i++)
		{
			letter=number.charAt(i);
			if(letter<='9' && letter>='0')
				returnString+=letter;
			
		}

		
		return returnString;
	}

}
