package com.ixtelin.profile;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.util.db.table.TableInfo;
import com.ixtelin.model.AccountInfo;

import java.io.File;

/**
 * Fallback source of saved credentials for auto-login when the account database is empty: the
 * account database that AccountDb keeps in the app's own storage, which it leaves for an external
 * copy while internal storage is full. Copies on shared storage are not read, as other apps can
 * read and replace them.
 */
public class LocalAccountReader {

    /** File name AccountDb gives its database. */
    private static final String ACCOUNT_DB_NAME = "account.db";

    public static class AccountData {
        public String username;
        public String password;
    }

    /**
     * The newest saved account with both account name and password, or null when there is no
     * such file or row, or it cannot be read.
     */
    public static AccountData loadAccount(Context context) {
        File file = context.getDatabasePath(ACCOUNT_DB_NAME);
        if (!file.isFile()) {
            return null;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.query("\"" + TableInfo.get(AccountInfo.class).getTableName() + "\"",
                    new String[]{"account", "password"},
                    "account IS NOT NULL AND account != ? AND password IS NOT NULL AND password != ?",
                    new String[]{"", ""}, null, null, "time desc", "1");
            if (cursor.moveToFirst()) {
                AccountData data = new AccountData();
                data.username = cursor.getString(0);
                data.password = cursor.getString(1);
                return data;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }
}
