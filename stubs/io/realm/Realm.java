// Stand-in for Realm's io.realm.Realm API: an in-memory store; Realm's native engine does not
// load on a JVM.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The objects of each model class, kept in memory for the process, in insertion order. Stored
 * objects are held by reference: an object returned by createObject, findFirst or a result list
 * is the stored one, and setters called on it change what later queries return. Writes
 * (createObject, copyToRealmOrUpdate, RealmResults.deleteAllFromRealm) must run inside
 * executeTransaction.
 */
public class Realm {

    /**
     * Body of a write transaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();
    private static Context appContext;
    private static boolean inTransaction;

    private Realm() {
    }

    /**
     * Must run before getDefaultInstance. The store belongs to the application it was opened
     * for: another application instance (as each Robolectric test makes, with its own files)
     * starts with an empty one.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) {
            appContext = app;
            STORE.clear();
            inTransaction = false;
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (appContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Runs the body at once on the calling thread. If the body throws, objects it added are
     * removed and objects it deleted come back (field changes made through setters stay), and
     * the exception is passed on.
     */
    public void executeTransaction(Transaction transaction) {
        Map<Class<?>, List<RealmObject>> before;
        synchronized (Realm.class) {
            if (inTransaction) {
                throw new IllegalStateException("A transaction is already in progress");
            }
            inTransaction = true;
            before = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> e : STORE.entrySet()) {
                before.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            synchronized (Realm.class) {
                STORE.clear();
                STORE.putAll(before);
            }
            throw e;
        } finally {
            synchronized (Realm.class) {
                inTransaction = false;
            }
        }
    }

    /**
     * Makes a new object with the class's no-argument constructor, stores it and returns it.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object = newInstance(clazz);
        synchronized (Realm.class) {
            objects(clazz).add(object);
        }
        return object;
    }

    /**
     * A stored object is returned as it is. Any other object is copied field by field into a
     * new stored object, which is returned (the models here declare no primary key, so there is
     * no stored object for the copy to replace).
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (Realm.class) {
            List<RealmObject> list = objects(object.getClass());
            for (RealmObject stored : list) {
                if (stored == object) {
                    return object;
                }
            }
            @SuppressWarnings("unchecked")
            E copy = (E) newInstance(object.getClass());
            copyFields(object, copy);
            list.add(copy);
            return copy;
        }
    }

    static synchronized List<RealmObject> objects(Class<?> clazz) {
        List<RealmObject> list = STORE.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            STORE.put(clazz, list);
        }
        return list;
    }

    static synchronized void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor", e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
