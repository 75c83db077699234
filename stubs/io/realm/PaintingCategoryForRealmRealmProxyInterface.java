/* Stand-in for the accessor interface Realm's build plugin generates for PaintingCategoryForRealm. */
package io.realm;

public interface PaintingCategoryForRealmRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int id);
    String realmGet$name();
    void realmSet$name(String name);
    int realmGet$state();
    void realmSet$state(int state);
    int realmGet$index();
    void realmSet$index(int index);
    String realmGet$image();
    void realmSet$image(String image);
}
