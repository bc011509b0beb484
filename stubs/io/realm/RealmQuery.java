// Stand-in for Realm's io.realm.RealmQuery: a query over the in-memory store of Realm (this
// folder); Realm's native engine does not load on a JVM.
package io.realm;

/**
 * All stored objects of one class; no filters are offered.
 */
public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /**
     * A live view: it always shows the objects stored at the moment it is read.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz);
    }

    /**
     * The first stored object in insertion order, or null if there is none.
     */
    @SuppressWarnings("unchecked")
    public E findFirst() {
        synchronized (Realm.class) {
            java.util.List<RealmObject> list = Realm.objects(clazz);
            return list.isEmpty() ? null : (E) list.get(0);
        }
    }
}
