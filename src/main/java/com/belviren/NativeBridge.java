/*
 * Keeps one static listener slot next to a set of native entry points. dispatchResponse hands a
 * response to whatever listener setResponseListener stored last, so a listener must be set before
 * responses arrive; otherwise they are only logged.
 */
package com.belviren;

import android.util.Log;

import sdk.common.util.text.crypt.StringDecoder;
import sdk.common.util.text.crypt.StringDecryptor;

public class NativeBridge {
    /**
     * A single shared slot: a later call to setResponseListener replaces the earlier listener, and
     * passing null clears it, so later responses go to the log branch.
     */
    private static ResponseListener responseListener;

    // Forwards a response to the registered listener, or logs an error when none is set.
    public static void dispatchResponse(int data1, String message, String data) {
        // The field is read once into a local, so the null check and the call use the same
        // reference even if another thread changes the field in between.
        ResponseListener listener = responseListener;
        if (listener != null) {
            listener.onResponse(data1, message, data);
        } else {
            Log.e(StringDecryptor.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 81));
        }
    }

    /**
     * Each native method here must be bound by a loaded native library; calling one before the
     * library is loaded throws UnsatisfiedLinkError.
     */
    public static native void CsnDVj(int number, String text, int extra);

    public static native void DtmSnCwlMAyXDzl();

    public static native void GlNWqqlMnyUOmS(String first, String second, String third, String fourth);

    public static native void HAQiDq();

    public static native void LzJpQj(String text);

    public static native void NcJXHBCZNrLzqcRY(String first, String second);

    public static native void PuykSeuVpyupOGAd(String first, String second, float amount);

    public static native void QOzriOXxE();

    public static native void RwwHzgSYTpTiC(String text, int count, float amount);

    public static native void UEbQMZ();

    public static native void fLQSZr(String text, int count, float amount);

    public static native void jRNcjnSfK();

    public static native void jbtqF();

    public static native void lOLXUKAUtYWFkVBBOJq(int value);

    public static native void lVZjgQcNI(String first, String second, float amount);

    public static native void qofdX(String text);

    public static native void rRMmfkq(String text, int count, float amount);

    public static void setResponseListener(ResponseListener listener) {
        responseListener = listener;
    }

    public static native void wrSmtmJRXXnfQKhbBDpl(String first, String second, String third, String fourth);

    public static native void yIykbrAhQZCvrXRCgy(String text, float amount);

    public interface ResponseListener {
        void onResponse(int data1, String message, String data);
    }
}
