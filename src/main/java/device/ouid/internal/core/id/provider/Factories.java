package device.ouid.internal.core.id.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** The id provider behind the OUID facade: the phone maker's id service (a content provider). */
public final class Factories {
    public static final String AUTHORITY = "com.vivo.vms.IdProvider";

    private Factories() {}

    public interface Provider {
        boolean load(Context context);

        String getValue(Context context, String name);
    }

    public static final class Holder {
        public static final Provider provider = new IdService();

        private Holder() {}
    }

    static final class IdService implements Provider {
        @Override
        public boolean load(Context context) {
            return context.getPackageManager().resolveContentProvider(AUTHORITY, 0) != null;
        }

        @Override
        public String getValue(Context context, String name) {
            Uri uri = Uri.parse("content://" + AUTHORITY + "/IdentifierId/" + name);
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToNext()) {
                    return cursor.getString(cursor.getColumnIndex("value"));
                }
            } catch (Exception e) {
                return null;
            }
            return null;
        }
    }
}
