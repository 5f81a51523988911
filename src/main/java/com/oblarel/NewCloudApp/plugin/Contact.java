/*
 * Changes the device contacts through the contacts provider and reports the outcome to the caller
 * as the string "1" or "0". Adding hands the data to the system insert screen through an intent.
 * Deleting removes a raw contact and its data rows by id. Updating rewrites the name, home phone,
 * mobile phone and company rows of one raw contact in place. The methods share no state, so they
 * can be called in any order.
 */
package com.oblarel.NewCloudApp.plugin;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Intents;
import android.widget.Toast;

public class Contact {
	// 添加联系人姓名号码
	public static String add(Context context, String insername, String zuoji,
			String telephone, String address) {
		// Always "1": the intent only opens the insert screen, so whether the user actually saves
		// the contact is not known here.
		String addResult = "1";
		Intent intent = new Intent(Intents.Insert.ACTION);  
		  intent.setType("vnd.android.cursor.dir/person");  
		  intent.setType("vnd.android.cursor.dir/contact");  
		  // Each setType replaces the previous type, so only the raw_contact type takes effect.
		  intent.setType("vnd.android.cursor.dir/raw_contact");  
		  intent.putExtra(Intents.Insert.NAME, insername);  
		  intent.putExtra(Intents.Insert.PHONE, telephone); 
		  
		  // The landline goes in as the secondary phone, and the address argument is stored as the
		  // email.
		  intent.putExtra(Intents.Insert.SECONDARY_PHONE, zuoji);
		  intent.putExtra(Intents.Insert.EMAIL, address);
		 
		  context.startActivity(intent);
		return addResult;
	}

	// 删除联系人
	public static String delete(Context context, String id) {
		String deleteResult;
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
		// 删除联系人需要传一个Id
		resolver.delete(uri, "_id=?", new String[] { id + "" });
		uri = Uri.parse("content://com.android.contacts/data");
		int count = resolver.delete(uri, "raw_contact_id=?",
				new String[] { id + "" });
		// Example: a raw contact with a name row and two phone rows removes three data rows,
		// giving "1"; an unknown id removes none and gives "0".
		if (count > 0) {
			deleteResult = "1";
			Toast.makeText(context, "已删除", Toast.LENGTH_LONG).show();
		} else {
			deleteResult = "0";
			Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
		}
		return deleteResult;
	}

	// 修改联系人
	public static String update(Context context, String rawContactId,
			String name, String zuoji, String NewNumber, String dizhi) {
		ContentValues values = new ContentValues();
		int nameCount;
		int homeCount;
		int mobileCount;
		int companyCount;
		// 更新名字
		values.clear();// 清除上一次设置的内容

		values.put("display_name", name);
		// Only existing rows are changed; none of these updates inserts a row, so a field the
		// contact lacks stays missing.
		nameCount=context.getContentResolver().update(ContactsContract.RawContacts.CONTENT_URI, values,
				"_id=?", new String[] { rawContactId });

		// 更新座机，type=1
		values.clear();
		values.put(Phone.TYPE, Phone.TYPE_HOME);
		values.put(Phone.NUMBER, zuoji);
		// Matches only the home-type phone rows of this raw contact; if there are several, all of
		// them get the same number.
		homeCount=context.getContentResolver().update(
				ContactsContract.Data.CONTENT_URI, values, ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? AND "
						+ Phone.MIMETYPE + "=? AND " + Phone.TYPE + "=?", new String[] { rawContactId,
						Phone.CONTENT_ITEM_TYPE, "" + Phone.TYPE_HOME });

		// 更新NewNumber,type=2
		values.clear();
		values.put(Phone.TYPE, Phone.TYPE_MOBILE);
		values.put(Phone.NUMBER, NewNumber);
		mobileCount=context.getContentResolver().update(
				ContactsContract.Data.CONTENT_URI, values, ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? AND "
						+ Phone.MIMETYPE + "=? AND " + Phone.TYPE + "=?", new String[] { rawContactId,
						Phone.CONTENT_ITEM_TYPE, "" + Phone.TYPE_MOBILE });

		// 更新地址，type=1
		values.clear();
		values.put(Organization.TYPE, Organization.TYPE_WORK);
		values.put(Organization.COMPANY, dizhi);
		// Any organization row of the raw contact is matched regardless of its type, and is then
		// set to the work type with the new company.
		companyCount=context.getContentResolver().update(
				ContactsContract.Data.CONTENT_URI, values, ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? AND "
						+ Organization.MIMETYPE + "=?", new String[] { rawContactId, Organization.CONTENT_ITEM_TYPE });
		
		String upd;
		// A single update that touches one row is enough for "1", so a partial update still
		// reports success.
		if(nameCount>0||homeCount>0||mobileCount>0||companyCount>0) {
			upd="1";
		}else {
			upd="0";
		}

		return upd;
	}

}
