package io.realm;

import java.util.Collections;

/**
 * Stand-in for io.realm.DynamicRealm (Realm Java): string-keyed access to the classes of a Realm
 * file. Realm's file format is not read here, so an existing file yields no objects.
 */
public class DynamicRealm {

    private boolean inTransaction;
    private boolean closed;

    private DynamicRealm() { }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new DynamicRealm();
    }

    /**
     * A query over the objects of the schema class className.
     */
    public RealmQuery<DynamicRealmObject> where(String className) {
        checkOpen();
        return new RealmQuery<>(Collections.<DynamicRealmObject>emptyList());
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    /**
     * Removes every object of every class (none are read here). Only inside a write transaction.
     */
    public void deleteAll() {
        checkInTransaction();
    }

    public void close() {
        inTransaction = false;
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
