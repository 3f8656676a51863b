// Stand-in for LiteOrm: stores the scalar fields of annotated entities in a SQLite database, one table per class.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {
    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();

    private LiteOrm(Context context, String name) {
        db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
    }

    public static LiteOrm newSingleInstance(Context context, String name) {
        return new LiteOrm(context, name);
    }

    /**
     * This is the same as the single instance here. LiteOrm's cascade instance also saves and
     * loads related entities through its mapping annotations.
     */
    public static LiteOrm newCascadeInstance(Context context, String name) {
        return new LiteOrm(context, name);
    }

    /** Inserts the entity, or replaces the row with the same key; an auto-increment key is set on the entity. */
    public long save(Object entity) {
        Class<?> clazz = entity.getClass();
        ensureTable(clazz);
        ContentValues values = new ContentValues();
        Field autoKey = null;
        try {
            for (Field f : fields(clazz)) {
                Object value = f.get(entity);
                PrimaryKey key = f.getAnnotation(PrimaryKey.class);
                if (key != null && key.value() == AssignType.AUTO_INCREMENT) {
                    autoKey = f;
                    if (value == null || ((Number) value).longValue() == 0) {
                        continue;
                    }
                }
                String column = column(f);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
            long id = db.insertWithOnConflict(table(clazz), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (autoKey != null && id != -1) {
                Class<?> t = autoKey.getType();
                autoKey.set(entity, t == long.class || t == Long.class ? (Object) id : (Object) (int) id);
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public int save(Collection<?> entities) {
        int count = 0;
        for (Object entity : entities) {
            if (save(entity) != -1) {
                count++;
            }
        }
        return count;
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> clazz = builder.getQueryClass();
        ensureTable(clazz);
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db.query(table(clazz), null, builder.getWhere(), builder.getWhereArgs(), null, null, null);
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = fields(clazz);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(column(f));
                    if (i >= 0 && !cursor.isNull(i)) {
                        f.set(entity, read(cursor, i, f.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private void ensureTable(Class<?> clazz) {
        // Each class's table is checked once per LiteOrm object and is only ever created. A table
        // made for an older version of a class keeps its old columns, whereas LiteOrm adds the
        // missing ones.
        if (!tables.add(clazz)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(clazz)).append(" (");
        List<Field> fields = fields(clazz);
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            Class<?> t = f.getType();
            String type = t == float.class || t == double.class || t == Float.class || t == Double.class ? "REAL"
                    : t == String.class ? "TEXT" : "INTEGER";
            sql.append(i == 0 ? "" : ", ").append(column(f)).append(' ').append(type);
            PrimaryKey key = f.getAnnotation(PrimaryKey.class);
            if (key != null) {
                sql.append(key.value() == AssignType.AUTO_INCREMENT ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(i) != 0;
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(i);
        }
        return cursor.getString(i);
    }

    /** The stored fields: non-static, non-transient scalars and Strings of the class and its superclasses. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                Class<?> t = f.getType();
                // Fields of other types, such as byte arrays or Serializable objects, are skipped
                // and never stored, whereas LiteOrm stores them.
                boolean scalar = t.isPrimitive() && t != char.class || t == String.class || t == Integer.class
                        || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class
                        || t == Float.class || t == Double.class;
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic() && scalar) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static String column(Field f) {
        Column column = f.getAnnotation(Column.class);
        return column != null ? column.value() : f.getName();
    }

    private static String table(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        return table != null ? table.value() : clazz.getName().replace('.', '_');
    }
}
