/*
 * Saves PaintingItem objects with save() and reads them back through Builder.build(id) and direct
 * Realm queries, checking that only a higher version replaces a stored row and that a low state is
 * refused.
 */
package net.lorralia.colorfil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.lorralia.colorfil.model.painting.PaintingItem;
import net.lorralia.colorfil.model.painting.PaintingItemForRealm;

/**
 * The Realm configuration App sets (schema version and DataMigration) stores catalogue rows and
 * finds them again; PaintingItem.save keeps its version and state rules.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueStoreTest {

    /**
     * Category and the two derived URLs are fixed. Only id, version, state and imgUrl vary, and
     * imgUrl shows which save ended up stored.
     */
    private static PaintingItem item(String id, long version, int state, String imgUrl) {
        PaintingItem item = new PaintingItem();
        item.id = id;
        item.version = version;
        item.state = state;
        item.category = 2;
        item.imgUrl = imgUrl;
        item.paintingUrl = "painting/" + id + "/err";
        item.thumbUrl = "thumb/" + id + ".png";
        return item;
    }

    @Test
    public void savedItemIsFoundAndOnlyNewerVersionsReplaceIt() {
        item("701", 1, PaintingItem.STATE_SELLING, "v1/pg").save();
        PaintingItem found = new PaintingItem.Builder().build("701");
        assertEquals("v1/pg", found.imgUrl);
        assertEquals(PaintingItem.STATE_SELLING, found.state);

        // Same version 1 with a different imgUrl: the stored row is kept, so an equal version does
        // not replace it.
        item("701", 1, PaintingItem.STATE_FREE, "same-version/pg").save();
        assertEquals("v1/pg", new PaintingItem.Builder().build("701").imgUrl);

        item("701", 2, PaintingItem.STATE_FREE, "v2/pg").save();
        found = new PaintingItem.Builder().build("701");
        assertEquals("v2/pg", found.imgUrl);
        assertEquals(PaintingItem.STATE_FREE, found.state);

        Realm realm = Realm.getDefaultInstance();
        // After three saves of id 701 there is exactly one row, so a replacement updates the row
        // instead of adding a new one.
        assertEquals(1, realm.where(PaintingItemForRealm.class).equalTo("id", "701").findAll().size());
        realm.close();
    }

    @Test
    public void itemBelowSampleStateIsNotStored() {
        // A state one below App.sampleSize is refused, and build returns null for an id that has
        // no row.
        item("702", 1, App.sampleSize - 1, "low/pg").save();
        assertNull(new PaintingItem.Builder().build("702"));
    }
}
