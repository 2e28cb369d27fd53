/*
 * Reads phone numbers from the device contacts, either all of them or those of one contact id.
 * Each number is normalised by trimming, dropping a leading +86 and removing dashes and spaces.
 * Numbers shorter than 11 characters are skipped, and containsPhone keeps only the first entry for
 * each number.
 */
package com.app.huole.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.app.huole.model.ContactBean;

import java.util.ArrayList;
import java.util.List;

public class ConstactPhoneUtils {



    //获取通讯录联系人电话，contractID为空时获取全部
    public static List<ContactBean> getPhoneNumber(String contractID, Context context) {
        List<ContactBean> contactsList = new ArrayList<>();
        Cursor cursor;
        // An empty or null id queries every phone row; otherwise rows are filtered by CONTACT_ID.
        if(TextUtils.isEmpty(contractID)) {
             cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        }else{
            cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,  ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contractID}, null);
        }
        if (cursor != null) {
            try {
            if (cursor.moveToFirst()) {
                do {
                    // 联系人电话
                    String contactPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (contactPhone == null) {
                        // continue inside do-while jumps to the moveToNext() condition, so skipped
                        // rows still advance the cursor.
                        continue;
                    }
                    contactPhone = contactPhone.trim();
                    // 联系人名字
                    String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    if (contactName != null) {
                        contactName = contactName.trim();
                    }
                    // The prefix is stripped before spaces are removed, so "+86 138 0013 8000"
                    // becomes "13800138000".
                    if (contactPhone.startsWith("+86")) {
                        contactPhone = contactPhone.substring(3);
                    }
                    if (contactPhone != null) {
                        contactPhone = contactPhone.replace("-", "").replace(" ", "").trim();
                    }

                    if(TextUtils.isEmpty(contactPhone)|| contactPhone.length()<11){
                        continue;
                    }
                    ContactBean bean = new ContactBean();
                    bean.contactPhone = contactPhone;
                    bean.contactName = contactName;
                    // The first name seen for a number wins; later rows with the same number are
                    // dropped. Each check scans the whole list.
                    if (contactsList.size() > 0) {
                        if (!containsPhone(contactsList, contactPhone)) {
                            contactsList.add(bean);
                        }
                    } else {
                        contactsList.add(bean);
                    }
                } while (cursor.moveToNext());
            }
            } finally {
            if (cursor != null) {
                cursor.close();
            }
            }
        }

        return contactsList;
    }

    private static boolean containsPhone(List<ContactBean> contactsList, String contactPhone) {
        for (ContactBean item : contactsList) {
            if (contactPhone.equals(item.contactPhone)) {
                return true;
            }
        }
        return false;
    }


}
