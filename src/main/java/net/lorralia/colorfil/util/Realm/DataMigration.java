/*
 * Realm migration that adds a String field named link to the PaintingItemForRealm schema when
 * upgrading from schema version 0.
 */
package net.lorralia.colorfil.util.Realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class DataMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        RealmSchema schema = realm.getSchema();

        // Any other starting version leaves the schema unchanged.
        if (oldVersion == 0) {
            schema.get("PaintingItemForRealm")
                    .addField("link", String.class);
            oldVersion++;
        }
    }

}
