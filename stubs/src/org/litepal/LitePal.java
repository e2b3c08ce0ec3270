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
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static Context appContext;
    private static String dbName;
    private static int dbVersion;
    private static final List<String> mappings = new ArrayList<>();
    private static SQLiteOpenHelper helper;

    /** Remembers the application context and reads assets/litepal.xml (dbname, version, mapping classes). */
    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext();
        helper = null;
        dbName = null;
        dbVersion = 1;
        mappings.clear();
        try (InputStream in = appContext.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = parser.getAttributeValue(null, "value");
                if ("dbname".equals(parser.getName())) {
                    dbName = value;
                } else if ("version".equals(parser.getName())) {
                    dbVersion = Integer.parseInt(value);
                } else if ("mapping".equals(parser.getName())) {
                    mappings.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("can not read assets/litepal.xml", e);
        }
    }

    /** Opens (creating when needed) the database, with a table for every mapped class. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(appContext, dbName + ".db", null, dbVersion) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String className : mappings) {
                        try {
                            createTable(db, Class.forName(className));
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException("mapped class not found: " + className, e);
                        }
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Raising the version only runs CREATE TABLE IF NOT EXISTS again, so newly
                    // mapped classes get tables but existing tables keep their old columns, unlike
                    // LitePal, which alters existing tables to match the models on upgrade.
                    onCreate(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Every row of the class's table, as new instances of the class. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = getDatabase().query(modelClass.getSimpleName(), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T item = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : fields(modelClass, true)) {
                    int index = cursor.getColumnIndexOrThrow(f.getName());
                    f.set(item, f.getType() == int.class ? (Object) cursor.getInt(index) : cursor.getString(index));
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can not build " + modelClass.getName() + " from its table", e);
        }
        return result;
    }

    /** Runs sql[0] as a raw query, the rest being its selection arguments. */
    public static Cursor findBySQL(String... sql) {
        String[] args = new String[sql.length - 1];
        System.arraycopy(sql, 1, args, 0, args.length);
        return getDatabase().rawQuery(sql[0], args);
    }

    /** The stored fields of a model (int and String, non-static), with or without its id. */
    public static List<Field> fields(Class<?> modelClass, boolean withId) {
        List<Field> result = new ArrayList<>();
        for (Field f : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && (withId || !"id".equals(f.getName()))) {
                f.setAccessible(true);
                result.add(f);
            }
        }
        return result;
    }

    private static void createTable(SQLiteDatabase db, Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(modelClass, false)) {
            // Only int becomes INTEGER; every other field type is stored as TEXT and read back
            // with getString, whereas LitePal maps long, boolean, float, double, Date and other
            // types to columns of their own.
            sql.append(", ").append(f.getName()).append(f.getType() == int.class ? " INTEGER" : " TEXT");
        }
        db.execSQL(sql.append(')').toString());
    }
}
