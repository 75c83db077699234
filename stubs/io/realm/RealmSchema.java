/* Stand-in for Realm's RealmSchema (see Realm.java). */
package io.realm;

public class RealmSchema {
    public RealmObjectSchema get(String className) {
        return Realm.schema(className);
    }
}
