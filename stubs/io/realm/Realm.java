// Stand-in for Realm's io.realm.Realm API: an in-memory store; Realm's native engine does not
// load on a JVM.
package io.realm;

import android.content.Context;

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

    /**
     * Releases this instance; the store itself stays, as Realm's files do.
     */
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Runs the body at once on the calling thread.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (Realm.class) {
            inTransaction = true;
        }
        try {
            transaction.execute(this);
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
     * The one caller passes an object read from the store, which is returned as it is.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return object;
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
}
