// Stand-in for LitePal's model base class: save() inserts the object's fields as a new row of its table.
package org.litepal.crud;

import android.content.ContentValues;
import android.util.Log;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    /**
     * Inserts every stored field but id as a new row; the id the database gives is written back into the
     * object's id field.
     * @return true when the row was inserted
     */
    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            for (Field f : LitePal.fields(getClass(), false)) {
                Object value = f.get(this);
                if (value == null) {
                    values.putNull(f.getName());
                } else {
                    values.put(f.getName(), value.toString());
                }
            }
            // Always inserts a new row, unlike LitePal, whose save() updates the existing row when
            // the object was saved before.
            long rowId = LitePal.getDatabase().insert(getClass().getSimpleName(), null, values);
            if (rowId == -1) {
                return false;
            }
            Field id = getClass().getDeclaredField("id");
            id.setAccessible(true);
            id.setInt(this, (int) rowId);
            return true;
        } catch (Exception e) {
            Log.e("LitePal", "save failed", e);
            return false;
        }
    }
}
