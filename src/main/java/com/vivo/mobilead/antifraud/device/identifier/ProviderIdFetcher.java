/*
 * Reads an identifier from a content provider. getId queries a decoded URI with one decoded
 * selection argument, moves to the first row, and returns the value of a decoded column. It
 * returns an empty string when the cursor is null, the column is absent or anything throws.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import ServiceLocator.internal.support.codec.impl.StringDecoder2;
import ServiceLocator.internal.support.codec.impl.StringDecryptorB;

public final class ProviderIdFetcher extends IdProvider {
    private Context context;

    public ProviderIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        String result = "";
        try {
            Uri uri = Uri.parse(StringDecryptorB.cacheMap(new byte[]{}, 8));

            ContentResolver contentResolver = this.context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, new String[]{StringDecoder2.dbHelper(new byte[]{}, 142)}, null);

            if (cursor != null) {
                // With no rows, getString throws and the Throwable catch returns an empty string.
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(StringDecoder2.dbHelper(new byte[]{}, 127));
                // getColumnIndex returns -1 for an unknown column, which yields an empty string
                // instead of a read.
                if (index >= 0) {
                    String str = cursor.getString(index);
                    result = str;
                } else {
                    result = "";
                }
                cursor.close();
            }

            return result;
        } catch (Throwable e) {
            return "";
        }
    }
}
