package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

/**
 * Stand-in for the MSA OAID SDK (not available here): answers at once with an OAID and VAID kept
 * for this install in the app's preferences.
 */
public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLog, IIdentifierListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("msa_stub", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).putString("vaid", UUID.randomUUID().toString()).apply();
        }
        final String o = oaid;
        final String v = prefs.getString("vaid", "");
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return o;
            }

            @Override
            public String getVAID() {
                return v;
            }
        });
        return 0;
    }
}
