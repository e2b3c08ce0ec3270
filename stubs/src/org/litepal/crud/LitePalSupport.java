// Stand-in for LitePal's model base class: save() inserts the object's fields as a new row of its table.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

public class LitePalSupport {

    /**
     * Inserts every stored field except id as a new row; the row id the database gives is written back
     * into the object's id field, if it has one.
     * @return true when the row was inserted
     */
    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            Class<?> modelClass = getClass();
            LitePal.ensureTable(db, modelClass);
            ContentValues values = new ContentValues();
            List<Field> fields = LitePal.columnFields(modelClass);
            for (Field f : fields) {
                putValue(values, f.getName(), f.get(this));
            }
            long rowId = values.size() == 0
                    ? db.insert(LitePal.tableName(modelClass), "id", values)
                    : db.insert(LitePal.tableName(modelClass), null, values);
            if (rowId == -1) {
                return false;
            }
            Field idField = LitePal.findIdField(modelClass);
            if (idField != null) {
                Class<?> t = idField.getType();
                if (t == int.class || t == Integer.class) {
                    idField.set(this, (int) rowId);
                } else if (t == long.class || t == Long.class) {
                    idField.set(this, rowId);
                } else if (t == String.class) {
                    idField.set(this, String.valueOf(rowId));
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("LitePal", "save failed", e);
            return false;
        }
    }

    private static void putValue(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof String) {
            values.put(key, (String) v);
        } else if (v instanceof Integer) {
            values.put(key, (Integer) v);
        } else if (v instanceof Long) {
            values.put(key, (Long) v);
        } else if (v instanceof Short) {
            values.put(key, (Short) v);
        } else if (v instanceof Byte) {
            values.put(key, (Byte) v);
        } else if (v instanceof Boolean) {
            values.put(key, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Float) {
            values.put(key, (Float) v);
        } else if (v instanceof Double) {
            values.put(key, (Double) v);
        } else if (v instanceof Character) {
            values.put(key, String.valueOf(v));
        } else if (v instanceof Date) {
            values.put(key, ((Date) v).getTime());
        }
    }
}
