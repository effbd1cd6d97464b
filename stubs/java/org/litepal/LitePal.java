// Stands in for LitePal (org.litepal.LitePal): keeps LitePalSupport entities in an Android SQLite database,
// one table per entity class named after it, an "id" key column and one column per field (String: TEXT;
// int, long, short, boolean: INTEGER; float, double: REAL). Condition values are bound as parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {

    private static Context appContext;
    private static SQLiteDatabase database;
    private static final Set<String> createdTables = new HashSet<String>();

    /** To be called once, from the Application, before any other use. */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        database = null;
        createdTables.clear();
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        List<T> result = new ArrayList<T>();
        Cursor c = table(modelClass).query(modelClass.getSimpleName(), null, null, null, null, null, "id");
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = columnFields(modelClass);
            while (c.moveToNext()) {
                T row = constructor.newInstance();
                for (Field f : fields) {
                    read(c, c.getColumnIndex(f.getName()), f, row);
                }
                setId(row, c.getLong(c.getColumnIndex("id")));
                result.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return result;
    }

    /** Deletes the rows matching conditions[0] filled with conditions[1..] (no condition: all rows). */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(modelClass.getSimpleName(), where(conditions), whereArgs(conditions));
    }

    // ---- used by LitePalSupport ----

    public static synchronized long insert(LitePalSupport entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columnFields(entity.getClass())) {
                put(values, f.getName(), f.get(entity));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return table(entity.getClass()).insert(entity.getClass().getSimpleName(), "id", values);
    }

    public static synchronized int update(Class<?> modelClass, ContentValues values, String... conditions) {
        return table(modelClass).update(modelClass.getSimpleName(), values, where(conditions), whereArgs(conditions));
    }

    /** Sets the entity's own id field, if it has one, to its row id. */
    public static void setId(Object entity, long id) {
        for (Class<?> k = entity.getClass(); k != LitePalSupport.class && k != null; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        f.setAccessible(true);
                        if (f.getType() == int.class || f.getType() == Integer.class) {
                            f.set(entity, (int) id);
                        } else if (f.getType() == long.class || f.getType() == Long.class) {
                            f.set(entity, id);
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    return;
                }
            }
        }
    }

    /** The fields stored as columns: instance fields of a storable type, the id field left out. */
    public static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> k = modelClass; k != LitePalSupport.class && k != null; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || f.getName().equalsIgnoreCase("id") || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    public static boolean isDefault(Object value) {
        return value == null || Boolean.FALSE.equals(value)
                || value instanceof Number && ((Number) value).doubleValue() == 0;
    }

    public static void putDefault(ContentValues values, Field f) {
        if (f.getType().isPrimitive()) {
            values.put(f.getName(), 0);
        } else {
            values.putNull(f.getName());
        }
    }

    public static void put(ContentValues values, String column, Object v) {
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof Boolean) {
            values.put(column, (Boolean) v ? 1 : 0);
        } else if (v instanceof Double || v instanceof Float) {
            values.put(column, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(column, ((Number) v).longValue());
        } else {
            values.put(column, v.toString());
        }
    }

    // ---- internals ----

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        // Only String, the integer types, boolean, float and double map to columns. columnFields
        // leaves a field of any other type, such as java.util.Date or byte[], out of the table.
        // LitePal also stores those types.
        return null;
    }

    private static void read(Cursor c, int i, Field f, Object row) throws IllegalAccessException {
        if (i < 0 || c.isNull(i)) {
            return;
        }
        Class<?> t = f.getType();
        if (t == String.class) {
            f.set(row, c.getString(i));
        } else if (t == int.class || t == Integer.class) {
            f.set(row, c.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(row, c.getLong(i));
        } else if (t == short.class || t == Short.class) {
            f.set(row, c.getShort(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(row, c.getInt(i) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(row, c.getFloat(i));
        } else if (t == double.class || t == Double.class) {
            f.set(row, c.getDouble(i));
        }
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The database, with the table of modelClass created if it is not there yet. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        if (database == null) {
            if (appContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            // The database name is fixed here and no litepal.xml is read. LitePal instead takes
            // the database name, version and mapped classes from assets/litepal.xml.
            database = appContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        String name = modelClass.getSimpleName();
        if (createdTables.add(name)) {
            // A table is only created, on the first use of its class in this process, and never
            // altered. A field added to an entity class later gets no column in a table that
            // already exists. LitePal upgrades tables when the version in litepal.xml rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columnFields(modelClass)) {
                sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }
}
