/*
 * Declares native entry points and a single static ResponseListener slot. dispatchResponse hands a
 * response code, header and body to the registered listener, or logs an error when none is
 * registered. Nothing is buffered, so responses dispatched before setListener are lost.
 */
package com.telvirix;

import android.util.Log;

import ServiceLocator.core.internal.text.decoder.StringDecoder;
import ServiceLocator.core.internal.text.decoder.StringDecoder2;

public class NativeBridge {
    private static ResponseListener listener;

    public interface ResponseListener {
        void onResponse(int responseCode, String header, String body);
    }

    public static native void VbdyyeFEDJuoE(int header);

    public static native void Cvdu(String content);

    public static native void trMCnPW(String content, String content1, String content2);

    public static native void YRmshNoGxQFWZhwk(String content, String content1, String content2);

    public static native void tpEjxj(String content);

    public static native void eFiNsyBBshKpWp(String content);

    public static native void xxqnYdGQOouuk(int argc, int content);

    public static native void VxmTkp(int header, int content);

    public static void setListener(ResponseListener l) {
        // Replaces any earlier listener, and null clears it.
        listener = l;
    }

    public static void dispatchResponse(int responseCode, String header, String body) {
        // The field is read once into a local so that a concurrent setListener cannot null it
        // between the check and the call.
        ResponseListener current = listener;
        if (current != null) {
            current.onResponse(responseCode, header, body);
        } else {
            // With no listener, the response is only logged, and the code, header and body are not
            // kept.
            Log.e(StringDecoder.decode(new byte[]{}, 1), StringDecoder2.decode(new byte[]{}, 166));
        }
    }
}
