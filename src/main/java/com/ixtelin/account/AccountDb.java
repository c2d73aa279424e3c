/*
 * Persists AccountInfo rows in account.db and loads them back without blocking the caller. The
 * constructor picks storage once: the external cache directory when AppUtils reports internal
 * memory full, else the default app database. Writes and deletes each run on a new thread and
 * return at once; loadAll queries in a BaseTask and hands the list to a Callback from
 * onPostExecute.
 */
package com.ixtelin.account;

import android.content.Context;
import android.os.Environment;

import com.base.task.BaseTask;
import com.base.util.AppLog;
import com.base.util.AppUtils;
import com.base.util.db.AppDatabase;
import com.base.file.PathConstants;
import com.ixtelin.model.AccountInfo;

import java.util.List;

public class AccountDb {
    private static AccountDb instance;
    private final AppDatabase db;
    private String dbName = "account.db";

    public AccountDb(Context context) {
        if (AppUtils.isInternalMemoryFull(context, true)) {
            db = AppDatabase.createExternal(context, Environment.getExternalStorageDirectory().getPath() + PathConstants.cacheDir,
                    dbName, true, 1, null);
        } else {
            db = AppDatabase.create(context, dbName, AppLog.enabled, 1, null);
        }
        if (AppLog.enabled)
            AppLog.trace("isInternalMemoryFull ALWAccountDb db path " + db.getDbPath());
    }

    /**
     * Synchronized so concurrent first calls build one instance; the context from the first call
     * alone fixes the storage location.
     */
    public synchronized static AccountDb getInstance(Context context) {
        if (instance == null) {
            instance = new AccountDb(context);
        }
        return instance;
    }

    public void save(AccountInfo info) {

        // Each call gets its own thread, so a save quickly followed by a delete for the same
        // member has no guaranteed order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                db.save(info, info.getMemberId(), AccountInfo.class);
            }
        }).start();
    }

    public void loadAll(final AccountDb.Callback<List<AccountInfo>> callback) {

        new BaseTask<Void, Void, List<AccountInfo>>() {
            @Override
            protected List<AccountInfo> doInBackground(Void... params) {
                // Newest first, ordered by the time column descending.
                return db.findAll(AccountInfo.class, "time desc");
            }

            @Override
            protected void onPostExecute(List<AccountInfo> accountInfos) {
                callback.callBack(accountInfos);
            }
        }.execute();
    }

    /**
     * Deletes the account row keyed by the member id on a background thread.
     */
    public void deleteByMemberId(String memberId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                db.deleteById(AccountInfo.class, memberId);
            }
        }).start();
    }

    public interface Callback<T> {
        void callBack(T t);
    }
}
