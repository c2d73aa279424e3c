package com.base.util.db.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One result row of a free SQL query, read by column name (or by the alias given in the SQL).
 */
public class DbModel {

    private final Map<String, Object> values = new HashMap<String, Object>();

    public void set(String column, Object value) {
        values.put(column, value);
    }

    /**
     * The column as an int; 0 when it is missing, null or not a number.
     */
    public int getInt(String column) {
        Object value = values.get(column);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return (int) Double.parseDouble(value.toString());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
