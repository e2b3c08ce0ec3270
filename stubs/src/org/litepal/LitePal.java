// Stand-in for the LitePal ORM: reads assets/litepal.xml and keeps one table per mapped class in a real
// SQLite database (android.database.sqlite), with findAll / findBySQL reading it back.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {

    private static final String CONFIG_FILE = "litepal.xml";

    private static Context appContext;
    private static String dbName;
    private static int dbVersion = 1;
    private static final List<String> mappings = new ArrayList<>();
    private static Exception configError;
    private static SQLiteOpenHelper helper;

    /** Remembers the application context and reads assets/litepal.xml (dbname, version, mapping classes). */
    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        dbName = null;
        dbVersion = 1;
        mappings.clear();
        configError = null;
        try {
            readConfig(appContext);
        } catch (Exception e) {
            configError = e;
        }
    }

    /** Opens (creating when needed) the database, with a table for every mapped class. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (appContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (configError != null) {
            throw new IllegalStateException("can not read assets/" + CONFIG_FILE + ": " + configError, configError);
        }
        if (dbName == null || dbName.trim().isEmpty()) {
            throw new IllegalStateException("assets/" + CONFIG_FILE + " has no dbname");
        }
        if (helper == null) {
            String name = dbName.trim();
            if (!name.endsWith(".db")) {
                name = name + ".db";
            }
            helper = new SQLiteOpenHelper(appContext, name, null, dbVersion) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createTables(db);
                }

                @Override
                public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createTables(db);
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    createTables(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Every row of the class's table, as new instances of the class. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        SQLiteDatabase db = getDatabase();
        ensureTable(db, modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), null, null, null, null, null, "id");
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = columnFields(modelClass);
            Field idField = findIdField(modelClass);
            while (cursor.moveToNext()) {
                T item = constructor.newInstance();
                if (idField != null) {
                    readColumn(cursor, idField, item);
                }
                for (Field f : fields) {
                    readColumn(cursor, f, item);
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("can not build " + modelClass.getName() + " from its table", e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Runs sql[0] as a raw query, the rest of the array being its selection arguments. */
    public static Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0 || sql[0] == null) {
            throw new IllegalArgumentException("no SQL given");
        }
        String[] args = null;
        if (sql.length > 1) {
            args = new String[sql.length - 1];
            System.arraycopy(sql, 1, args, 0, args.length);
        }
        return getDatabase().rawQuery(sql[0], args);
    }

    // ---- used by LitePalSupport ----

    /** Table of a model class: its simple name. */
    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** Creates the table of {@code modelClass} if missing and adds any column it lacks. */
    public static synchronized void ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = tableName(modelClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        List<Field> fields = columnFields(modelClass);
        for (Field f : fields) {
            sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());

        Set<String> existing = new HashSet<>();
        Cursor info = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = info.getColumnIndex("name");
            while (info.moveToNext()) {
                existing.add(info.getString(nameIndex).toLowerCase());
            }
        } finally {
            info.close();
        }
        for (Field f : fields) {
            if (!existing.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(f.getName()) + ' ' + sqlType(f.getType()));
            }
        }
    }

    /** Stored fields: declared, non-static, non-transient fields of a supported type, except one named id. */
    public static List<Field> columnFields(Class<?> modelClass) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != Object.class
                && !c.getName().startsWith("org.litepal."); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || "id".equalsIgnoreCase(f.getName()) || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                result.add(f);
            }
        }
        return result;
    }

    /** The non-static field named id, if the class (or a superclass) has one. */
    public static Field findIdField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ("id".equalsIgnoreCase(f.getName()) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    private static void readColumn(Cursor cursor, Field f, Object target) throws IllegalAccessException {
        int index = cursor.getColumnIndex(f.getName());
        if (index < 0) {
            return;
        }
        Class<?> t = f.getType();
        if (cursor.isNull(index)) {
            if (!t.isPrimitive()) {
                f.set(target, null);
            }
            return;
        }
        if (t == String.class) {
            f.set(target, cursor.getString(index));
        } else if (t == int.class || t == Integer.class) {
            f.set(target, cursor.getInt(index));
        } else if (t == long.class || t == Long.class) {
            f.set(target, cursor.getLong(index));
        } else if (t == short.class || t == Short.class) {
            f.set(target, cursor.getShort(index));
        } else if (t == byte.class || t == Byte.class) {
            f.set(target, (byte) cursor.getInt(index));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(target, cursor.getInt(index) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(target, cursor.getFloat(index));
        } else if (t == double.class || t == Double.class) {
            f.set(target, cursor.getDouble(index));
        } else if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            if (s != null && !s.isEmpty()) {
                f.set(target, s.charAt(0));
            }
        } else if (t == Date.class) {
            f.set(target, new Date(cursor.getLong(index)));
        }
    }

    private static void createTables(SQLiteDatabase db) {
        for (String className : mappings) {
            try {
                ensureTable(db, Class.forName(className, true, LitePal.class.getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("mapped class not found: " + className, e);
            }
        }
    }

    private static void readConfig(Context context) throws Exception {
        InputStream in = context.getAssets().open(CONFIG_FILE);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("dbname".equalsIgnoreCase(tag)) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if ("version".equalsIgnoreCase(tag)) {
                    String v = parser.getAttributeValue(null, "value");
                    if (v != null) {
                        dbVersion = Integer.parseInt(v.trim());
                    }
                } else if ("mapping".equalsIgnoreCase(tag)) {
                    String c = parser.getAttributeValue(null, "class");
                    if (c != null && !c.trim().isEmpty()) {
                        mappings.add(c.trim());
                    }
                }
            }
        } finally {
            in.close();
        }
    }
}
