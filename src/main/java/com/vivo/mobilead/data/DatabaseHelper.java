/*
 * Manages one SQLite table whose database name, table name and SQL text all come from decoded
 * strings. onCreate builds the table. Any version change, up or down, drops the table and rebuilds
 * it, so stored rows are discarded rather than migrated. Errors are logged and swallowed, so
 * callers never see an exception from these hooks.
 */
package com.vivo.mobilead.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import ServiceLocator.core.shared.text.codec.StringDecoder2;
import ServiceLocator.core.shared.text.codec.StringDecryptorB;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Passes the application context, so the helper holds no reference to a shorter-lived
        // context.
        this(context.getApplicationContext(), StringDecoder2.dbHelper(new byte[]{}, 114));
    }

    public DatabaseHelper(Context context, String name) {
        // Default schema version is 4; a database stored at any other version triggers onUpgrade
        // or onDowngrade when opened.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        // A null cursor factory makes SQLite use its default cursors.
        this(context, name, (SQLiteDatabase.CursorFactory)null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Failures are logged with the exception message and not rethrown, so onCreate can return
     * normally with no table created.
     */
    private void createTables(SQLiteDatabase database) {
        try {
            database.execSQL(this.buildCreateTableSql(StringDecryptorB.cacheMap(new byte[]{}, 248)));
        } catch (Exception e) {
            String message = StringDecryptorB.cacheMap(new byte[]{}, 30) + e.getMessage();
            LogUtil.e(StringDecoder2.dbHelper(new byte[]{}, 69), message);
        }

    }

    /**
     * A failed drop is only logged, and the callers still go on to onCreate.
     */
    private void dropTables(SQLiteDatabase database) {
        try {
            database.execSQL(this.buildDropTableSql(StringDecryptorB.cacheMap(new byte[]{}, 242)));
        } catch (Exception e) {
            String message = StringDecryptorB.cacheMap(new byte[]{}, 185) + e.getMessage();
            LogUtil.e(StringDecryptorB.cacheMap(new byte[]{}, 72), message);
        }

    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        try {
            this.createTables(database);
        } catch (Exception e) {
            String message = StringDecryptorB.cacheMap(new byte[]{}, 123) + e;
            LogUtil.e(StringDecryptorB.cacheMap(new byte[]{}, 15), message);
        }

    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Example: stored version 5 and helper version 4 means 4 < 5, so the table is dropped and
        // recreated empty.
        if (newVersion < oldVersion) {
            this.dropTables(database);
            this.onCreate(database);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Example: stored version 3 and helper version 4 means 4 > 3, so the table is dropped and
        // recreated, losing existing rows.
        if (newVersion > oldVersion) {
            this.dropTables(database);
            this.onCreate(database);
        }

    }

    private String buildCreateTableSql(String tableName) {
        // Builds the create statement by concatenating decoded fragments around the table name.
        return StringDecoder2.dbHelper(new byte[]{}, 14) + tableName + StringDecryptorB.cacheMap(new byte[]{}, 165) + StringDecryptorB.cacheMap(new byte[]{}, 189) + StringDecryptorB.cacheMap(new byte[]{}, 227) + StringDecryptorB.cacheMap(new byte[]{}, 189) + StringDecoder2.dbHelper(new byte[]{}, 13) + StringDecoder2.dbHelper(new byte[]{}, 199) + StringDecoder2.dbHelper(new byte[]{}, 75) + StringDecryptorB.cacheMap(new byte[]{}, 241) + StringDecryptorB.cacheMap(new byte[]{}, 171) + StringDecryptorB.cacheMap(new byte[]{}, 233) + StringDecoder2.dbHelper(new byte[]{}, 200) + StringDecoder2.dbHelper(new byte[]{}, 127) + StringDecryptorB.cacheMap(new byte[]{}, 80) + StringDecryptorB.cacheMap(new byte[]{}, 71) + StringDecoder2.dbHelper(new byte[]{}, 73) + StringDecryptorB.cacheMap(new byte[]{}, 201) + StringDecryptorB.cacheMap(new byte[]{}, 45) + StringDecryptorB.cacheMap(new byte[]{}, 238) + StringDecoder2.dbHelper(new byte[]{}, 183) + StringDecoder2.dbHelper(new byte[]{}, 182) + StringDecoder2.dbHelper(new byte[]{}, 15) + StringDecryptorB.cacheMap(new byte[]{}, 131) + StringDecryptorB.cacheMap(new byte[]{}, 79);
    }

    private String buildDropTableSql(String tableName) {
        // The drop statement is a decoded prefix joined directly to the table name, so the name
        // must be a valid SQL identifier.
        return StringDecryptorB.cacheMap(new byte[]{}, 79) + tableName;
    }
}
