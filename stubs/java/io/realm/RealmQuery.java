package io.realm;

import java.util.List;

/**
 * Stand-in for io.realm.RealmQuery (Realm Java): with no conditions, findAll gives every object of
 * the queried class.
 */
public class RealmQuery<E> {

    private final List<E> source;

    RealmQuery(List<E> source) {
        this.source = source;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(source);
    }
}
