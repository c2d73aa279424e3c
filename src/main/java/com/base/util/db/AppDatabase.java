package com.base.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.util.AppLog;
import com.base.util.db.model.DbModel;
import com.base.util.db.table.TableInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Small annotation ORM over Android's SQLite. Model classes are mapped by {@link TableInfo}
 * (table name from {@code @Table}, key from {@code @Id}/{@code @Column}); each table is created the
 * first time its class is used. Rows are keyed: {@link #save} inserts or replaces the row with the
 * given key. Key and values always go to SQLite as parameters; only the where clauses and SQL that
 * callers pass in are used as written.
 * <p>
 * One instance is kept per database file.
 */
public class AppDatabase {

    /**
     * Called instead of the default (drop every table) when the stored version is older or newer
     * than the requested one. Tables are created again on their next use.
     */
    public interface UpgradeListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private static final Map<String, AppDatabase> INSTANCES = new HashMap<String, AppDatabase>();

    private final String dbPath;
    private final boolean debug;
    private final SQLiteOpenHelper helper;
    /** Tables known to exist in this file. */
    private final Set<String> createdTables = Collections.synchronizedSet(new HashSet<String>());

    private AppDatabase(Context context, String path, boolean debug, int version,
                        final UpgradeListener listener) {
        this.dbPath = path;
        this.debug = debug;
        this.helper = new SQLiteOpenHelper(context.getApplicationContext() != null
                ? context.getApplicationContext() : context, path, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                changeVersion(db, oldVersion, newVersion, listener);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                changeVersion(db, oldVersion, newVersion, listener);
            }
        };
    }

    /**
     * Opens (or reuses) the database {@code name} in the app's database folder.
     */
    public static AppDatabase create(Context context, String name, boolean debug, int version,
                                     UpgradeListener listener) {
        return open(context, context.getDatabasePath(name).getAbsolutePath(), debug, version, listener);
    }

    /**
     * Opens (or reuses) the database {@code name} in the folder {@code dir}, which is created when
     * missing (used when internal storage is full).
     */
    public static AppDatabase createExternal(Context context, String dir, String name, boolean debug,
                                             int version, UpgradeListener listener) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return open(context, new File(folder, name).getAbsolutePath(), debug, version, listener);
    }

    private static AppDatabase open(Context context, String path, boolean debug, int version,
                                    UpgradeListener listener) {
        synchronized (INSTANCES) {
            AppDatabase db = INSTANCES.get(path);
            if (db == null) {
                db = new AppDatabase(context, path, debug, version, listener);
                INSTANCES.put(path, db);
            }
            return db;
        }
    }

    private void changeVersion(SQLiteDatabase db, int oldVersion, int newVersion, UpgradeListener listener) {
        if (listener != null) {
            listener.onUpgrade(db, oldVersion, newVersion);
        } else {
            List<String> tables = new ArrayList<String>();
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' "
                    + "AND name NOT IN ('sqlite_sequence', 'android_metadata')", null);
            try {
                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            for (String table : tables) {
                db.execSQL("DROP TABLE IF EXISTS \"" + table.replace("\"", "\"\"") + "\"");
            }
        }
        createdTables.clear();
    }

    public String getDbPath() {
        return dbPath;
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    private void log(String sql) {
        if (debug && AppLog.enabled) {
            AppLog.debugWithTag("AppDatabase", sql);
        }
    }

    private TableInfo table(Class<?> entityClass) {
        TableInfo info = TableInfo.get(entityClass);
        if (!createdTables.contains(info.getTableName())) {
            String sql = info.getCreateTableSql();
            log(sql);
            db().execSQL(sql);
            createdTables.add(info.getTableName());
        }
        return info;
    }

    /**
     * Creates the tables of every mapped class before running SQL that may name them.
     */
    private void createKnownTables() {
        for (TableInfo info : TableInfo.getAll()) {
            table(info.getEntityClass());
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /**
     * Closes the database and deletes its file when {@code name} is this database (with or without
     * the ".db" ending); otherwise deletes the file of that name beside it. Every query method is
     * synchronized with this one, so a query running on another thread is not closed under it.
     */
    public synchronized void dropDb(String name) {
        File current = new File(dbPath);
        File target = current;
        if (name != null && !name.equals(current.getName()) && !(name + ".db").equals(current.getName())) {
            target = new File(current.getParentFile(), name);
        }
        if (target.equals(current)) {
            synchronized (INSTANCES) {
                INSTANCES.remove(dbPath);
            }
            helper.close();
            createdTables.clear();
        }
        SQLiteDatabase.deleteDatabase(target);
    }

    /**
     * Inserts the object under {@code id}, replacing a row with the same key. The key column takes
     * {@code id} even when the object's key field holds another value.
     */
    public synchronized void save(Object entity, Object id, Class<?> entityClass) {
        TableInfo info = table(entityClass);
        db().insertWithOnConflict(quote(info.getTableName()), null, info.toContentValues(entity, id),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Writes every column of the object to the row with the object's key.
     */
    public synchronized void update(Object entity) {
        TableInfo info = table(entity.getClass());
        Object key = info.getKeyValue(entity);
        if (key == null) {
            throw new IllegalArgumentException(entity.getClass().getName() + " has no key value to update by");
        }
        db().update(quote(info.getTableName()), info.toContentValues(entity, null),
                quote(info.getKeyColumn()) + "=?", new String[]{String.valueOf(key)});
    }

    /**
     * The row with this key, or null.
     */
    public synchronized <T> T findById(Object id, Class<T> entityClass) {
        TableInfo info = table(entityClass);
        Cursor cursor = db().query(quote(info.getTableName()), null, quote(info.getKeyColumn()) + "=?",
                new String[]{String.valueOf(id)}, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? info.<T>fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public <T> List<T> findAll(Class<T> entityClass) {
        return findAll(entityClass, null);
    }

    /**
     * Every row, sorted by {@code orderBy} (an ORDER BY clause without the keywords) when given.
     */
    public synchronized <T> List<T> findAll(Class<T> entityClass, String orderBy) {
        TableInfo info = table(entityClass);
        return read(info, db().query(quote(info.getTableName()), null, null, null, null, null, orderBy));
    }

    /**
     * The rows matching the where clause (SQL without the WHERE keyword).
     */
    public synchronized <T> List<T> findAllByWhere(Class<T> entityClass, String where) {
        TableInfo info = table(entityClass);
        log("SELECT * FROM " + info.getTableName() + " WHERE " + where);
        return read(info, db().query(quote(info.getTableName()), null, where, null, null, null, null));
    }

    /**
     * The rows of a complete SELECT statement, read as objects of the class.
     */
    public synchronized <T> List<T> findAllBySql(Class<T> entityClass, String sql) {
        TableInfo info = table(entityClass);
        createKnownTables();
        log(sql);
        return read(info, db().rawQuery(sql, null));
    }

    private <T> List<T> read(TableInfo info, Cursor cursor) {
        List<T> list = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                list.add(info.<T>fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The first row of a free query, or null when it returns no row.
     */
    public synchronized DbModel queryBySql(String sql) {
        createKnownTables();
        log(sql);
        Cursor cursor = db().rawQuery(sql, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DbModel model = new DbModel();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        model.set(cursor.getColumnName(i), cursor.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        model.set(cursor.getColumnName(i), cursor.getDouble(i));
                        break;
                    case Cursor.FIELD_TYPE_NULL:
                        model.set(cursor.getColumnName(i), null);
                        break;
                    default:
                        model.set(cursor.getColumnName(i), cursor.getString(i));
                        break;
                }
            }
            return model;
        } finally {
            cursor.close();
        }
    }

    public synchronized void execSql(String sql) {
        createKnownTables();
        log(sql);
        db().execSQL(sql);
    }

    public synchronized void deleteById(Class<?> entityClass, Object id) {
        TableInfo info = table(entityClass);
        db().delete(quote(info.getTableName()), quote(info.getKeyColumn()) + "=?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the rows matching the where clause (SQL without the WHERE keyword).
     */
    public synchronized void deleteByWhere(Class<?> entityClass, String where) {
        TableInfo info = table(entityClass);
        log("DELETE FROM " + info.getTableName() + " WHERE " + where);
        db().delete(quote(info.getTableName()), where, null);
    }

    public synchronized void deleteAll(Class<?> entityClass) {
        TableInfo info = table(entityClass);
        db().delete(quote(info.getTableName()), null, null);
    }
}
