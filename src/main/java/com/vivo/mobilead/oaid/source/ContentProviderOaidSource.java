/*
 * Supplies the OAID by querying a content provider and reports the outcome through an
 * OaidCallback. isAvailable compares a system property, read with a default, against an expected
 * value. requestOaid queries the provider URI, reads one named column from the first row, and
 * passes it on, or sends any failure to onOaidError.
 */
package com.vivo.mobilead.oaid.source;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Objects;

import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.OaidCallback;
import com.vivo.mobilead.util.OaidException;
import com.vivo.mobilead.util.OaidSource;

import ServiceLocator.runtime.strings.codec.impl.StringDecoder2;
import ServiceLocator.runtime.strings.codec.impl.StringDecryptorB;

/**
 * Reads the OAID from a content provider.
 */
public class ContentProviderOaidSource implements OaidSource {

    private final Context context;

    public ContentProviderOaidSource(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        // The second argument is the default passed for an unset property; availability is true
        // only when the value equals the expected string.
        String sysValue = DeviceUtils.getSystemProperty(StringDecoder2.decode(new byte[]{}, 164),
                StringDecoder2.decode(new byte[]{}, 150));
        return sysValue.equals(StringDecoder2.decode(new byte[]{}, 126));
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        // A missing context or callback returns silently, with neither callback method called.
        if (context == null || callback == null) {
            return;
        }
        Uri uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 148));
        // try-with-resources closes the cursor on every path, including the thrown errors below.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // A null cursor becomes an exception here, so it reaches onOaidError.
            Objects.requireNonNull(cursor);
            cursor.moveToFirst();
            String oaid = cursor.getString(cursor.getColumnIndex(StringDecryptorB.decode(new byte[]{}, 77)));
            // An empty value is treated as an error, so onOaidResult only ever receives a
            // non-empty OAID.
            if (oaid == null || oaid.length() == 0) {
                throw new OaidException(StringDecryptorB.decode(new byte[]{}, 157));
            }
            Logger.log(StringDecryptorB.decode(new byte[]{}, 82) + oaid);
            callback.onOaidResult(oaid);
        } catch (Exception e) {
            Logger.logException(e);
            callback.onOaidError(e);
        }
    }
}
