package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for io.realm.DynamicRealmObject (Realm Java): one object's field values read by field
 * name. A name the object lacks throws IllegalArgumentException; a null read as a primitive throws
 * IllegalStateException.
 */
public class DynamicRealmObject extends RealmObject {

    private final Map<String, Object> values;

    /**
     * Copies the given map, so values stay a fixed snapshot, unlike Realm, whose objects read
     * their fields live from the stored row.
     */
    DynamicRealmObject(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        if (!values.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field not found: " + fieldName);
        }
        return (E) values.get(fieldName);
    }

    public boolean getBoolean(String fieldName) {
        return (Boolean) primitive(fieldName);
    }

    public int getInt(String fieldName) {
        return ((Number) primitive(fieldName)).intValue();
    }

    public long getLong(String fieldName) {
        return ((Number) primitive(fieldName)).longValue();
    }

    public float getFloat(String fieldName) {
        return ((Number) primitive(fieldName)).floatValue();
    }

    public double getDouble(String fieldName) {
        return ((Number) primitive(fieldName)).doubleValue();
    }

    private Object primitive(String fieldName) {
        Object value = get(fieldName);
        if (value == null) {
            throw new IllegalStateException("Field '" + fieldName + "' is null");
        }
        return value;
    }
}
