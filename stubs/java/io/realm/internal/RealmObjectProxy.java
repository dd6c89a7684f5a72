package io.realm.internal;

/**
 * Stand-in for io.realm.internal.RealmObjectProxy (Realm Java): the interface of the generated
 * managed proxies. No proxy classes exist here, so models are never instances of it.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
