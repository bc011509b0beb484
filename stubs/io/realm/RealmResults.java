// Stand-in for Realm's io.realm.RealmResults: a live, read-only list over the in-memory store of
// Realm (this folder); Realm's native engine does not load on a JVM.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Reads go to the store each time, so the list follows objects added or deleted after it was
 * made, in insertion order.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Class<E> clazz;

    RealmResults(Class<E> clazz) {
        this.clazz = clazz;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int location) {
        synchronized (Realm.class) {
            return (E) Realm.objects(clazz).get(location);
        }
    }

    @Override
    public int size() {
        synchronized (Realm.class) {
            return Realm.objects(clazz).size();
        }
    }

    /**
     * Deletes from the store every object this list holds now. Only inside a transaction.
     *
     * @return true if there was anything to delete.
     */
    public boolean deleteAllFromRealm() {
        Realm.checkInTransaction();
        synchronized (Realm.class) {
            List<RealmObject> list = Realm.objects(clazz);
            boolean any = !list.isEmpty();
            list.clear();
            return any;
        }
    }
}
