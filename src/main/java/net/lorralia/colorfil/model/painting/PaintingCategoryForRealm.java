/*
 * Realm storage row for a painting category, keyed by the integer id. PaintingCategory.save writes
 * it through the realmSet$ methods, and PaintingCategory.Builder.build turns it back into a plain
 * PaintingCategory with getOriginal. getOriginal replaces known stored names with localized
 * display names via checkLocalString, while getOriginalName copies the stored name untouched.
 */
package net.lorralia.colorfil.model.painting;

import io.realm.PaintingCategoryForRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;

public class PaintingCategoryForRealm extends RealmObject implements PaintingCategoryForRealmRealmProxyInterface {
    /**
     * Primary key. PaintingCategory.save and Builder.build both look rows up with equalTo on this
     * field, so at most one row exists per id.
     */
    @PrimaryKey
    public int id;
    public String name;
    public int state;
    public int index;
    public String image;

    /**
     * Copies every field into a new detached PaintingCategory and passes the name through
     * checkLocalString. For example, a stored name that matches the sleep check string, ignoring
     * case, comes back as the sleep display string.
     */
    public PaintingCategory getOriginal() {
        PaintingCategory category = new PaintingCategory();
        category.id = realmGet$id();
        category.name = checkLocalString(realmGet$name());
        category.state = realmGet$state();
        category.index = realmGet$index();
        category.image = realmGet$image();
        return category;
    }

    /**
     * Same copy as getOriginal but keeps the stored name as is. A result saved back therefore
     * writes the stored name rather than the display name.
     */
    public PaintingCategory getOriginalName() {
        PaintingCategory category = new PaintingCategory();
        category.id = realmGet$id();
        category.name = realmGet$name();
        category.state = realmGet$state();
        category.index = realmGet$index();
        category.image = realmGet$image();
        return category;
    }

    // Maps a stored category name to its localized display name
    public String checkLocalString(String categoryName) {
        // Each branch loads its check string and display string from resources on every call and
        // compares ignoring case. The first matching branch wins, so if two check strings had the
        // same text the later branch could never be reached.
        if (App.getContext().getString(R.string.main_page_category_check_ddotty).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_ddotty);
        } else if (App.getContext().getString(R.string.main_page_category_check_sleep).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_sleep);
        } else if (App.getContext().getString(R.string.main_page_category_check_chochou).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_chochou);
        } else if (App.getContext().getString(R.string.main_page_category_check_coa).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_coa);
        } else if (App.getContext().getString(R.string.main_page_category_check_chilgakbyul).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_chilgakbyul);
        } else if (App.getContext().getString(R.string.main_page_category_check_suhyen).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_suhyen);
        } else if (App.getContext().getString(R.string.main_page_category_check_sadnboxfriends).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_sadnboxfriends);
        } else if (App.getContext().getString(R.string.main_page_category_check_marif).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_marif);
        } else if (App.getContext().getString(R.string.main_page_category_check_wwpw).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_wwpw_name);
        } else if (App.getContext().getString(R.string.main_page_category_check_maybe).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_maybe);
        } else if (App.getContext().getString(R.string.main_page_category_check_ted).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_ted);
        } else if (App.getContext().getString(R.string.main_page_category_check_kingkoon).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_kingkoon);
        } else if (App.getContext().getString(R.string.main_page_category_check_kimblue).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_kimblue);
        } else if (App.getContext().getString(R.string.main_page_category_check_uno).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_uno);
        } else if (App.getContext().getString(R.string.main_page_category_check_kimjaewon).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_kimjaewon);
        } else if (App.getContext().getString(R.string.main_page_category_check_bluewiki).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_bluewiki);
        } else if (App.getContext().getString(R.string.main_page_category_check_chupop).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_chupop);
        } else if (App.getContext().getString(R.string.main_page_category_check_honggae).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_honggae);
        } else if (App.getContext().getString(R.string.main_page_category_check_plaire).equalsIgnoreCase(categoryName)) {
            return App.getContext().getString(R.string.main_page_category_plaire);
        } else {
            // Names that match no check string are returned unchanged. This includes null, because
            // equalsIgnoreCase(null) is false.
            return categoryName;
        }
    }

    /**
     * The realmGet$ and realmSet$ methods implement the generated proxy interface by reading and
     * writing the plain fields. PaintingCategory.save and getOriginal go through them rather than
     * through the fields.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$state() {
        return state;
    }

    /**
     * Sets the primary key field. save() does not call it; it passes the id to createObject, which
     * sets the key when the row is created.
     */
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$state(int state) {
        this.state = state;
    }
}
