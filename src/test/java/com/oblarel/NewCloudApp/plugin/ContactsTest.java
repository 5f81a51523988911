/*
 * Tests the plug-in's list, delete, add and update calls against the in-memory ContactsProvider,
 * which keeps raw_contacts and data tables and picks the table from the URI's last segment. setUp
 * registers the provider and builds a new Activity before each test. The helpers write rows
 * straight through the resolver and read one column back as a string. Each test compares the
 * plug-in's return value, and any toast, started Intent or table contents, with what is expected.
 */
package com.oblarel.NewCloudApp.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Intents;

import java.util.ArrayList;
import java.util.List;

import contacts.ContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	/**
	 * Each test starts with an empty store, as the first assertion of listGivesOneObjectPerContact
	 * relies on.
	 */
	private Activity activity;
	private ContentResolver resolver;

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		resolver = activity.getContentResolver();
	}

	// 联系人1：名字、手机、座机；联系人2：名字、自定义邮箱
	private void putTwoContacts() {
		// The same ContentValues is reused for both raw_contacts rows, and put overwrites _id and
		// display_name, so the second insert carries only contact 2's values.
		ContentValues values = new ContentValues();
		values.put("_id", 1);
		values.put("display_name", "Li Lei");
		resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
		values.put("_id", 2);
		values.put("display_name", "Han Meimei");
		resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
		// The listing test expects firstName from data3 ("Li") and lastName from data2 ("Lei").
		putData(1, StructuredName.CONTENT_ITEM_TYPE, "Li Lei", "Lei", "Li");
		putData(1, Phone.CONTENT_ITEM_TYPE, "13800000000", "2", null);
		putData(1, Phone.CONTENT_ITEM_TYPE, "010-1234", "1", null);
		putData(2, StructuredName.CONTENT_ITEM_TYPE, "Han Meimei", "Meimei", "Han");
		putData(2, Email.CONTENT_ITEM_TYPE, "han@example.com", "0", null);
	}

	private void putData(int rawContactId, String mimetype, String data1, String data2, String data3) {
		ContentValues values = new ContentValues();
		values.put("raw_contact_id", rawContactId);
		values.put("mimetype", mimetype);
		values.put("data1", data1);
		values.put("data2", data2);
		values.put("data3", data3);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}

	// 按_id顺序取出一列的值
	private String column(Uri uri, String column, String selection) {
		List<String> values = new ArrayList<String>();
		// Sorting by _id returns data rows in insert order. The selection goes into SQL as a where
		// clause, and a null selection matches every row.
		Cursor cursor = resolver.query(uri, new String[] { column }, selection, null, "_id");
		while (cursor.moveToNext())
			values.add(cursor.getString(0));
		cursor.close();
		// List.toString gives the "[a, b]" form the assertions compare against, and "[]" when no
		// row matched.
		return values.toString();
	}

	@Test
	public void listGivesOneObjectPerContact() throws Exception {
		GetContactsInfo info = new GetContactsInfo(activity);
		assertEquals("[]", info.getContactInfo());
		putTwoContacts();
		// 家庭类型的邮箱也要取出
		putData(1, Email.CONTENT_ITEM_TYPE, "li@home.example.com", "1", null);
		// Contact 1's mobile comes from its type 2 phone, homeNum from its type 1 phone and email
		// from the home email. jobNum is empty with no work phone, and contact 2 has empty phone
		// fields.
		assertEquals("[{\"mobile\":\"13800000000\",\"homeNum\":\"010-1234\",\"email\":\"li@home.example.com\","
				+ "\"displayName\":\"Li Lei\",\"firstName\":\"Li\",\"lastName\":\"Lei\",\"jobNum\":\"\",\"contactId\":1},"
				+ "{\"mobile\":\"\",\"homeNum\":\"\",\"email\":\"han@example.com\",\"displayName\":\"Han Meimei\","
				+ "\"firstName\":\"Han\",\"lastName\":\"Meimei\",\"jobNum\":\"\",\"contactId\":2}]",
				info.getContactInfo());
	}

	@Test
	public void deleteRemovesOnlyThatContact() {
		putTwoContacts();
		// Deleting contact 2 removes its data rows and its raw_contacts row, and leaves contact
		// 1's three data rows in insert order.
		assertEquals("1", Contact.delete(activity, "2"));
		assertEquals("已删除", ShadowToast.getTextOfLatestToast());
		assertEquals("[]", column(ContactsContract.Data.CONTENT_URI, "data1", "raw_contact_id=2"));
		assertEquals("[1]", column(ContactsContract.RawContacts.CONTENT_URI, "_id", null));
		assertEquals("[Li Lei, 13800000000, 010-1234]",
				column(ContactsContract.Data.CONTENT_URI, "data1", "raw_contact_id=1"));

		// An id with no contact gives "0" and a different toast.
		assertEquals("0", Contact.delete(activity, "9"));
		assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addOpensFilledInsertScreen() {
		// The arguments are name, home number, mobile and email. The Intent carries the mobile as
		// PHONE and the home number as SECONDARY_PHONE.
		assertEquals("1", Contact.add(activity, "Wang Wu", "010-5678", "13700000000", "wang@example.com"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intents.Insert.ACTION, intent.getAction());
		assertEquals("vnd.android.cursor.dir/raw_contact", intent.getType());
		assertEquals("Wang Wu", intent.getStringExtra(Intents.Insert.NAME));
		assertEquals("13700000000", intent.getStringExtra(Intents.Insert.PHONE));
		assertEquals("010-5678", intent.getStringExtra(Intents.Insert.SECONDARY_PHONE));
		assertEquals("wang@example.com", intent.getStringExtra(Intents.Insert.EMAIL));
	}

	@Test
	public void updateChangesOnlyPhonesAddressAndDisplayName() {
		putTwoContacts();
		putData(1, Email.CONTENT_ITEM_TYPE, "li@example.com", "0", null);
		putData(1, Organization.CONTENT_ITEM_TYPE, "Old Co", "1", null);
		// The arguments are id, display name, home number, mobile and organization. Afterwards
		// display_name is "Lei Li", but the name data row keeps "Li Lei". The type 2 phone becomes
		// 13911111111, the type 1 phone 010-9999 and the organization Acme, and the email is
		// unchanged.
		assertEquals("1", Contact.update(activity, "1", "Lei Li", "010-9999", "13911111111", "Acme"));
		assertEquals("[Lei Li]", column(ContactsContract.RawContacts.CONTENT_URI, "display_name", "_id=1"));
		assertEquals("[Li Lei, 13911111111, 010-9999, li@example.com, Acme]",
				column(ContactsContract.Data.CONTENT_URI, "data1", "raw_contact_id=1"));

		// An id with no contact returns "0".
		assertEquals("0", Contact.update(activity, "9", "X", "1", "2", "Y"));
	}
}
