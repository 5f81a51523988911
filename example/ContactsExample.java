/*
 * Puts two contacts into the in-memory ContactsProvider registered under the contacts authority,
 * then calls the plug-in's list, update, delete and add calls on one Robolectric Activity and
 * prints each result. Contact 1 gets a name row and two phone rows, and contact 2 gets a name row
 * and an email row. The two listings therefore show what the update and the delete changed. The
 * add call's result is read back as the Intent started on the Activity.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.oblarel.NewCloudApp.plugin.Contact;
import com.oblarel.NewCloudApp.plugin.GetContactsInfo;

import contacts.ContactsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the hosting app's part: puts two contacts into the stand-in contacts provider, then calls
 * each job of the plug-in with an Activity and prints what it returns.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsExample {
	@Test
	public void run() throws Exception {
		// The provider is registered before the Activity's resolver is used, so that the contacts
		// URIs reach the provider's in-memory tables.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ContentResolver resolver = activity.getContentResolver();
		// For name rows, data2 is the given name and data3 the family name. For phones, type 2 is
		// mobile and type 1 is home. For emails, type 0 is custom.
		put(resolver, 1, StructuredName.CONTENT_ITEM_TYPE, "Li Lei", "Lei", "Li");
		put(resolver, 1, Phone.CONTENT_ITEM_TYPE, "13800000000", "2", null);
		put(resolver, 1, Phone.CONTENT_ITEM_TYPE, "010-1234", "1", null);
		put(resolver, 2, StructuredName.CONTENT_ITEM_TYPE, "Han Meimei", "Meimei", "Han");
		put(resolver, 2, Email.CONTENT_ITEM_TYPE, "han@example.com", "0", null);

		GetContactsInfo info = new GetContactsInfo(activity);
		System.out.println("list: " + info.getContactInfo());
		System.out.println("update 1: " + Contact.update(activity, "1", "Lei Li", "010-9999", "13911111111", "Acme"));
		System.out.println("delete 2: " + Contact.delete(activity, "2"));
		System.out.println("list: " + info.getContactInfo());
		System.out.println("add: " + Contact.add(activity, "Wang Wu", "010-5678", "13700000000", "wang@example.com"));
		// The add result is checked as an activity started on the Activity, so it is taken from
		// the shadow's queue of started Intents.
		Intent started = shadowOf(activity).getNextStartedActivity();
		System.out.println("started: " + started + " " + started.getExtras());
	}

	// 放入联系人的一行数据，名字行也放入其raw_contacts行
	private static void put(ContentResolver resolver, long id, String mimetype,
			String data1, String data2, String data3) {
		// One ContentValues is reused. For a name row it first creates the raw_contacts row with
		// the same _id, and clear() then drops _id and display_name so they do not go into the
		// data row, which has no display_name column.
		ContentValues values = new ContentValues();
		if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
			values.put("_id", id);
			values.put("display_name", data1);
			resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
			values.clear();
		}
		// raw_contact_id links the row to its contact. Repeated calls for one id add further data
		// rows, so both phone rows of contact 1 stay.
		values.put("raw_contact_id", id);
		values.put("mimetype", mimetype);
		values.put("data1", data1);
		values.put("data2", data2);
		values.put("data3", data3);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}
}
