// Stand-in for go.Seq, the runtime of the native language binding behind com.allalin.allalin.
// That runtime kept Java proxies and native objects alive across the boundary by reference
// numbers. Here the allalin classes are plain Java and hold their own state, so no native object
// stands behind a refnum: only the members the allalin classes call are given, and they keep
// nothing.
package go;

public final class Seq {

    private Seq() {}

    /** Object shared across the binding under a reference number. */
    public interface Proxy {
        int incRefnum();
    }

    /** Forces this class to load; nothing else to set up. */
    public static void touch() {}

    /** Would add a native reference for refnum; no native heap exists here. */
    public static void incGoRef(int refnum, Proxy obj) {}

    /** Would tie the native object's lifetime to obj; obj already owns its state here. */
    public static void trackGoRef(int refnum, Proxy obj) {}
}
