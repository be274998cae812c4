/*
 * A small working replacement of LitePal (served by no registry here), with the calls the app
 * makes, over Android's own SQLite: each model class gets a table named after it, one column per
 * field, made when first used. Conditions are SQL as the caller gives them; values go in as
 * parameters.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class LitePal {
    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    // the model classes whose tables were made in sDatabase
    private static final Set<Class<?>> sTables = new HashSet<Class<?>>();

    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext();
        if (sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
        }
        sTables.clear();
    }

    /** The database, with the table of modelClass made if it is missing. */
    public static synchronized SQLiteDatabase getDatabase(Class<?> modelClass) {
        if (sDatabase == null) {
            sDatabase = sContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        if (!sTables.add(modelClass)) {
            return sDatabase;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(modelClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            Class<?> type = field.getType();
            boolean number = type == int.class || type == long.class;
            sql.append(", ").append(field.getName()).append(number ? " INTEGER" : " TEXT");
        }
        sDatabase.execSQL(sql.append(')').toString());
        return sDatabase;
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The stored fields of modelClass: its own fields that are not static. */
    public static Field[] fields(Class<?> modelClass) {
        ArrayList<Field> list = new ArrayList<Field>();
        for (Field field : modelClass.getDeclaredFields()) {
            if ((field.getModifiers() & Modifier.STATIC) == 0 && !field.isSynthetic()) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list.toArray(new Field[0]);
    }

    public static FluentQuery where(String conditions, String... args) {
        return new FluentQuery(conditions, args);
    }

    /** Sets values on every row of modelClass that meets conditions; returns the rows changed. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String conditions, String... args) {
        return getDatabase(modelClass).update(tableName(modelClass), values, conditions, args);
    }

    public static class FluentQuery {
        private final String mConditions;
        private final String[] mArgs;

        FluentQuery(String conditions, String[] args) {
            mConditions = conditions;
            mArgs = args;
        }

        public int count(Class<?> modelClass) {
            try (Cursor cursor = getDatabase(modelClass).rawQuery(
                    "SELECT COUNT(*) FROM " + tableName(modelClass) + " WHERE " + mConditions, mArgs)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        }
    }
}
