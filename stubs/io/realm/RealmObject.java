/* Stand-in for Realm's RealmObject (see Realm.java): the base of stored classes. */
package io.realm;

public abstract class RealmObject {
}
