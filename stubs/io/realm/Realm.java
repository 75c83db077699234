/*
 * Stand-in for Realm (io.realm): its engine is native Android code that cannot load on the JVM.
 * Rows live in memory for the process, by class and primary key; the members are those the app
 * calls.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Class<?>, LinkedHashMap<Object, Object>> rows = new HashMap<>();
    private static final Map<String, RealmObjectSchema> schemas = new HashMap<>();
    private static long storedVersion = 0;
    private static RealmConfiguration defaultConfiguration;
    private static Context application;

    private boolean inTransaction;

    /**
     * A new application is a new process, with an empty store.
     */
    public static void init(Context context) {
        synchronized (rows) {
            // Unlike Realm, which keeps rows in a file across processes, a new application context
            // here empties the store.
            if (context.getApplicationContext() != application) {
                application = context.getApplicationContext();
                rows.clear();
                schemas.clear();
                storedVersion = 0;
                defaultConfiguration = null;
            }
            if (defaultConfiguration == null) {
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        return getInstance(defaultConfiguration);
    }

    /** Opens the store; a store older than the configuration's schema runs its migration first. */
    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (rows) {
            if (configuration.schemaVersion < storedVersion) {
                throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                        + " is less than last set version " + storedVersion);
            }
            if (configuration.schemaVersion > storedVersion) {
                // With no migration the version just moves up; Realm throws
                // RealmMigrationNeededException when the schema has changed.
                if (configuration.migration != null) {
                    configuration.migration.migrate(new DynamicRealm(), storedVersion, configuration.schemaVersion);
                }
                storedVersion = configuration.schemaVersion;
            }
        }
        return new Realm();
    }

    static RealmObjectSchema schema(String className) {
        synchronized (rows) {
            RealmObjectSchema schema = schemas.get(className);
            if (schema == null) {
                schema = new RealmObjectSchema(className);
                schemas.put(className, schema);
            }
            return schema;
        }
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction");
        }
        inTransaction = false;
    }

    public void close() {
        inTransaction = false;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        synchronized (rows) {
            LinkedHashMap<Object, Object> table = rows.get(clazz);
            // Rows are gathered once, when the query is made; Realm's results follow later writes.
            List<E> all = new ArrayList<>();
            if (table != null) {
                for (Object row : table.values()) {
                    all.add(clazz.cast(row));
                }
            }
            return new RealmQuery<>(all);
        }
    }

    /** with a primary key value */
    public <E> E createObject(Class<E> clazz, Object primaryKeyValue) {
        // No write transaction is checked here; Realm throws IllegalStateException outside one.
        synchronized (rows) {
            LinkedHashMap<Object, Object> table = table(clazz);
            if (table.containsKey(primaryKeyValue)) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
            try {
                Constructor<E> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                E object = constructor.newInstance();
                primaryKey(clazz).set(object, primaryKeyValue);
                table.put(primaryKeyValue, object);
                return object;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** the row with the object's primary key becomes this object */
    public <E> E copyToRealmOrUpdate(E object) {
        synchronized (rows) {
            try {
                Object key = primaryKey(object.getClass()).get(object);
                // The caller's object itself is stored and returned; Realm stores a copy and
                // returns a managed object.
                table(object.getClass()).put(key, object);
                return object;
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private static LinkedHashMap<Object, Object> table(Class<?> clazz) {
        LinkedHashMap<Object, Object> table = rows.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            rows.put(clazz, table);
        }
        return table;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no primary key");
    }
}
