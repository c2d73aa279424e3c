package com.base.util.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.base.util.db.orm.annotation.Column;
import com.base.util.db.orm.annotation.Id;
import com.base.util.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Table mapping of a model class, read once from its annotations and cached: the table name, the
 * stored fields (String, numbers and booleans; other field types are not stored) and the key
 * column.
 * <p>
 * The key column is the {@link Id} field; otherwise a field named "id" or "_id"; otherwise the
 * first {@link Column} field; a class with none of these gets a separate "_id" key column that no
 * field holds.
 */
public class TableInfo {

    private static final Map<Class<?>, TableInfo> CACHE = new LinkedHashMap<Class<?>, TableInfo>();

    /** Column name of the key when no field holds it. */
    public static final String DEFAULT_KEY_COLUMN = "_id";

    private final Class<?> entityClass;
    private final String tableName;
    /** Column name to field, in declaration order. */
    private final Map<String, Field> columns = new LinkedHashMap<String, Field>();
    private final String keyColumn;
    /** Field that holds the key, or null when the key column is {@link #DEFAULT_KEY_COLUMN}. */
    private final Field keyField;

    private TableInfo(Class<?> entityClass) {
        this.entityClass = entityClass;
        Table table = entityClass.getAnnotation(Table.class);
        if (table != null && table.name().trim().length() > 0) {
            tableName = table.name().trim();
        } else {
            tableName = entityClass.getName().replace('.', '_').replace('$', '_');
        }

        Field idField = null;
        Field namedIdField = null;
        Field firstColumnField = null;
        List<Class<?>> hierarchy = new ArrayList<Class<?>>();
        for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isSynthetic() || !isStorable(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                String column = columnName(field);
                if (columns.containsKey(column)) {
                    continue;
                }
                columns.put(column, field);
                if (idField == null && field.getAnnotation(Id.class) != null) {
                    idField = field;
                }
                if (namedIdField == null
                        && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                    namedIdField = field;
                }
                if (firstColumnField == null && field.getAnnotation(Column.class) != null) {
                    firstColumnField = field;
                }
            }
        }
        Field key = idField != null ? idField : (namedIdField != null ? namedIdField : firstColumnField);
        keyField = key;
        keyColumn = key != null ? columnName(key) : DEFAULT_KEY_COLUMN;
    }

    /**
     * Mapping of the class, built on first use.
     */
    public static TableInfo get(Class<?> entityClass) {
        synchronized (CACHE) {
            TableInfo info = CACHE.get(entityClass);
            if (info == null) {
                info = new TableInfo(entityClass);
                CACHE.put(entityClass, info);
            }
            return info;
        }
    }

    /**
     * Every mapping built so far, so a database can create their tables before running raw SQL
     * that names them.
     */
    public static Collection<TableInfo> getAll() {
        synchronized (CACHE) {
            return Collections.unmodifiableList(new ArrayList<TableInfo>(CACHE.values()));
        }
    }

    private static String columnName(Field field) {
        Id id = field.getAnnotation(Id.class);
        if (id != null && id.column().trim().length() > 0) {
            return id.column().trim();
        }
        Column column = field.getAnnotation(Column.class);
        if (column != null && column.column().trim().length() > 0) {
            return column.column().trim();
        }
        return field.getName();
    }

    private static boolean isStorable(Class<?> type) {
        return type == String.class || isInteger(type) || type == float.class || type == Float.class
                || type == double.class || type == Double.class;
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        return isInteger(type) ? "INTEGER" : "REAL";
    }

    public String getTableName() {
        return tableName;
    }

    public Class<?> getEntityClass() {
        return entityClass;
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    /**
     * CREATE TABLE statement for this mapping; existing tables are left as they are.
     */
    public String getCreateTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sql.append('"').append(tableName).append("\" (");
        if (keyField == null) {
            sql.append('"').append(DEFAULT_KEY_COLUMN).append("\" TEXT PRIMARY KEY");
        } else {
            sql.append('"').append(keyColumn).append("\" ").append(sqlType(keyField.getType()))
                    .append(" PRIMARY KEY");
        }
        for (Map.Entry<String, Field> entry : columns.entrySet()) {
            if (entry.getValue() == keyField) {
                continue;
            }
            sql.append(", \"").append(entry.getKey()).append("\" ")
                    .append(sqlType(entry.getValue().getType()));
        }
        return sql.append(')').toString();
    }

    /**
     * Key value stored in the object's key field, or null when no field holds the key.
     */
    public Object getKeyValue(Object entity) {
        if (keyField == null) {
            return null;
        }
        try {
            return keyField.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Column values of the object. With a non-null key the key column takes that value instead of
     * the field's.
     */
    public ContentValues toContentValues(Object entity, Object key) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                put(values, entry.getKey(), entry.getValue().get(entity));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (key != null) {
            put(values, keyColumn, key);
        }
        return values;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, String.valueOf(value));
        }
    }

    /**
     * Builds an object of the mapped class from the cursor's current row. Columns the class does
     * not hold are ignored; the class needs a no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    public <T> T fromCursor(Cursor cursor) {
        try {
            java.lang.reflect.Constructor<?> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = (T) constructor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Field field = columns.get(cursor.getColumnName(i));
                if (field == null || cursor.isNull(i)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(entity, cursor.getString(i));
                } else if (type == int.class || type == Integer.class) {
                    field.set(entity, cursor.getInt(i));
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, cursor.getLong(i));
                } else if (type == short.class || type == Short.class) {
                    field.set(entity, cursor.getShort(i));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(entity, (byte) cursor.getInt(i));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(entity, cursor.getInt(i) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(entity, cursor.getFloat(i));
                } else if (type == double.class || type == Double.class) {
                    field.set(entity, cursor.getDouble(i));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + entityClass.getName() + " from a row", e);
        }
    }
}
