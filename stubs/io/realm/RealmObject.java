// Stand-in for Realm's io.realm.RealmObject: the base class of the stored models (Car, User).
// Realm's native engine does not load on a JVM; see Realm in this folder for the in-memory store.
package io.realm;

/**
 * Base class of the models kept by {@link Realm}. A subclass needs a no-argument constructor,
 * which {@link Realm#createObject(Class)} uses.
 */
public abstract class RealmObject {
}
