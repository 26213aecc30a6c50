/*
 * Assembles one text from a map the caller passes in: fixed labels made by a decoding helper are
 * interleaved with values read from the map through DeviceInfo, and the current time, formatted
 * with a decoded pattern, is appended last. The class keeps no state, and reset does nothing.
 */
package app.support.report;

import com.device.info.DeviceInfo;

import java.util.HashMap;

public class DiagnosticReporter {
    public static void reset() {
    }
    /**
     * The raw HashMap is handed unchanged to DeviceInfo.getMapValue, so what each lookup returns
     * for a missing key is decided there, not here.
     */
    public static void buildReport(HashMap map) {
        // The text is built in order as six label-plus-value pairs, then a label and the
        // timestamp. Each label and each map key comes from the helper, called with an empty byte
        // array and a different integer. Reordering the + terms reorders the fields in the text.
        // Because the timestamp comes from System.currentTimeMillis(), two calls give different
        // text.
        String device_info =
        u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 120) + DeviceInfo.getMapValue(map,u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 169)) +
        u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 53) + DeviceInfo.getMapValue(map,u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 199)) +
        u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 233) + DeviceInfo.getMapValue(map,u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 5)) +
        u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 7) + DeviceInfo.getMapValue(map,u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 204)) +
        u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 225) + DeviceInfo.getMapValue(map,u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 136)) +
        u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 128) + DeviceInfo.getMapValue(map,u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 206)) +
        u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 110) + DeviceInfo.formatTime(System.currentTimeMillis(), u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 20));
    }


}
