/*
 * Supplies the main screen's tabbed pager: one page per painting category, each page a
 * RecyclerView grid with its own PageRecyclerViewAdapter. The category list is built once in the
 * constructor from built-in categories plus those stored in Realm. The adapter and RecyclerView
 * arrays are sized from that list, so a page's array slot equals its tab position. Pages fill
 * those slots in instantiateItem and empty them in destroyItem, and the public refresh and filter
 * methods loop over whichever slots are filled. Grid layout depends on the shared spanCount field
 * and App.hasSubscription; without a subscription a 12-span grid mixes item cells with wider
 * banner cells.
 */
package net.lorralia.colorfil.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.activity.purchase.PurchaseActivity;
import net.lorralia.colorfil.model.painting.PaintingCategory;
import net.lorralia.colorfil.model.painting.PaintingCategoryForRealm;
import net.lorralia.colorfil.model.painting.PaintingItem;
import net.lorralia.colorfil.model.painting.PaintingItemForRealm;

public class TabsPagerAdapter extends PagerAdapter {

    /**
     * Indexed by tab position; a slot stays null until its page is instantiated and is set back to
     * null when the page is destroyed.
     */
    private PageRecyclerViewAdapter[] pageAdapters;
    private RecyclerView[] recyclerViews;
    private List<PaintingCategory> categories;
    /**
     * Holds only the most recent manager built by configureLayoutManager; each RecyclerView gets
     * its own new instance, so this does not refer to every page's manager.
     */
    private GridLayoutManager layoutManager;
    Activity activity;
    /**
     * Columns per grid row; the span lookup divides 12 by it, so it must not be zero, and
     * installed lookups read the current field value on each call.
     */
    int spanCount = 2;

    TabsPagerAdapter(Activity activity, int spanCount) {
        this.activity = activity;
        this.spanCount = spanCount;
        // Categories must exist here because getCount, getPageTitle and both arrays depend on them
        // before the pager asks for any page.
        loadCategories();
    }

    private void loadCategories() {
        categories = new ArrayList<>();

        // My Gallery is added first, so it is tab 0, which is also what indexOfCategory returns
        // when no id matches.
        categories.add(new PaintingCategory.Builder().buildMyGallery());

        // The first comparison does not match, so the else-if adds Creator and Recommend after My
        // Gallery.
        if ("colorfil".equalsIgnoreCase("sandbox")) {
            categories.add(new PaintingCategory.Builder().buildFree());
            categories.add(new PaintingCategory.Builder().buildPopular());
        } else if ("sandbox".equalsIgnoreCase("sandbox")) {
            categories.add(new PaintingCategory.Builder().buildCreator());
            categories.add(new PaintingCategory.Builder().buildRecommend());
        }

        // This default instance is closed at the end of the method, after every query result has
        // been turned into a category object.
        Realm realm = Realm.getDefaultInstance();

        if ("colorfil".equalsIgnoreCase("sandbox")) {
            // New
            boolean hasNew = false;
            // Scans items whose newTime is not zero and adds a New tab only if a rebuilt item
            // reports a positive newTime.
            for (PaintingItemForRealm itemForRealm : realm.where(PaintingItemForRealm.class)
                    .notEqualTo("newTime", Integer.valueOf(0))
                    .findAll()) {
                PaintingItem item = new PaintingItem.Builder().build(itemForRealm.realmGet$id());
                if (item.newTime > 0) {
                    hasNew = true;
                }
            }
            if (hasNew) {
                categories.add(new PaintingCategory.Builder().buildNew());
            }
        }

        // Custom category
        for (PaintingCategoryForRealm categoryForRealm : realm.where(PaintingCategoryForRealm.class)
                .greaterThanOrEqualTo("state", App.sampleSize)
                .findAll()
                .sort("index")) {
            // Stored categories follow the built-in ones, only those whose state is at least
            // App.sampleSize, ordered by their index field.
            categories.add(categoryForRealm.getOriginal());
        }

        // Both arrays get one slot per category and are set only here, so their length equals
        // getCount.
        pageAdapters =new PageRecyclerViewAdapter[categories.size()];
        recyclerViews = new RecyclerView[categories.size()];

        realm.close();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).name;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // attachToRoot is false because the page is added to the container explicitly below, as
        // PagerAdapter requires of instantiateItem.
        View v = inflater.inflate(R.layout.page_drawings, container, false);

        // A fresh adapter is built on each instantiation and stored in this page's slot, replacing
        // any earlier one.
        final PageRecyclerViewAdapter adapter = new PageRecyclerViewAdapter(activity, categories.get(position).id, spanCount);
        pageAdapters[position] = adapter;
        RecyclerView rv = (RecyclerView)v.findViewById(R.id.rv);
        int categoryId = categories.get(position).id;
        // Pages whose category id is -3 or -5 get the header layout; refreshAll applies the same
        // test.
        configureLayoutManager(rv, categoryId == -3 ||
                categoryId == -5);
        rv.setAdapter(adapter);
        // Each callback casts activity to MainActivity, so this adapter works only when created by
        // that activity.
        adapter.setGalleryListener(new PageRecyclerViewAdapter.onGalleryListener() {

            @Override
            public void onViewClick(View view, int position) {
                // This position is the item's place in the page's list, not the outer tab position
                // it shadows.
                PaintingItem item = (PaintingItem)adapter.getItem(position);
                if (item != null) {
                    ((MainActivity)activity).showItemMenu(item);
                }
            }

            @Override
            public void onBannerClick() {
                // The literals match, so a banner tap opens the recommended tab rather than
                // starting PurchaseActivity with request code 14.
                if ("sandbox".equalsIgnoreCase("sandbox")) {
                    ((MainActivity)activity).showRecommendedTab();
                } else {
                    activity.startActivityForResult(new Intent(activity, PurchaseActivity.class), 14);
                }
            }

            @Override
            public void onCategoryClick(int position) {
                ((MainActivity)activity).showTabAt(position);
            }
        });
        recyclerViews[position] = rv;

        // The returned view is the key object the pager hands back later, which is why
        // isViewFromObject compares by identity.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The bounds check keeps a position outside the arrays from being indexed.
        if (position < pageAdapters.length) {
            PageRecyclerViewAdapter adapter = pageAdapters[position];
            RecyclerView rv = recyclerViews[position];
            // Detaching the adapter and clearing items drops the page's views and data; nulling
            // both slots makes every loop in this class skip the page until it is instantiated
            // again.
            if (rv != null) {
                rv.setAdapter(null);
                rv.removeAllViews();
            }
            if (adapter != null) {
                adapter.clearItems();
            }
            recyclerViews[position] = null;
            pageAdapters[position] = null;
        }
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return o == view;
    }

    /**
     * Besides telling the pager to recompute, reloads the items of every live page; other methods
     * call super.notifyDataSetChanged directly to skip this reload.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        for (PageRecyclerViewAdapter adapter : pageAdapters) {
            if (adapter != null) {
                adapter.refreshItems();
            }
        }
    }

    /**
     * Applies a new column count to every live page: the adapter's columns, ad views removed when
     * there is no subscription, and a new layout manager with the page's header choice, then
     * notifies through super so items are not reloaded.
     */
    public void setSpanCount(final int spanCount) {
        this.spanCount = spanCount;
        if (pageAdapters != null && recyclerViews != null) {
            for (int i = 0; i < pageAdapters.length; i++) {
                PageRecyclerViewAdapter adapter = pageAdapters[i];
                // Guards against the arrays differing in length, though both are sized from the
                // same category list.
                if (i >= recyclerViews.length) {
                    continue;
                }
                RecyclerView rv = recyclerViews[i];
                if (adapter != null && rv != null) {
                    adapter.columns = spanCount;
                    if (!App.hasSubscription) {
                        adapter.removeAdViews();
                    }
                    configureLayoutManager(rv, adapter.category == -3 ||
                            adapter.category == -5);
                }
            }
            super.notifyDataSetChanged();
        }
    }

    /**
     * Installs a new GridLayoutManager on the given RecyclerView. With a subscription each cell
     * takes one of spanCount columns; otherwise the grid has 12 spans and the lookup sizes each
     * position, with withHeaders fixed here while spanCount is read on every call.
     */
    private void configureLayoutManager(RecyclerView rvList, final boolean withHeaders) {
        if (App.hasSubscription) {
            layoutManager = new GridLayoutManager(activity, spanCount);
        } else {
            layoutManager = new GridLayoutManager(activity, 12);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Sizes are twelfths of a row, so 12 / spanCount fits spanCount cells per row,
                    // e.g. 6 for two columns and 3 for four.
                    int size = 12;
                    if (withHeaders) {
                        if ("sandbox".equalsIgnoreCase("sandbox")) {
                            // Header pages take this return, so every position gets the ordinary
                            // width, e.g. 4 when spanCount is 3.
                            return 12 / spanCount;
                        }

                        if (spanCount == 2) {
                            if (position == 0) {
                                size = 12;
                            } else if (position <= 7) {
                                size = 12 / spanCount;
                            } else if (position % 9 == 0) { // Banner
                                size = 12;
                            } else {
                                size = 12 / spanCount;
                            }
                        } else if (spanCount == 3) {
                            if (position == 0) {
                                size = 12;
                            } else if (position <= 11) {
                                size = 12 / spanCount;
                            } else if ("tablet7".equals(App.getContext().getString(R.string.screen_type)) ||
                                    "tablet10".equals(App.getContext().getString(R.string.screen_type))) {
                                if ((position + 1) % 14 == 0) { // Banner
                                    size = 8;
                                } else {
                                    size = 12 / spanCount;
                                }
                            } else if (position % 13 == 0) { // Banner
                                size = 12;
                            } else {
                                size = 12 / spanCount;
                            }
                        } else if (spanCount == 4) {
                            if (position == 0) {
                                size = 12;
                            } else if (position <= 15) {
                                size = 12 / spanCount;
                            } else if (position % 17 == 0) { // Banner
                                size = 6;
                            } else {
                                size = 12 / spanCount;
                            }
                        } else {
                            if (position == 0) {
                                size = 12;
                            } else if (position <= 7) {
                                size = 12 / spanCount;
                            } else if (position % 9 == 0) { // Banner
                                size = 12;
                            } else {
                                size = 12 / spanCount;
                            }
                        }
                    } else if (spanCount == 2) {
                        // Two columns: positions 0 to 7 fill four rows of two; then positions 8,
                        // 17, 26 and so on, where position + 1 is a multiple of 9, span the full
                        // 12 as banners.
                        if (position <= 7) {
                            size = 12 / spanCount;
                        } else if ((position + 1) % 9 == 0) { // Banner
                            size = 12;
                        } else {
                            size = 12 / spanCount;
                        }
                    } else if (spanCount == 3) {
                        // Three columns: positions 0 to 11 make four rows of three before any
                        // banner.
                        if (position <= 11) {
                            size = 12 / spanCount;
                        } else if ("tablet7".equals(App.getContext().getString(R.string.screen_type)) ||
                                "tablet10".equals(App.getContext().getString(R.string.screen_type))) {
                            // On tablets positions 12, 26, 40 and so on take 8 spans, two thirds
                            // of a row, and the next item's 4 spans complete that row.
                            if ((position + 2) % 14 == 0) { // Banner
                                size = 8;
                            } else {
                                size = 12 / spanCount;
                            }
                        } else if ((position + 1) % 13 == 0) { // Banner
                            size = 12;
                        } else {
                            size = 12 / spanCount;
                        }
                    } else if (spanCount == 4) {
                        // Four columns: positions 0 to 15 fill four rows at 3 spans; positions 16,
                        // 33, 50 and so on take half a row, 6 spans, and the next two items fill
                        // the rest.
                        if (position <= 15) {
                            size = 12 / spanCount;
                        } else if ((position + 1) % 17 == 0) { // Banner
                            size = 6;
                        } else {
                            size = 12 / spanCount;
                        }
                    } else {
                        // Any other count uses the two-column spacing, with a full-width cell at
                        // positions 8, 17 and so on.
                        if (position <= 7) {
                            size = 12 / spanCount;
                        } else if ((position + 1) % 9 == 0) { // Banner
                            size = 12;
                        } else {
                            size = 12 / spanCount;
                        }
                    }

                    return size;
                }
            });
        }
        rvList.setLayoutManager(layoutManager);
        rvList.setHasFixedSize(false);
    }

    /**
     * Passes the item to resetAdState on each live page adapter, then notifies through super so
     * the reload in notifyDataSetChanged is skipped.
     */
    public void updatePainting(PaintingItem item) {
        for (PageRecyclerViewAdapter adapter : pageAdapters) {
            if (adapter != null) {
                adapter.resetAdState(item);
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Same pattern as updatePainting, but calls updateItem on each live page adapter.
     */
    public void removePainting(PaintingItem item) {
        for (PageRecyclerViewAdapter adapter : pageAdapters) {
            if (adapter != null) {
                adapter.updateItem(item);
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Hands the query string to resetAdStateById on each live page adapter and notifies the pager
     * without reloading items.
     */
    public void filterByQuery(String query) {
        for (PageRecyclerViewAdapter adapter : pageAdapters) {
            if (adapter != null) {
                adapter.resetAdStateById(query);
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Calls resetAds on each live page adapter, then rebuilds each live RecyclerView's layout
     * manager; i can index categories directly because both arrays are sized from that list.
     */
    public void refreshAll() {
        for (PageRecyclerViewAdapter adapter : pageAdapters) {
            if (adapter != null) {
                adapter.resetAds();
            }
        }

        // Both literals match, so the header choice below depends only on the category id.
        final boolean hasNew = "sandbox".equalsIgnoreCase("sandbox");

        for (int i = 0; i < recyclerViews.length; i++) {
            RecyclerView rv = recyclerViews[i];
            if (rv != null) {
                // Only the -3 and -5 pages have a header, as in instantiateItem.
                configureLayoutManager(rv, hasNew && (categories.get(i).id == -3 || categories.get(i).id == -5));
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Returns the tab position of the first category with the given id; with no match, or no
     * categories, it returns 0, the My Gallery tab, so a miss looks the same as that tab.
     */
    public int indexOfCategory(int categoryId) {
        int index = 0;
        if (categories == null) {
            return index;
        }
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).id == categoryId) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Same search for the fixed id -6, with the same fallback to tab 0.
     */
    public int indexOfSpecialCategory() {
        int index = 0;
        if (categories == null) {
            return index;
        }
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).id == -6) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Hands the string to clearStaleAdTimeById on each live page adapter and notifies the pager
     * without reloading items.
     */
    public void filterByTag(String fileId) {
        for (PageRecyclerViewAdapter adapter : pageAdapters) {
            if (adapter != null) {
                adapter.clearStaleAdTimeById(fileId);
            }
        }

        super.notifyDataSetChanged();
    }
}
