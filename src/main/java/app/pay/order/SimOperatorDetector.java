/*
 * Classifies the device's SIM into carrier code 1, 2 or 3 by comparing prefixes, first of the
 * operator code from TelephonyManager and, only when that code is null, of the first six
 * characters of the SIM serial number; anything unmatched returns 0.
 */
package app.pay.order;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.core.text.codec.impl.StringDecoder;
import app.core.text.codec.impl.StringDecoder2;

public class SimOperatorDetector {

    /**
     * @return 1、2、3 表示识别出的运营商；无法识别时为 0
     */
    public static int detectCarrier(Context context) {
        // The service name comes from a decoded string and the result is cast straight to
        // TelephonyManager, so a wrong name gives a ClassCastException, and a null service makes
        // the next call throw.
        TelephonyManager tm = (TelephonyManager)
                context.getSystemService(StringDecoder2.decode(new byte[] {}, 115));
        String imsi = tm.getSimOperator();
        // A non-null operator code that matches no prefix falls through to return 0 without ever
        // trying the serial number.
        if (imsi != null) {
            if (imsi.startsWith(StringDecoder2.decode(new byte[] {}, 210)) || imsi
                    .startsWith(StringDecoder.decode(new byte[] {}, 26)) || imsi
                            .startsWith(StringDecoder2.decode(new byte[] {}, 2))) {
                return 1;
            } else if (imsi.startsWith(StringDecoder2.decode(new byte[] {}, 149)) || imsi
                    .startsWith(StringDecoder.decode(new byte[] {}, 66)) || imsi
                            .startsWith(StringDecoder.decode(new byte[] {}, 157))) {
                return 2;
            } else if (imsi.startsWith(StringDecoder.decode(new byte[] {}, 67)) || imsi
                    .startsWith(StringDecoder.decode(new byte[] {}, 19)) || imsi
                            .startsWith(StringDecoder.decode(new byte[] {}, 31))) {
                return 3;
            }
        } else {
            String ccid = tm.getSimSerialNumber();
            // The trimmed serial must be at least seven characters long; for example, " 12345678 "
            // trims to eight characters and keeps "123456", while a six-character serial is
            // skipped.
            if (ccid != null && ccid.trim().length() > 6) {
                ccid = ccid.trim().substring(0, 6);
                // Unlike the prefix tests on the operator code, these checks need an exact match
                // on all six characters.
                if (ccid.equals(StringDecoder.decode(new byte[] {}, 111))) {
                    return 1;
                } else if (ccid.equals(StringDecoder2.decode(new byte[] {}, 93))) {
                    return 2;
                } else if (ccid.equals(StringDecoder.decode(new byte[] {}, 130))) {
                    return 3;
                }
            }
        }
        return 0;
    }
}
