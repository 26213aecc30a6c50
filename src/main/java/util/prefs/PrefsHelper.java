/*
 * Saves and loads ints and byte arrays in MMKVStore under keys chosen by a numeric id. Each method
 * maps the id to a key name through its own switch of decoder calls, so a value read back only
 * matches when setter and getter derive the same key for that id. Byte arrays are stored as hex
 * text through DeviceInfo and converted back on reading. initPrefs does nothing.
 */
package util.prefs;

import android.content.Context;

import com.device.info.DeviceInfo;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;
import app.config.asset.MMKVStore;

public final class PrefsHelper {
    public static void initPrefs(Context ctx) {
    }
    
    /**
     * Only ids 12 and 23 are stored as ints.
     */
    public static void setInt(int key, int value) {
        String keyName = "";
        switch (key) {
            case 12: {
                keyName = StringDecoder.dbHelper(new byte[]{}, 85);
                break;
            }
            case 23: {
                keyName = StringDecoder2.dbHelper(new byte[]{}, 99);
                break;
            }
            default:
                // An unknown id returns without writing anything.
                return;
        }
        MMKVStore.putInt(keyName, value);
    }
    
    public static int getInt(int num) {
        String keyName = "";
        // An exception from key decoding or from the store read is printed, and the method returns
        // 0.
        try {
            switch (num) {
                case 12: {
                    keyName = StringDecoder.dbHelper(new byte[]{}, 175);
                    break;
                }
                case 23: {
                    keyName = StringDecoder.dbHelper(new byte[]{}, 146);
                    break;
                }
                default:
                    // An unknown id gives 0, the same as a stored 0 or an absent key, so callers
                    // can't tell these cases apart.
                    return 0;
            }
            return MMKVStore.getInt(keyName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Accepts ids 19 to 22, 24 and 25; id 23 belongs to the int methods.
     */
    public static void setString(int num, byte[] value) {
        String keyName = "";
        switch (num) {
            case 19: {
                keyName = StringDecoder.dbHelper(new byte[]{}, 70);
                break;
            }
            
            case 20: {
                keyName = StringDecoder2.dbHelper(new byte[]{}, 111);
                break;
            }
            case 21: {
                keyName = StringDecoder.dbHelper(new byte[]{}, 81);
                break;
            }
            case 22: {
                keyName = StringDecoder2.dbHelper(new byte[]{}, 224);
                break;
            }
            case 24: {
                keyName = StringDecoder2.dbHelper(new byte[]{}, 250);
                break;
            }
            case 25: {
                keyName = StringDecoder.dbHelper(new byte[]{}, 204);
                break;
            }
            default:
                return;
        }
        // The bytes are saved as a hex string, and getString reverses this with hexToBytes.
        MMKVStore.putString(keyName, DeviceInfo.bytesToHex(value));
    }
    
    public static byte[] getString(int num) {
        String keyName = "";
        switch (num) {
            case 19: {
                keyName = StringDecoder.dbHelper(new byte[]{}, 191);
                break;
            }
            case 20: {
                keyName = StringDecoder.dbHelper(new byte[]{}, 117);
                break;
            }
            case 21: {
                keyName = StringDecoder.dbHelper(new byte[]{}, 237);
                break;
            }
            case 22: {
                keyName = StringDecoder.dbHelper(new byte[]{}, 234);
                break;
            }
            case 24: {
                keyName = StringDecoder2.dbHelper(new byte[]{}, 57);
                break;
            }
            case 25: {
                keyName = StringDecoder2.dbHelper(new byte[]{}, 216);
                break;
            }
            default:
                // An unknown id gives an empty array rather than null.
                return "".getBytes();
        }
        String str = MMKVStore.getString(keyName, "");
        return DeviceInfo.hexToBytes(str);
    }
}
