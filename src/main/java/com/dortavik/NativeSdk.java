/*
 * Declares nine integer codes, a set of native entry points whose bodies live outside Java, and
 * one static listener slot. Native code or other callers can report a load event or an integer
 * result through notifyLoaded and notifyResult, which forward to whatever Listener setListener
 * last stored. With no listener set, both notifications are silently dropped. The class cannot be
 * instantiated and keeps no other state.
 */
package com.dortavik;

public final class NativeSdk {

    /**
     * Nine constants with the values 0 through 8. The class itself assigns them no meaning and
     * passes none of them anywhere.
     */
    public static final int CODE_7 = 7;
    public static final int CODE_6 = 6;
    public static final int CODE_1 = 1;
    public static final int CODE_0 = 0;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_8 = 8;
    public static final int CODE_2 = 2;
    public static final int CODE_5 = 5;

     /**
      * Holds at most one callback at a time. Each setListener call replaces the previous one, and
      * null clears it, which turns both notify methods into no-ops.
      */
     private static Listener listener;

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private NativeSdk() {
    }

    /**
     * onResult receives exactly the int that was passed to notifyResult, with no mapping or
     * validation.
     */
    public interface Listener {
        void onLoaded();

        void onResult(int action);
    }

     /**
      * The JVM resolves each native method against a loaded native library on first call. A call
      * made before a library with a matching symbol is loaded throws UnsatisfiedLinkError.
      */
     public static native void YujIb(int apiType, int version);

     public static native void lHuEhI(int index, String token);

     public static native String XemgmF(String cookie, int fingerprint, int timezoneOffset, int timestamp, int language, int platform);

     public static native String DFudpcWhg(String key);

     public static native void ZPQVFCUgG(int page, int action);

     public static native void pdlcxzmw(int timestamp, int pid);

     public static native int ILQvWv();

     public static native void kcsFfNTwOVc(String config);

     public static native void qKYBTxvjgxgqbPxkZzwz(int field0, int field1, int field2);

     public static native void YWtXC();

     public static native boolean jBNFoBJqjgmzJvT(String env);

     public static native boolean jlnsGOKENKtwYucKyZ(String value);

     public static native boolean TfwcUH();

     public static native void SwUjltTJw(String directory);

     public static native void doDwP(int value, int timestamp, int flag);

     public static native void mMTyPg();

     public static native void kmClCXNAG();

     public static native void mHzit(String payload, int action, int index);

     public static native void MTjhgXbQwXvEsCDITrTK(int payload, int action);

     public static native void jqDxhW(String data);

     public static native void nRiQxE(String serviceName);

     public static native String KlAMLuivXEukpINUmtWY(String path, String key);

     public static native void TfJQ(int code);

     public static native void GvsSxvIVgdEuKG(String key);

     public static native int PwSDHicxRZxOVSyTBsjY(String serviceName);

     public static native int MDvHhckXBYIdMghd(String cookie);

     public static native int TJqfQBzuLGpHbo(String serviceName, int field1, int field2);

     public static native String iGbAhdGHJh(String header);

     public static native String qJjqKkMUgxvxGxZMOZeE(String header);

     public static native String fKAbAC(String expiry);

     public static native boolean tNPfN(String length);

     public static native boolean mDKrhyPnC(String service, int minLength);

     public static native boolean IFlLymrhYJEmu(String version);

     public static native boolean kXEIum(String fingerprint);

     public static native boolean MYmkmfskbKMMt();

     public static native boolean DSKiwP(String token);

     public static native void udYScN(boolean flag);

     public static native void BLAFzy(int field0);

     public static native void rfPWFJZvyxNYMGtjyO(String token);

     public static native void xdwSTU();

     public static native void KzzmDgONyOlq();

     public static native void rKoNEq(int id);

     public static native void pRrBXlUESuk(String directory);

     public static native void yvsQGp(String payload);

     public static native int peyeBNd();

     public static native void UXVIijCzURsZ(String content);

     public static native void munbvGTGSsoRlARHIfU(String userId, int field1, int field2, int field3, int field4);

     public static native int pFKycOjJOgusrBnRK();

     public static native boolean mmJHdg(String name);

     public static native int TzsnKdlTWIXKmTuUuW();

     public static void notifyLoaded() {
         // The field is copied into a local once, so the null check and the call use the same
         // reference even if setListener runs in between.
         Listener listener = NativeSdk.listener;
         if (listener != null) {
            listener.onLoaded();
        }
    }

     /**
      * Example: with a listener set, notifyResult(3) calls onResult(3); with none set, the 3 is
      * discarded and nothing is queued.
      */
     public static void notifyResult(int action) {
         Listener listener = NativeSdk.listener;
         if (listener != null) {
            listener.onResult(action);
        }
    }

     /**
      * There is no synchronization here, so when two threads call this at once, the last write
      * wins.
      */
     public static void setListener(Listener callback) {
         NativeSdk.listener = callback;
    }
}
