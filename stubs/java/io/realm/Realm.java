// Stand-in for Realm's object store: the default Realm keeps the public fields of each
// RealmObject class as JSON in default.realm.json under the app's files dir, read when a class
// is first queried and written on commitTransaction, so stored data outlives the process.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;

public class Realm {

    private static File filesDir;
    private static Realm defaultRealm;

    private final File file;
    private JSONObject stored;
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private boolean inTransaction;

    private Realm(File file) {
        this.file = file;
    }

    public static void init(Context context) {
        filesDir = context.getFilesDir();
        defaultRealm = null;
    }

    public static Realm getDefaultInstance() {
        if (filesDir == null) throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        // One instance serves every thread and needs no close, unlike Realm's per-thread,
        // reference-counted instances.
        if (defaultRealm == null) defaultRealm = new Realm(new File(filesDir, "default.realm.json"));
        return defaultRealm;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>((List<E>) table(clazz));
    }

    public void beginTransaction() {
        if (inTransaction) throw new IllegalStateException("A transaction is already in progress");
        inTransaction = true;
    }

    /**
     * Nothing reaches the file before this call, which rewrites it whole with every class loaded
     * so far; this stub has no cancelTransaction.
     */
    public void commitTransaction() {
        requireTransaction();
        inTransaction = false;
        try {
            JSONObject json = load();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                JSONArray rows = new JSONArray();
                for (RealmObject object : table.getValue()) {
                    JSONObject row = new JSONObject();
                    for (Field f : fields(table.getKey())) {
                        Object v = f.get(object);
                        row.put(f.getName(), v == null ? JSONObject.NULL : v);
                    }
                    rows.put(row);
                }
                json.put(table.getKey().getName(), rows);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | IllegalAccessException | IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        requireTransaction();
        List<RealmObject> table = table(object.getClass());
        Field key = primaryKey(object.getClass());
        try {
            E stored = null;
            for (RealmObject row : table) {
                if (Objects.equals(key.get(row), key.get(object))) stored = (E) row;
            }
            if (stored == null) {
                stored = (E) object.getClass().getDeclaredConstructor().newInstance();
                stored.realm = this;
                table.add(stored);
            }
            for (Field f : fields(object.getClass())) f.set(stored, f.get(object));
            return stored;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        requireTransaction();
        List<RealmObject> table = table(clazz);
        for (RealmObject object : table) object.realm = null;
        table.clear();
    }

    void remove(RealmObject object) {
        requireTransaction();
        table(object.getClass()).remove(object);
        object.realm = null;
    }

    private void requireTransaction() {
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
    }

    private JSONObject load() throws JSONException, IOException {
        if (stored == null) {
            stored = new JSONObject();
            if (file.exists()) {
                try (Scanner in = new Scanner(file, "UTF-8")) {
                    if (in.useDelimiter("\\A").hasNext()) stored = new JSONObject(in.next());
                }
            }
        }
        return stored;
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table != null) return table;
        table = new ArrayList<>();
        try {
            JSONArray rows = load().optJSONArray(clazz.getName());
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                RealmObject object = (RealmObject) clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields(clazz)) {
                    if (!row.has(f.getName())) continue;
                    Class<?> t = f.getType();
                    // Only int, long, boolean, double and String fields are read back; Realm
                    // supports more field types.
                    if (row.isNull(f.getName())) f.set(object, null);
                    else if (t == int.class) f.setInt(object, row.getInt(f.getName()));
                    else if (t == long.class) f.setLong(object, row.getLong(f.getName()));
                    else if (t == boolean.class) f.setBoolean(object, row.getBoolean(f.getName()));
                    else if (t == double.class) f.setDouble(object, row.getDouble(f.getName()));
                    else f.set(object, row.getString(f.getName()));
                }
                object.realm = this;
                table.add(object);
            }
        } catch (JSONException | IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
        tables.put(clazz, table);
        return table;
    }

    /**
     * Only public instance fields are stored, while Realm also persists private ones.
     */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field f : clazz.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) fields.add(f);
        }
        return fields;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field");
    }

    static Object value(RealmObject object, String fieldName) {
        try {
            return object.getClass().getField(fieldName).get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No public field '" + fieldName + "' in " + object.getClass().getName(), e);
        }
    }
}
