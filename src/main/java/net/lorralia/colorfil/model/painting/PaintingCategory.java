/*
 * Describes a painting category as read from JSON, saves it to the default Realm as a
 * PaintingCategoryForRealm keyed by id, and loads it back through the nested Builder. Builder also
 * makes built-in categories with fixed negative ids and localized names, and these are never
 * looked up in Realm. Categories read through build() carry the localized display name produced by
 * PaintingCategoryForRealm.getOriginal.
 */
package net.lorralia.colorfil.model.painting;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmResults;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;

public class PaintingCategory {

    public static final int STATE_REGIST = 1;
    public static final int STATE_STANDBY = 2;
    public static final int STATE_FREE = 3;
    public static final int STATE_SELLING = 4;

    @SerializedName("pk")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("state")
    public int state;

    @SerializedName("ordered")
    public int index;

    @SerializedName("image")
    public String image;

    /**
     * Upserts by id inside one transaction. A missing row is created with id as its primary key
     * and an existing one is reused. All four other fields are then overwritten, even with null.
     */
    public void save() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<PaintingCategoryForRealm> results = realm.where(PaintingCategoryForRealm.class).equalTo("id", id).findAll();
        PaintingCategoryForRealm category;
        if (results.size() == 0) {
            category = realm.createObject(PaintingCategoryForRealm.class, id);
        } else {
            category = results.first();
        }
        category.realmSet$name(name);
        category.realmSet$state(state);
        category.realmSet$index(index);
        category.realmSet$image(image);
        realm.copyToRealmOrUpdate(category);

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Protected, so outside this package and its subclasses instances come from the Builder.
     */
    protected PaintingCategory() {
    }

    public static class Builder {
        /**
         * Returns the first stored match, converted by getOriginal. With no row for the id it
         * returns an empty category whose id is 0, not the requested id, and whose name is null.
         */
        public PaintingCategory build(int id) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<PaintingCategoryForRealm> results = realm.where(PaintingCategoryForRealm.class).equalTo("id", id).findAll();
            PaintingCategory category;
            if (results.size() > 0) {
                category = results.get(0).getOriginal();
            } else {
                category = new PaintingCategory();
            }
            realm.close();
            return category;
        }

        /**
         * Built-in tabs use fixed ids: popular -1, my gallery -2, free -3, new -4, creator -5,
         * recommend -6. Their state and index stay 0.
         */
        public PaintingCategory buildMyGallery() {
            PaintingCategory category = new PaintingCategory();
            category.id = -2;
            category.name = App.getContext().getString(R.string.main_page_category_my_gallery);
            return category;
        }

        public PaintingCategory buildFree() {
            PaintingCategory category = new PaintingCategory();
            category.id = -3;
            category.name = App.getContext().getString(R.string.main_page_category_free);
            return category;
        }

        public PaintingCategory buildPopular() {
            PaintingCategory category = new PaintingCategory();
            category.id = -1;
            category.name = App.getContext().getString(R.string.main_page_category_popular);
            return category;
        }

        public PaintingCategory buildNew() {
            PaintingCategory category = new PaintingCategory();
            category.id = -4;
            category.name = App.getContext().getString(R.string.main_page_category_new);
            return category;
        }

        public PaintingCategory buildCreator() {
            PaintingCategory category = new PaintingCategory();
            category.id = -5;
            category.name = App.getContext().getString(R.string.main_page_category_creator);
            return category;
        }

        public PaintingCategory buildRecommend() {
            PaintingCategory category = new PaintingCategory();
            category.id = -6;
            category.name = App.getContext().getString(R.string.main_page_category_recommend);
            return category;
        }

        /**
         * Fills the same fields save() stores except image, which stays null, and does not touch
         * Realm.
         */
        public PaintingCategory buildForAPI(int id, String name, int state, int index) {
            PaintingCategory category = new PaintingCategory();
            category.id = id;
            category.name = name;
            category.state = state;
            category.index = index;
            return category;
        }
    }
}
