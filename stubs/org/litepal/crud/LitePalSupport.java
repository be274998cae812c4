/*
 * Part of the small working replacement of LitePal (see org.litepal.LitePal): the base of a
 * stored model. save() inserts the model as a new row, and updates that row when the same model
 * is saved again.
 */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    private long id;

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.fields(getClass())) {
                Object value = field.get(this);
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        String table = LitePal.tableName(getClass());
        if (id > 0) {
            return LitePal.getDatabase(getClass()).update(table, values, "id = ?", new String[]{"" + id}) == 1;
        }
        id = LitePal.getDatabase(getClass()).insert(table, null, values);
        return id > 0;
    }
}
