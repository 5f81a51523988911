/*
 * Exports every contact on the device as a JSON array string, one object per raw contact.
 * getContactInfo walks the contacts data table ordered by raw contact id, so all rows of one raw
 * contact arrive together. It starts a new object when the id changes, fills it from the name,
 * phone and email rows, and appends it once the next id starts or the cursor ends. The working
 * values live in instance fields and are reset at the start of each call.
 */
package com.oblarel.NewCloudApp.plugin;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetContactsInfo {
	private Context context;
	private JSONArray jsonArray;
	private List<Contacts> list;
	private JSONObject contactData;
	private JSONObject jsonObject;

	// 初始化
	public GetContactsInfo(Context context) {
		this.context = context;

	}

	@SuppressWarnings({ "deprecation" })
	public String getContactInfo() throws JSONException {
		list = new ArrayList<Contacts>();
		// 创建json数组
		contactData = new JSONObject();
		jsonArray = new JSONArray();
		jsonObject = null;
		// -1 matches no real id, so the first row always opens a new object.
		int oldrid = -1;
		Cursor cursor = context.getContentResolver().query(
				android.provider.ContactsContract.Data.CONTENT_URI, null,
				null, null, "raw_contact_id");
		int numm = 0;
		while (cursor.moveToNext()) {
			// 获取一个联系人id
			int contactId = cursor.getInt(cursor
					.getColumnIndex("raw_contact_id"));
			if (oldrid != contactId) {
				// The previous contact's object is appended only now, when its rows are known to
				// be finished. Example: ids 5, 5, 7 append the object for 5 here at the third row,
				// and the object for 7 after the loop.
				if (jsonObject != null)
					jsonArray.put(jsonObject);
				// 一个对象
				jsonObject = new JSONObject();
				// Defaults keep every key present, so readers get empty strings for missing data;
				// firstName starts as a single space instead.
				jsonObject.put("mobile", "");
				jsonObject.put("homeNum", "");
				jsonObject.put("email", "");
				jsonObject.put("displayName", "");
				jsonObject.put("firstName", " ");
				jsonObject.put("lastName", "");
				jsonObject.put("jobNum", "");
				// 联系人数量加一
				numm++;
				// 把当前获得得id放到旧的id
				oldrid = contactId;
				Log.i("contactId", contactId+"ceshi");
			}
			// 在通过id来获取这个id下面的包含的所有数据信息
			String mimetype = cursor.getString(cursor.getColumnIndex("mimetype"));// 获取类型名称
			Log.i("contactId", "" + contactId);
			Log.i("mimetype", mimetype);
			// Written on every row, with the same value throughout one contact.
			jsonObject.put("contactId", contactId);// 把获取的ID放入当前对象
			if ("vnd.android.cursor.item/name".equals(mimetype)) {
				String display_name = cursor.getString(cursor
						.getColumnIndex("data1"));// 获取联系人名称
				jsonObject.put("displayName", display_name);// 把获取的名称赋值给新的字段

				// data3 holds the family name and data2 the given name, so the family name lands
				// in firstName and the given name in lastName.
				String firstName = cursor.getString(cursor
						.getColumnIndex("data3"));// 获取联系人姓
				if (firstName != null) {
					jsonObject.put("firstName", firstName);
				}
				String lastname = cursor.getString(cursor
						.getColumnIndex("data2"));// 获取联系人名
				jsonObject.put("lastName", lastname);
			}

			// 如果电话存在
			if ("vnd.android.cursor.item/phone_v2".equals(mimetype)) {
				int phoneType = cursor.getInt(cursor
						.getColumnIndex("data2"));// 电话类型
				// 如果是手机号码
				if (phoneType == Phone.TYPE_MOBILE) {
					String mobile = cursor.getString(cursor
							.getColumnIndex("data1"));
					jsonObject.put("mobile", mobile);
				}
				// 家庭号码
				if (phoneType == Phone.TYPE_HOME) {
					String homeNum = cursor.getString(cursor
							.getColumnIndex("data1"));
					jsonObject.put("homeNum", homeNum);
				}
				// 工作号码
				if (phoneType == Phone.TYPE_WORK) {
					String jobNum = cursor.getString(cursor
							.getColumnIndex("data1"));
					jsonObject.put("jobNum", jobNum);
				}
			}
			// 如果邮箱存在
			if ("vnd.android.cursor.item/email_v2".equals(mimetype)) {
				int emailType = cursor.getInt(cursor
						.getColumnIndex("data2"));// 邮箱类型
				// 自定义、家庭、工作、其他或手机类型的邮箱
				if (emailType >= Email.TYPE_CUSTOM && emailType <= Email.TYPE_MOBILE) {
					String email = cursor.getString(cursor
							.getColumnIndex("data1"));
					jsonObject.put("email", email);
				}
			}
		}
		// 最后一个联系人
		if (jsonObject != null)
			jsonArray.put(jsonObject);

		// Closing happens only after the loop has read every row; an empty table yields "[]".
		cursor.close();

		// The whole array, including names and numbers, is written to the log before it is
		// returned.
		Log.i("contactData", jsonArray.toString());
		return jsonArray.toString();
	}

}
