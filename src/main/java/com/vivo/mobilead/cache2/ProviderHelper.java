/*
 * Wraps a Context's ContentResolver to write rows to, and read one value from, content provider
 * URIs picked by an integer selector. bulkInsert accepts selectors 6 and 7, builds a URI from a
 * prefix plus the caller's string, and reports whether any rows went in. queryValue accepts
 * selectors 0 to 5 and returns one named column from the first row. Both return false or null,
 * rather than throwing, on an unknown selector or a failing provider call.
 */
package com.vivo.mobilead.cache2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.ad.cache.DebugLog;

import ServiceLocator.core.strings.codec.text.StringDecoder2;
import ServiceLocator.core.strings.codec.text.StringDecryptorB;

public class ProviderHelper {
    private Context context;

    public ProviderHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when the resolver reports a nonzero insert count: a count of 3 gives true,
     * 0 gives false.
     */
    public boolean bulkInsert(int i2, String str, ContentValues[] contentValuesArr) {
        Uri uri;
        if (i2 == 6) {
            uri = Uri.parse(StringDecoder2.decode(new byte[0], 26) + str);
        } else if (i2 == 7) {
            uri = Uri.parse(StringDecoder2.decode(new byte[0], 8) + str);
        } else {
            uri = null;
        }
        // Any selector other than 6 or 7 leaves uri null, so no provider call is made.
        if (uri == null) {
            return false;
        }
        try {
            int iBulkInsert = this.context.getContentResolver().bulkInsert(uri, contentValuesArr);
            DebugLog.logInfo(StringDecoder2.decode(new byte[0], 151), StringDecoder2.decode(new byte[0], 201) + iBulkInsert);
            return iBulkInsert != 0;
        } catch (Exception unused) {
            DebugLog.logError(StringDecoder2.decode(new byte[0], 149), StringDecryptorB.decode(new byte[0], 168), null);
            return false;
        }
    }

    public String queryValue(int i2, String str) {
        Uri uriParse = null;
        // Selectors 0, 3 and 5 ignore str, while 1, 2 and 4 append it to their prefix.
        if (i2 == 0) {
            uriParse = Uri.parse(StringDecoder2.decode(new byte[0], 28));
        } else if (i2 == 1) {
            uriParse = Uri.parse(StringDecryptorB.decode(new byte[0], 109) + str);
        } else if (i2 == 2) {
            uriParse = Uri.parse(StringDecryptorB.decode(new byte[0], 41) + str);
        } else if (i2 == 3) {
            uriParse = Uri.parse(StringDecoder2.decode(new byte[0], 194));
        } else if (i2 == 4) {
            uriParse = Uri.parse(StringDecryptorB.decode(new byte[0], 246) + str);
        } else if (i2 == 5) {
            uriParse = Uri.parse(StringDecryptorB.decode(new byte[0], 111));
        }
        if (uriParse == null) {
            return null;
        }
        Cursor cursorQuery = null;
        try {
            cursorQuery = this.context.getContentResolver().query(uriParse, null, null, null, null);
            String value;
            if (cursorQuery != null) {
                // Only the first row is read, and an empty cursor yields null.
                value = cursorQuery.moveToNext() ? cursorQuery.getString(cursorQuery.getColumnIndex(StringDecryptorB.decode(new byte[0], 235))) : null;
            } else {
                DebugLog.logInfo(StringDecoder2.decode(new byte[0], 3), StringDecoder2.decode(new byte[0], 107));
                value = null;
            }
            return value;
        } catch (Exception e) {
            DebugLog.logError(StringDecoder2.decode(new byte[0], 172), StringDecoder2.decode(new byte[0], 79), e);
            return null;
        } finally {
            // The cursor is closed on every path, including after a successful return or a caught
            // exception.
            if (cursorQuery != null) {
                cursorQuery.close();
            }
        }
    }
}
