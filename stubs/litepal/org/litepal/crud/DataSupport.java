// Stand-in for LitePal (org.litepal), not the real library: a row of the table named after the
// subclass, one column per field (numbers, booleans and strings), with an id column. Conditions are
// SQL with "?" placeholders; their values always go to SQLite as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static final Set<Class<?>> made = new HashSet<>();
    private static SQLiteDatabase madeIn;
    private transient long baseObjId;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db(modelClass).delete(table(modelClass), conditions.length > 0 ? conditions[0] : null, args);
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        ContentValues values = values();
        if (isSaved()) {
            db(getClass()).update(table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)});
        } else {
            baseObjId = db(getClass()).insert(table(getClass()), null, values);
        }
        return baseObjId > 0;
    }

    public int delete() {
        if (!isSaved()) return 0;
        int n = db(getClass()).delete(table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }

    /** updates the rows that match the conditions, or saves this object when none does */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions.length == 0) return save();
        String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
        if (db(getClass()).update(table(getClass()), values(), conditions[0], args) > 0) return true;
        return save();
    }

    private ContentValues values() {
        ContentValues v = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                Object o = f.get(this);
                String k = "\"" + f.getName() + "\"";
                if (o == null) v.putNull(k);
                else if (o instanceof Boolean) v.put(k, (Boolean) o ? 1 : 0);
                else if (o instanceof Double || o instanceof Float) v.put(k, ((Number) o).doubleValue());
                else if (o instanceof Number) v.put(k, ((Number) o).longValue());
                else v.put(k, o.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    static <T> T read(Class<T> type, Cursor c) throws Exception {
        T t = type.getDeclaredConstructor().newInstance();
        for (Field f : fields(type)) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0 || c.isNull(i)) continue;
            Class<?> k = f.getType();
            if (k == String.class) f.set(t, c.getString(i));
            else if (k == int.class || k == Integer.class) f.set(t, c.getInt(i));
            else if (k == long.class || k == Long.class) f.set(t, c.getLong(i));
            else if (k == double.class || k == Double.class) f.set(t, c.getDouble(i));
            else if (k == float.class || k == Float.class) f.set(t, c.getFloat(i));
            else if (k == boolean.class || k == Boolean.class) f.set(t, c.getInt(i) != 0);
        }
        ((DataSupport) t).baseObjId = c.getLong(c.getColumnIndex("id"));
        return t;
    }

    static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = type; k != DataSupport.class && k != null; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                // Unlike LitePal, which also maps java.util.Date fields, a Date field has no SQL
                // type here, so it is neither stored nor read.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    private static String sqlType(Class<?> k) {
        if (k == String.class) return "TEXT";
        if (k == double.class || k == Double.class || k == float.class || k == Float.class) return "REAL";
        if (k.isPrimitive() || Number.class.isAssignableFrom(k) || k == Boolean.class) return "INTEGER";
        return null;
    }

    static String table(Class<?> type) {
        return "\"" + type.getSimpleName().toLowerCase() + "\"";
    }

    static synchronized SQLiteDatabase db(Class<?> type) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != madeIn) {
            made.clear();
            madeIn = db;
        }
        if (made.add(type)) {
            // CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a field added later
            // gets no column, while LitePal adds columns when the litepal.xml version rises; a
            // model field named id becomes a second id column, which SQLite rejects, whereas
            // LitePal maps it onto the key.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(type) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(type)) sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }
}
