/* Stand-in for Realm's RealmSchema (see Realm.java). */
package io.realm;

public class RealmSchema {
    /** get */
    public RealmObjectSchema a(String className) {
        return Realm.schema(className);
    }
}
