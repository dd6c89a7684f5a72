package io.realm;

/**
 * Stand-in for io.realm.RealmObject (Realm Java): the base class of the legacy Realm models.
 */
public abstract class RealmObject {
}
