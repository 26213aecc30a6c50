/*
 * Reads a device identifier from a content provider. It resolves a fixed URI, queries it without
 * projection or selection, reads one named column from the first row and closes the cursor; an
 * unavailable resolver or an empty query result gives an empty string.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import ServiceLocator.internal.strings.codec.decoders.StringDecryptorB;

public final class ContentResolverIdProvider extends IdProvider {
    private Context context;

    public ContentResolverIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        Uri uri = Uri.parse(StringDecryptorB.decode(new byte[]{}, 182));
        ContentResolver contentResolver = context.getContentResolver();
        // With no resolver there is nothing to query, so the caller gets an empty string instead
        // of an exception.
        if (contentResolver == null) {
            return "";
        }
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        String value = "";
        // A null cursor leaves value as the empty string; otherwise the cursor is advanced to its
        // first row before the column is read.
        if (cursor != null) {
            cursor.moveToNext();
            value = cursor.getString(cursor.getColumnIndex(StringDecryptorB.decode(new byte[]{}, 18)));
            cursor.close();
        }
        return value;
    }
}
