/*
 * Backs a RecyclerView grid of coloring pages whose content depends on the category code given to
 * the constructor. The sources are saved painting files for -2, popular ids for -1, Realm queries
 * for -3, -4, -6 and ordinary category ids, and category tiles for -5. The constructor fills one
 * mixed list of PaintingItem objects in which paintings, a leading banner and NativeExpressAdView
 * holders sit side by side. getItemViewType maps each position back to a cell kind with spacing
 * arithmetic that mirrors insertAdViews. Binding a cell may call loadAdAt, which preloads an ad
 * further down using the same arithmetic. Public methods let the host refresh thumbnails, copy or
 * clear ad-unlock state, strip or rebuild ad items and clear the list, and most of them end with
 * notifyDataSetChanged.
 */
package net.lorralia.colorfil.activity.main;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.model.PopularItems;
import net.lorralia.colorfil.model.painting.PaintingCategory;
import net.lorralia.colorfil.model.painting.PaintingCategoryForRealm;
import net.lorralia.colorfil.model.painting.PaintingItem;
import net.lorralia.colorfil.model.painting.PaintingItemForRealm;
import net.lorralia.colorfil.util.Click.OnOneClickListener;
import net.lorralia.colorfil.util.Display;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

/**
 * Every position in items holds a PaintingItem, whatever the cell kind: a painting, a category
 * tile, a banner placeholder marked isBanner, or an ad placeholder that carries only adView.
 * onBindViewHolder reads items.get(position) for every kind, so the list and getItemViewType must
 * stay aligned. Any method that inserts or removes placeholders shifts every later position.
 */
public class PageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of grid columns; the constructor overwrites the default with its size argument. It
     * divides the usable screen width into square cells and selects the ad spacing (9, 13, 14 or
     * 17) that getItemViewType, insertAdViews and loadAdAt use, so it must not change unless the
     * ad items are rebuilt.
     */
    public int columns = 2;
    /**
     * List source code. -1 to -6 pick the special lists in the constructor, and any other value is
     * matched against the category field of Realm paintings. Later methods branch on it as well:
     * -3 for the banner and Realm reloads, -2 and -5 for having no ads, and -1 for the
     * popular-list handling in resetAds.
     */
    public int category;
    /**
     * The mixed list of paintings and placeholders. loadItemsFromRealm replaces it with a new
     * ArrayList, while every other mutator changes it in place.
     */
    private List<PaintingItem> items;
    /**
     * Receives cell clicks and is set through setGalleryListener. While it is null, clicks are
     * ignored.
     */
    onGalleryListener galleryListener;
    private Activity activity;
    /**
     * Glide request for the painting cell being bound. It is rebuilt from scratch on each bind of
     * a painting cell and used only within that call.
     */
    private DrawableRequestBuilder imageRequest;
    /**
     * Realm instance that the constructor opens for its queries and closes at its end.
     * loadItemsFromRealm opens its own local instance instead of using this field.
     */
    private Realm realm;

    /**
     * Fills items from the source selected by category, adds banner and ad placeholders where that
     * source uses them, and then closes Realm. size is the column count. Realm results are read
     * only inside the loops below, before the close at the end.
     */
    public PageRecyclerViewAdapter(Activity act, int category, int size) {
        activity = act;
        this.category = category;
        items = new ArrayList<>();
        columns = size;
        realm = Realm.getDefaultInstance();
        // One item per name from listPaintingNamesByDate, kept in that order. No banner or ads are
        // added, which matches getItemViewType returning 0 here.
        if (category == -2) {
            PaintingFileManager pfManager = PaintingFileManager.getInstance();
            String[] names = pfManager.listPaintingNamesByDate();

            for (String name : names) {
                PaintingItem item = new PaintingItem.Builder().buildMyGallery(name);
                // buildMyGallery can return null for a name, and such entries are skipped rather
                // than shown as empty cells.
                if (item != null) {
                    items.add(item);
                }
            }

            // The gallery size is attached to crash reports only when Fabric has been started, so
            // the adapter also runs without crash reporting.
            if(Fabric.isInitialized()) {
                Crashlytics.setInt("MyGallery", items.size());
            }
        } else if (category == -1) {
            ArrayList<Integer> hotItems = PopularItems.getInstance().getItemIds();
            // With no popular id list, the adapter stays empty and no ads are inserted. Otherwise
            // each id is built into an item, which is kept only if it is non-null and its state is
            // at least App.sampleSize.
            if (hotItems != null) {
                for (int item : hotItems) {
                    PaintingItem pi = new PaintingItem.Builder().build(String.valueOf(item));
                    if (pi != null && pi.state >= App.sampleSize) {
                        items.add(pi);
                    }
                }
                insertAdViews();
            }
        } else if (category == -3) {
            // Lists paintings whose state equals App.sampleSize exactly, sorted by check and then
            // version, both descending. isNew is derived from a positive newTime.
            for (PaintingItemForRealm pirItem : realm.where(PaintingItemForRealm.class).equalTo("state", Integer.valueOf(App.sampleSize)).findAll().sort("check", Sort.DESCENDING, "version", Sort.DESCENDING)) {
                PaintingItem paintingItem = new PaintingItem.Builder().build(pirItem.realmGet$id());
                if(paintingItem.newTime > 0) {
                    paintingItem.isNew = true;
                }
                items.add(paintingItem);
            }

            if (!App.hasSubscription) {
                // Without a subscription, state 4 paintings unlocked through an ad (adTime
                // non-zero, adState 0) go in front. Each one is inserted at index 0, so the
                // query's descending check order comes out reversed and the lowest check ends up
                // first.
                for (PaintingItemForRealm pirItem : realm.where(PaintingItemForRealm.class).equalTo("state", Integer.valueOf(4)).equalTo("adState", 0).notEqualTo("adTime", Integer.valueOf(0)).findAll().sort("check", Sort.DESCENDING)) {
                    PaintingItem pi = new PaintingItem.Builder().build(pirItem.realmGet$id());
                    items.add(0, pi);
                }
            }

            // Order matters here. The banner goes in at 0 before insertAdViews runs, so the -3 ad
            // positions are counted with the banner included. As a result, the -3 slots in
            // getItemViewType and loadAdAt are one position later than those of other categories.
            addTopBanner();
            insertAdViews();
        } else if (category == -4) {
            // Lists every painting with a non-zero newTime, sorted by check and version
            // descending. No banner or ad items are added for this source.
            for (PaintingItemForRealm pirItem : realm.where(PaintingItemForRealm.class).notEqualTo("newTime", Integer.valueOf(0)).findAll().sort("check", Sort.DESCENDING, "version", Sort.DESCENDING)) {
                PaintingItem paintingItem = new PaintingItem.Builder().build(pirItem.realmGet$id());
                if(paintingItem.newTime > 0) {
                    paintingItem.isNew = true;
                }
                items.add(paintingItem);
            }
        } else if (category == -5) {
            // Category tiles: each category with state 3 or more becomes an item that carries only
            // categoryName, categoryUrl and category, ordered by the index field. No id is
            // assigned to these items here.
            Iterator it = realm.where(PaintingCategoryForRealm.class).greaterThanOrEqualTo("state", 3).findAll().sort("index").iterator();
            while (it.hasNext()) {
                PaintingCategoryForRealm pirItem = (PaintingCategoryForRealm) it.next();
                PaintingCategory pcItem = pirItem.getOriginal();
                PaintingItem pi = new PaintingItem();
                pi.categoryName = pcItem.name;
                pi.categoryUrl = pcItem.image;
                pi.category = pcItem.id;
                items.add(pi);
            }
            // The banner is added whether or not the user subscribes, because getItemViewType
            // always types position 0 as a banner for -5.
            addCategoryBanner();
        } else if (category == -6) {
            // Lists every painting whose check equals 1. Ads are then inserted with the spacing of
            // ordinary categories.
            for (PaintingItemForRealm pirItem : realm.where(PaintingItemForRealm.class).equalTo("check", Integer.valueOf(1)).findAll().sort("check", Sort.DESCENDING, "version", Sort.DESCENDING)) {
                PaintingItem paintingItem = new PaintingItem.Builder().build(pirItem.realmGet$id());
                if(paintingItem.newTime > 0) {
                    paintingItem.isNew = true;
                }
                items.add(paintingItem);
            }

            insertAdViews();
        } else {
            String[] sortFields;
            Sort[] sortOrders;

            // Subscribers get the whole category from one query, sorted by check and then version,
            // descending. Without a subscription the list is built in two passes, ad-unlocked
            // paintings first and then the rest, so unlocked ones stay at the top. Items from the
            // first pass never get isNew set.
            if (App.hasSubscription) {
                for (PaintingItemForRealm pirItem : realm.where(PaintingItemForRealm.class).equalTo("category", Integer.valueOf(category)).greaterThanOrEqualTo("state", App.sampleSize).findAll().sort("check", Sort.DESCENDING, "version", Sort.DESCENDING)) {
                    PaintingItem paintingItem = new PaintingItem.Builder().build(pirItem.realmGet$id());
                    if(paintingItem.newTime > 0) {
                        paintingItem.isNew = true;
                    }
                    items.add(paintingItem);
                }
            } else {
                // 광고에 열린 페인팅 리스트
                for (PaintingItemForRealm pirItem : realm.where(PaintingItemForRealm.class).equalTo("category", Integer.valueOf(category)).greaterThanOrEqualTo("state", App.sampleSize).notEqualTo("adTime", Integer.valueOf(0)).findAll().sort("check", Sort.DESCENDING)) {
                    PaintingItem paintingItem = new PaintingItem.Builder().build(pirItem.realmGet$id());
                    items.add(paintingItem);
                }

                // 설정한 정렬순서 (신작, 최신순)
                sortFields = new String[]{ "check", "state", "version" };
                sortOrders = new Sort[]{ Sort.DESCENDING, Sort.ASCENDING, Sort.DESCENDING };
                // Second pass: paintings with adTime 0, sorted by check descending, then state
                // ascending, then version descending. Within equal check values, lower states
                // therefore come first.
                for (PaintingItemForRealm pirItem : realm.where(PaintingItemForRealm.class).equalTo("category", Integer.valueOf(category)).greaterThanOrEqualTo("state", App.sampleSize).equalTo("adTime", Integer.valueOf(0)).findAll().sort(sortFields, sortOrders)) {
                    PaintingItem paintingItem = new PaintingItem.Builder().build(pirItem.realmGet$id());
                    if(paintingItem.newTime > 0) {
                        paintingItem.isNew = true;
                    }
                    items.add(paintingItem);
                }
            }

            // Ads are placed after both passes, so the unlocked paintings at the top count toward
            // the ad spacing.
            insertAdViews();
        }

        // Every query result has been turned into PaintingItem objects by this point. Later
        // reloads open a fresh instance.
        if (realm != null) {
            realm.close();
        }
    }

    public void setGalleryListener(onGalleryListener listener) {
        galleryListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_grid, parent, false);
            viewHolder = new GalleryViewHolder(layoutView);
        } else if (viewType == 2) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_creator, parent, false);
            viewHolder = new BannerViewHolder(layoutView);
        } else if (viewType == 3) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_creator, parent, false);
            viewHolder = new CreatorViewHolder(layoutView);
        } else {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad, parent, false);
            viewHolder = new NativeExpressAdViewHolder(layoutView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        // Banner and ad positions are backed by placeholder items, so this lookup works for every
        // view type.
        final PaintingItem item = items.get(position);

        if (viewType == 0) {
            final GalleryViewHolder holderItem = (GalleryViewHolder) holder;
            final PaintingFileManager manager = PaintingFileManager.getInstance();

            // Cell side = (screen width − 2 × gridview__margin) / columns, using integer division.
            // Example: a 1080 px width, 16 px margin and 2 columns give (1080 − 32) / 2 = 524 px
            // for both width and height.
            int width = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2)) / columns;
            ViewGroup.LayoutParams layoutParams = holderItem.layout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            holderItem.layout.setLayoutParams(layoutParams);

            // Reports the cell layout and the position this holder was bound at. Nothing happens
            // if no listener is set.
            holderItem.ripple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (galleryListener != null) {
                        galleryListener.onViewClick(holderItem.layout, position);
                    }
                }
            });

            // 광고 사라지는 시점에 광고 초기화
            clearStaleAdTime(item);

            // The badge rules below run after clearStaleAdTime, so an unlock older than an hour
            // has already been reset and shows no open badge in this same bind. The new badge
            // follows isNew, which was set from newTime when the list was built.
            holderItem.newBadge.setVisibility(item.isNew ? View.VISIBLE : View.GONE);
            if (App.hasSubscription) {
                holderItem.paymarkBadge.setVisibility(View.GONE);
            } else {
                // Without a subscription, a paymark badge marks state 4 paintings. Subscribers
                // never see it.
                holderItem.paymarkBadge.setVisibility(item.state == 4 ? View.VISIBLE : View.GONE);
            }

            if (App.hasSubscription) {
                holderItem.adBadge.setVisibility(View.GONE);
                holderItem.openBadge.setVisibility(View.GONE);
            } else {
                holderItem.adBadge.setVisibility(View.GONE);
                holderItem.openBadge.setVisibility(View.GONE);
                // Both ad badges start hidden because holders are recycled. adTime −1 shows the ad
                // badge, a positive adTime (an unlock time in milliseconds) shows the open badge,
                // and 0 shows neither.
                if (item.adTime == -1) {
                    holderItem.adBadge.setVisibility(View.VISIBLE);
                } else if (item.adTime > 0) {
                    holderItem.openBadge.setVisibility(View.VISIBLE);

                    // 샌드박스용
                    if("sandbox".equalsIgnoreCase("sandbox")) {
                        holderItem.paymarkBadge.setVisibility(View.GONE);
                    }
                }
            }

            String url = null;
            File paintingFile = null;


            // Image source priority: the saved page file if it exists on disk, else a thumbnail
            // URL containing "http", else the local thumb file if it exists, else img. url is
            // non-null only in the second case, and it decides which load call is used below.
            if(item.imgSave != null && item.imgSave.exists()) {
                paintingFile = item.imgSave;

            } else if(item.thumbUrl != null && item.thumbUrl.contains("http")) {
                url = item.thumbUrl;
            } else if(item.thumb != null && item.thumb.exists()) {
                paintingFile = item.thumb;
            } else {
                paintingFile = item.img;
            }

            // Local files load without an error placeholder, while remote thumbnails fall back to
            // img_network_error. Both cache everything on disk, which is why the saved-file case
            // below needs a signature before edits can show.
            if(url == null) {
                imageRequest = Glide.with(activity).load(paintingFile).diskCacheStrategy(DiskCacheStrategy.ALL);
            } else {
                imageRequest = Glide.with(activity).load(url).error(R.drawable.img_network_error).diskCacheStrategy(DiskCacheStrategy.ALL);
            }

            // 저장된 파일이 있는 경우에만 수정 날짜 정보를 키로 사용
            if (item.imgSave != null && item.imgSave.exists()) {
                // 항상 필요한 경우에만 갱신되도록 사용
                imageRequest = imageRequest.signature(new StringSignature(
                        String.valueOf(manager.getPaintingPageFile(item.saveId).lastModified())
                ));
            }

            // Glide clears any earlier request on the same ImageView when into() is called, so a
            // recycled holder does not end up with the previous painting.
            imageRequest.into(holderItem.image);
        } else if (viewType == 3) {
            final CreatorViewHolder holderItem = (CreatorViewHolder) holder;

            int width = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2)) / columns;
            ViewGroup.LayoutParams layoutParams = holderItem.layout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            holderItem.layout.setLayoutParams(layoutParams);

            // Passes the tile's category id, not its adapter position, even though the listener
            // parameter is named position.
            holderItem.ripple.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    if (galleryListener != null) {
                        galleryListener.onCategoryClick(item.category);
                    }
                }
            });

            // The bundled drawable is set first. When categoryUrl is longer than 10 characters,
            // the remote image is then loaded into the same view and replaces it once it arrives.
            setBannerImage(holderItem.image, item);

            if (item.categoryUrl != null && item.categoryUrl.length() > 10) {
                Glide.with(activity).load(item.categoryUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(holderItem.image);
            }

            // The big label shows the raw category name. setCategoryLabel adds a subtitle on
            // Korean locales, and the check below swaps the big label for main_page_category_wwpw
            // when the name matches main_page_category_wwpw_name.
            holderItem.bigName.setText(item.categoryName);

            setCategoryLabel(holderItem.smallName, item);

            if (App.getContext().getString(R.string.main_page_category_wwpw_name).equalsIgnoreCase(item.categoryName)) {
                holderItem.bigName.setText(App.getContext().getString(R.string.main_page_category_wwpw));
            }
        } else if (viewType == 2) {
            final BannerViewHolder holderItem = (BannerViewHolder) holder;

            int width = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2)) / columns;
            ViewGroup.LayoutParams layoutParams = holderItem.layout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            holderItem.layout.setLayoutParams(layoutParams);

            holderItem.ripple.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    if (galleryListener != null) {
                        galleryListener.onBannerClick();
                    }
                }
            });

            // The banner cell uses a fixed drawable and title, and its clicks go to onBannerClick.
            Glide.with(activity).load(Integer.valueOf(R.drawable.img_banner_suggested)).into(holderItem.image);

            holderItem.bigName.setText(App.getContext().getString(R.string.main_page_category_suggested));

            // getDisplayLanguage() names the language in the default locale's own language, so
            // this string matches only when the device is set to Korean. Elsewhere the subtitle is
            // hidden.
            if ("한국어".equals(Locale.getDefault().getDisplayLanguage())) {
                holderItem.smallName.setText(App.getContext().getString(R.string.main_page_category_suggested_name));
                holderItem.smallName.setVisibility(View.VISIBLE);
            } else {
                holderItem.smallName.setVisibility(View.GONE);
            }
        } else {
            NativeExpressAdViewHolder holderItem = (NativeExpressAdViewHolder) holder;
            // The ad view lives in its placeholder item and survives recycling. The same instance
            // is moved into whichever holder is bound here instead of being recreated, and loading
            // is started separately by loadAdAt.
            NativeExpressAdView mNativeExpressAdView = item.adView;
            if (mNativeExpressAdView != null) {
                ViewGroup container = (ViewGroup) holderItem.itemView;

                // A view can have only one parent, so the ad view leaves its old container, and
                // this one is emptied, before it is added here.
                if (container.getChildCount() > 0 || mNativeExpressAdView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) mNativeExpressAdView.getParent();
                    if (parent != null) {
                        parent.removeView(mNativeExpressAdView);
                    }
                    container.removeAllViews();
                }

                // addView throws if the ad view still has a parent. The exception is printed and
                // the cell stays empty rather than the bind failing.
                try {
                    container.addView(mNativeExpressAdView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // isNeedAdLoading holds the 1-based number of a later ad to preload, as set by
        // insertAdViews. Example with 2 columns in an ordinary category: the painting at position
        // 9 holds 1, so binding it loads the ad at 8. The first ad itself holds 2, so binding it
        // loads the ad at 17.
        if(item.isNeedAdLoading > 0) {
            loadAdAt(item.isNeedAdLoading);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns 0 for a painting cell, 1 for an ad, 2 for a banner and 3 for a category tile. The ad
     * positions here must match where insertAdViews puts ad items and where loadAdAt looks for
     * them, so change all three together. Without a subscription the ads sit at these positions;
     * My Gallery (-2) and New (-4) get none, since no ads are inserted there.
     * For category -3, with the banner at 0: 2 columns 9, 18, 27; 3 columns on tablet7/tablet10
     * 13, 27; other 3-column screens 13, 26; 4 columns 17, 34. For other categories: 2 columns 8,
     * 17, 26; tablet 3 columns 12, 26; other 3 columns 12, 25; 4 columns 16, 33.
     */
    @Override
    public int getItemViewType(int position) {
        // Defaults to 1 (ad), and each branch switches to 0 wherever the position is not an ad
        // slot.
        int result = 1;

        if (category == -5) {
            // Category tiles: position 0 is the banner from addCategoryBanner, and every other
            // position is a tile, with or without a subscription.
            result = position == 0 ? 2 : 3;
        } else if (App.hasSubscription || category == -2 || category == -4) {
            result = 0;
        } else {
            if (category == -3) {
                if (position == 0) {
                    result = 2;
                } else if (columns == 2) {
                    // Position 0 is the banner in this list, so 9 % 9 == 0 makes 9, 18 and 27 the
                    // ad slots for 2 columns.
                    if (position % 9 != 0) {
                        result = 0;
                    }
                } else if (columns == 3) {
                    // Tablet layouts are recognised by the screen_type string resource being
                    // tablet7 or tablet10. Those screens space ads 14 apart instead of 13.
                    if ("tablet7".equals(App.getContext().getString(R.string.screen_type)) || "tablet10".equals(App.getContext().getString(R.string.screen_type))) {
                        if ((position + 1) % 14 != 0) {
                            result = 0;
                        }
                    } else {
                        if (position % 13 != 0) {
                            result = 0;
                        }
                    }
                } else if (columns == 4) {
                    if (position % 17 != 0) {
                        result = 0;
                    }
                } else {
                    if (position % 9 != 0) {
                        result = 0;
                    }
                }
            } else if (columns == 2) {
                // Ordinary categories have no banner, so their slots sit one position earlier. (8
                // + 1) % 9 == 0 makes 8, 17 and 26 the ad positions.
                if ((position + 1) % 9 != 0) {
                    result = 0;
                }
            } else if (columns == 3) {
                if ("tablet7".equals(App.getContext().getString(R.string.screen_type)) || "tablet10".equals(App.getContext().getString(R.string.screen_type))) {
                    // (12 + 2) % 14 == 0, so tablet ad slots are 12 and 26, one position before
                    // the -3 tablet slots at 13 and 27.
                    if ((position + 2) % 14 != 0) {
                        result = 0;
                    }
                } else {
                    if ((position + 1) % 13 != 0) {
                        result = 0;
                    }
                }
            } else if (columns == 4) {
                if ((position + 1) % 17 != 0) {
                    result = 0;
                }
            } else {
                if ((position + 1) % 9 != 0) {
                    result = 0;
                }
            }
        }

        return result;
    }

    /**
     * Returns the item at a position, or null past the end. A negative index still throws from the
     * list.
     */
    public Object getItem(int i) {
        if (i < items.size()) {
            return items.get(i);
        }

        return null;
    }

    /**
     * For -2 the list is rebuilt from disk, so added or deleted paintings appear. For every other
     * category the rows stay as they are, only the saved-file fields are refreshed, and then
     * everything is redrawn.
     */
    public void refreshItems() {
        if (category == -2) {
            items.clear();
            PaintingFileManager pfManager = PaintingFileManager.getInstance();
            String[] names = pfManager.listPaintingNamesByDate();

            for (String name : names) {
                PaintingItem item = new PaintingItem.Builder().buildMyGallery(name);
                if (item != null) {
                    items.add(item);
                }
            }
        } else {
            PaintingFileManager manager = PaintingFileManager.getInstance();

            // 리스트를 갱신하지 않고 썸네일만 업데이트
            for (int i = 0; i < items.size(); i++) {
                PaintingItem item = items.get(i);
                // Placeholders built in this class get no id, so banners, ads and category tiles
                // are skipped. saveId and imgSave are set together because onBindViewHolder reads
                // imgSave to choose the image and saveId for the cache signature.
                if(item.id != null) {
                    String saveId = manager.getLatestVersionName(item.id);
                    item.imgSave = manager.getPaintingPageFile(saveId);
                    item.saveId = saveId;
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 같은 id의 아이템에 광고 상태를 반영
     */
    public void updateItem(PaintingItem item) {
        // Copies adState and adTime onto each stored item whose id matches, ignoring case. A null
        // id on the argument matches nothing. The adapter's own items are changed, so the argument
        // does not need to be the same object.
        if (items != null && item != null) {
            boolean isExist = false;
            if (category == -3) {
                for (PaintingItem storedItem : items) {
                    if (storedItem.id != null && storedItem.id.equalsIgnoreCase(item.id)) {
                        storedItem.adState = item.adState;
                        storedItem.adTime = item.adTime;

                        isExist = true;
                    }
                }

                // In -3 the set of rows depends on adTime and adState through the Realm queries. A
                // miss therefore means the list itself may have changed, so it is rebuilt rather
                // than patched.
                if (!isExist) {
                    // item 찾지 못함 -> 전체 리스트 갱신
                    loadItemsFromRealm();
                }

                notifyDataSetChanged();
            } else {
                for (PaintingItem storedItem : items) {
                    if (storedItem.id != null && storedItem.id.equalsIgnoreCase(item.id)) {
                        storedItem.adState = item.adState;
                        storedItem.adTime = item.adTime;
                    }
                }

                notifyDataSetChanged();
            }
        }
    }

    private void loadItemsFromRealm() {
        // Rebuilds the -3 list the same way the constructor does: state App.sampleSize paintings,
        // ad-unlocked state 4 paintings in front, then the banner and ad placeholders. It opens
        // and closes its own Realm instance and does not notify. Each caller runs
        // notifyDataSetChanged afterwards.
        items = new ArrayList<>();

        Realm realm = Realm.getDefaultInstance();
        for (PaintingItemForRealm pirItem : realm.where(PaintingItemForRealm.class).equalTo("state", Integer.valueOf(App.sampleSize)).findAll().sort("check", Sort.DESCENDING, "version", Sort.DESCENDING)) {
            PaintingItem paintingItem = new PaintingItem.Builder().build(pirItem.realmGet$id());
            if(paintingItem.newTime > 0) {
                paintingItem.isNew = true;
            }
            items.add(paintingItem);
        }

        if (!App.hasSubscription) {
            for (PaintingItemForRealm pirItem : realm.where(PaintingItemForRealm.class).equalTo("state", Integer.valueOf(4)).equalTo("adState", 0).notEqualTo("adTime", Integer.valueOf(0)).findAll().sort("check", Sort.DESCENDING)) {
                PaintingItem pi = new PaintingItem.Builder().build(pirItem.realmGet$id());
                items.add(0, pi);
            }
        }

        addTopBanner();
        insertAdViews();

        realm.close();
    }

    /**
     * Clears the ad unlock of the item with this id, and when several items match, the last one in
     * the list is used. In -3 the list is reloaded instead, because membership of the unlocked
     * group comes from the Realm query. Elsewhere only the in-memory fields are zeroed and nothing
     * is saved.
     */
    public void resetAdStateById(String id) {
        if (items != null && id != null) {

            PaintingItem foundItem = null;
            for (PaintingItem storedItem : items) {
                if (storedItem.id != null && storedItem.id.equalsIgnoreCase(id)) {
                    foundItem = storedItem;
                }
            }
            if (foundItem != null) {
                if (category == -3) {
                    loadItemsFromRealm();
                } else {
                    foundItem.adTime = 0;
                    foundItem.adState = 0;
                }

                notifyDataSetChanged();
            }
        }
    }

    /**
     * Same behavior as resetAdStateById, but matching on the argument's id.
     */
    public void resetAdState(PaintingItem item) {
        if (items != null && item != null) {

            PaintingItem foundItem = null;
            for (PaintingItem storedItem : items) {
                if (storedItem.id != null && storedItem.id.equalsIgnoreCase(item.id)) {
                    foundItem = storedItem;
                }
            }

            if (foundItem != null) {
                if (category == -3) {
                    loadItemsFromRealm();
                } else {
                    foundItem.adTime = 0;
                    foundItem.adState = 0;
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 로딩 사전에 광고 만들어서 내려 받아놓기
     */
    public void loadAdAt(int idx) {
        // Maps a 1-based ad number to the position where insertAdViews put that ad and starts
        // loading it. In -3 the positions are idx×9, idx×14−1 (tablet), idx×13 or idx×17;
        // elsewhere idx×9−1, idx×14−2, idx×13−1 or idx×17−1. Example: idx 2 with 2 columns in an
        // ordinary category reads position 17. Out-of-range positions, items without an ad view
        // and other column counts load nothing.
        if (category == -5) {
            // 카테고리는 없음
        } else if (category == -3) {
            if (columns == 2) {
                if ((idx * 9) < items.size()) {
                    PaintingItem item = items.get(idx * 9);
                    if (item != null) {
                        NativeExpressAdView mNativeExpressAdView = item.adView;
                        // Skips an ad that is still loading, so binding the marker cell again does
                        // not start a second request while one is pending.
                        if (mNativeExpressAdView != null && !mNativeExpressAdView.isLoading()) {
                            mNativeExpressAdView.loadAd(App.createAdRequest());
                        }
                    }
                }
            } else if (columns == 3) {
                if ("tablet7".equals(App.getContext().getString(R.string.screen_type)) || "tablet10".equals(App.getContext().getString(R.string.screen_type))) {
                    if ((idx * 14 - 1) < items.size()) {
                        PaintingItem item = items.get(idx * 14 - 1);
                        if (item != null) {
                            NativeExpressAdView mNativeExpressAdView = item.adView;
                            if (mNativeExpressAdView != null && !mNativeExpressAdView.isLoading()) {
                                mNativeExpressAdView.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                    }
                                });
                                mNativeExpressAdView.loadAd(App.createAdRequest());
                            }
                        }
                    }
                } else {
                    if ((idx * 13) < items.size()) {
                        PaintingItem item = items.get(idx * 13);
                        if (item != null) {
                            NativeExpressAdView mNativeExpressAdView = item.adView;
                            if (mNativeExpressAdView != null && !mNativeExpressAdView.isLoading()) {
                                mNativeExpressAdView.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                    }
                                });
                                mNativeExpressAdView.loadAd(App.createAdRequest());
                            }
                        }
                    }
                }
            } else if (columns == 4) {
                if ((idx * 17) < items.size()) {
                    PaintingItem item = items.get(idx * 17);
                    if (item != null) {
                        NativeExpressAdView mNativeExpressAdView = item.adView;
                        if (mNativeExpressAdView != null) {
                            mNativeExpressAdView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                }
                            });
                            mNativeExpressAdView.loadAd(App.createAdRequest());
                        }
                    }
                }
            }
        } else {
            if (columns == 2) {
                if ((idx * 9 - 1) < items.size()) {
                    PaintingItem item = items.get(idx * 9 - 1);
                    if (item != null) {
                        NativeExpressAdView mNativeExpressAdView = item.adView;
                        if (mNativeExpressAdView != null && !mNativeExpressAdView.isLoading()) {
                            mNativeExpressAdView.loadAd(App.createAdRequest());
                        }
                    }
                }
            } else if (columns == 3) {
                if ("tablet7".equals(App.getContext().getString(R.string.screen_type)) || "tablet10".equals(App.getContext().getString(R.string.screen_type))) {
                    if ((idx * 14 - 2) < items.size()) {
                        PaintingItem item = items.get(idx * 14 - 2);
                        if (item != null) {
                            NativeExpressAdView mNativeExpressAdView = item.adView;
                            if (mNativeExpressAdView != null && !mNativeExpressAdView.isLoading()) {
                                mNativeExpressAdView.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                    }
                                });
                                mNativeExpressAdView.loadAd(App.createAdRequest());
                            }
                        }
                    }
                } else {
                    if ((idx * 13 - 1) < items.size()) {
                        PaintingItem item = items.get(idx * 13 - 1);
                        if (item != null) {
                            NativeExpressAdView mNativeExpressAdView = item.adView;
                            if (mNativeExpressAdView != null && !mNativeExpressAdView.isLoading()) {
                                mNativeExpressAdView.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                    }
                                });
                                mNativeExpressAdView.loadAd(App.createAdRequest());
                            }
                        }
                    }
                }
            } else if (columns == 4) {
                if ((idx * 17 - 1) < items.size()) {
                    PaintingItem item = items.get(idx * 17 - 1);
                    if (item != null) {
                        NativeExpressAdView mNativeExpressAdView = item.adView;
                        if (mNativeExpressAdView != null) {
                            mNativeExpressAdView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                }
                            });
                            mNativeExpressAdView.loadAd(App.createAdRequest());
                        }
                    }
                }
            }
        }
    }

    /**
     * Banner for the -3 list. It is skipped for subscribers, which matches getItemViewType giving
     * subscribers type 0 everywhere outside -5.
     */
    private void addTopBanner() {
        if (!App.hasSubscription) {
            PaintingItem bannerItem = new PaintingItem();
            bannerItem.isBanner = true;
            items.add(0, bannerItem);
        }
    }

    /**
     * Adds the banner at 0 unconditionally for the category-tile list.
     */
    private void addCategoryBanner() {
        PaintingItem bannerItem = new PaintingItem();
        bannerItem.isBanner = true;
        items.add(0, bannerItem);
    }

    /**
     * For 2, 3 or 4 columns, inserts an ad placeholder at each slot that getItemViewType types as
     * 1; other column counts get none. The loop bound is re-read on each pass, so inserts extend
     * the walk and an ad can land just past the last painting. Before each insert it marks an
     * earlier item with the ad's number in isNeedAdLoading, so binding that item preloads the ad.
     * Subscribers and category tiles get no ads.
     */
    private void insertAdViews() {
        int adPos = 0;
        if (!App.hasSubscription && category != -5) {

            if (category == -3) {
                // 총 개수만큼 반복하며 광고 삽입 위치에 광고 아이템 추가
                for (int i = 0; i <= items.size(); i++) {
                    if (columns == 2) {
                        if (i > 0 && i % 9 == 0) {
                            adPos++;
                            // Example with 2 columns: at i = 9 the marker index 9 / 2 = 4 is
                            // raised to 8, the painting just before the first ad. At i = 18 the
                            // marker is 9, the first ad itself, and at i = 27 it is 13. The marker
                            // index stays below i, so the insert does not move it.
                            int findPos = (i / columns);
                            if (findPos < 9) {
                                findPos = 8;
                            }
                            if (findPos < items.size()) {
                                items.get(findPos).isNeedAdLoading = adPos;
                            }

                            NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(activity);

                            int cellWidthPixel = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2)) / columns;

                            // The ad spans two columns of the width left after four margins.
                            // Example: a 1080 px screen with a 16 px margin gives (1080 − 64) / 2
                            // × 2 = 1016 px, which AdSize receives in dp. The height is one cell
                            // converted to dp, never below 250.
                            int adViewWidth = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2) - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2)) / columns * 2;
                            int adViewHeight = (int) Display.pixelsToDp(cellWidthPixel);
                            if (adViewHeight < 250) {
                                adViewHeight = 250;
                            }
                            mNativeExpressAdView.setAdSize(new AdSize((int) Display.pixelsToDp(adViewWidth), adViewHeight));
                            mNativeExpressAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                            PaintingItem adItem = new PaintingItem();
                            adItem.adView = mNativeExpressAdView;

                            // Inserting at i pushes the item there and every later one down by
                            // one, so ads take their slots without replacing paintings.
                            items.add(i, adItem);
                        }
                    } else if (columns == 3) {
                        if ("tablet7".equals(App.getContext().getString(R.string.screen_type)) || "tablet10".equals(App.getContext().getString(R.string.screen_type))) {
                            if ((i + 1) % 14 == 0) {
                                adPos++;
                                // The tablet marker is i − 9, raised to 13 for the first ad (i =
                                // 13). That item is then pushed to 14 by the insert, right after
                                // the ad. The second ad at 27 marks position 18.
                                int findPos = (i - columns * 3);
                                if (findPos < 14) {
                                    findPos = 13;
                                }
                                if (findPos < items.size()) {
                                    items.get(findPos).isNeedAdLoading = adPos;
                                }

                                NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(activity);

                                // Tablet sizes also subtract gridview__margin and
                                // grid_item_margin. The height comes from one cell less those
                                // margins, and the width covers two of the three columns.
                                int cellWidthPixel = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2)) / columns
                                        - App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) - App.getContext().getResources().getDimensionPixelSize(R.dimen.grid_item_margin);

                                int adViewWidth = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2) - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2) - (App.getContext().getResources().getDimensionPixelSize(R.dimen.grid_item_margin) * 2)) / columns * 2;

                                int adViewHeight = (int) Display.pixelsToDp(cellWidthPixel);
                                if (adViewHeight < 250) {
                                    adViewHeight = 250;
                                }
                                mNativeExpressAdView.setAdSize(new AdSize((int) Display.pixelsToDp(adViewWidth), adViewHeight));
                                mNativeExpressAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                                PaintingItem adItem = new PaintingItem();
                                adItem.adView = mNativeExpressAdView;

                                items.add(i, adItem);
                            }

                        } else {
                            // Phone layout with 3 columns in -3: ads go at 13 and 26, with markers
                            // at 12 (raised from 7) and 20.
                            if (i > 0 && i % 13 == 0) {
                                adPos++;
                                int findPos = (i - columns * 2);
                                if (findPos < 13) {
                                    findPos = 12;
                                }
                                if (findPos < items.size()) {
                                    items.get(findPos).isNeedAdLoading = adPos;
                                }

                                NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(activity);

                                int cellWidthPixel = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2)) / columns;

                                // Here the ad spans all three columns as (screen − 4 margins) / 3
                                // × 3, so the division can drop up to 2 px. Example: a 1080 px
                                // screen with a 16 px margin gives 1016 / 3 × 3 = 338 × 3 = 1014
                                // px.
                                int adViewWidth = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2) - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2)) / columns * 3;
                                int adViewHeight = (int) Display.pixelsToDp(cellWidthPixel);
                                if (adViewHeight < 250) {
                                    adViewHeight = 250;
                                }
                                mNativeExpressAdView.setAdSize(new AdSize((int) Display.pixelsToDp(adViewWidth), adViewHeight));
                                mNativeExpressAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                                PaintingItem adItem = new PaintingItem();
                                adItem.adView = mNativeExpressAdView;

                                items.add(i, adItem);
                            }
                        }
                    } else if (columns == 4) {
                        // 4 columns in -3: ads go at 17 and 34, with markers at 16 (raised from 9)
                        // and 26.
                        if (i > 0 && i % 17 == 0) {
                            adPos++;
                            int findPos = (i - columns * 2);
                            if (findPos < 17) {
                                findPos = 16;
                            }
                            if (findPos < items.size()) {
                                items.get(findPos).isNeedAdLoading = adPos;
                            }

                            NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(activity);

                            int cellWidthPixel = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2)) / columns;


                            // The width is the grid width minus two cells and two more margins,
                            // roughly half the screen. Example: a 1600 px screen with a 20 px
                            // margin gives a cell of (1600 − 40) / 4 = 390 and a width of 1600 −
                            // 40 − 780 − 40 = 740 px. The height is one cell less both margins,
                            // converted to dp and floored at 250.
                            int adViewWidth = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2) - (cellWidthPixel * 2) - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2));
                            int adViewHeight = (int) Display.pixelsToDp(cellWidthPixel - App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) - App.getContext().getResources().getDimensionPixelSize(R.dimen.grid_item_margin));
                            if (adViewHeight < 250) {
                                adViewHeight = 250;
                            }
                            mNativeExpressAdView.setAdSize(new AdSize((int) Display.pixelsToDp(adViewWidth), adViewHeight));
                            mNativeExpressAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                            PaintingItem adItem = new PaintingItem();
                            adItem.adView = mNativeExpressAdView;

                            items.add(i, adItem);
                        }
                    }
                }
            } else {
                // 총 개수만큼 반복하며 광고 삽입 위치에 광고 아이템 추가
                for (int i = 0; i <= items.size(); i++) {
                    if (columns == 2) {
                        // Ordinary categories with 2 columns: ads go in at 8, 17 and 26. The first
                        // marker, raised from 4 to 8, is set on the painting at 8, and the insert
                        // then pushes it to 9, after the ad. Later markers are i / 2, giving 8 for
                        // i = 17 and 13 for i = 26.
                        if ((i + 1) % 9 == 0) {
                            adPos++;
                            int findPos = (i / columns);
                            if (findPos < 9) {
                                findPos = 8;
                            }
                            if (findPos < items.size()) {
                                items.get(findPos).isNeedAdLoading = adPos;
                            }

                            NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(activity);

                            int cellWidthPixel = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2)) / columns;

                            int adViewWidth = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2) - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2)) / columns * 2;
                            int adViewHeight = (int) Display.pixelsToDp(cellWidthPixel);
                            if (adViewHeight < 250) {
                                adViewHeight = 250;
                            }
                            mNativeExpressAdView.setAdSize(new AdSize((int) Display.pixelsToDp(adViewWidth), adViewHeight));
                            mNativeExpressAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                            PaintingItem adItem = new PaintingItem();
                            adItem.adView = mNativeExpressAdView;

                            items.add(i, adItem);
                        }
                    } else if (columns == 3) {
                        if ("tablet7".equals(App.getContext().getString(R.string.screen_type)) || "tablet10".equals(App.getContext().getString(R.string.screen_type))) {
                            // Tablet layout in ordinary categories: ads go at 12 and 26. The first
                            // marker is at 12 and is moved to 13 by the insert; the second is 26 −
                            // 9 = 17.
                            if ((i + 2) % 14 == 0) {
                                adPos++;
                                int findPos = (i - columns * 3);
                                if (findPos < 14) {
                                    findPos = 12;
                                }
                                if (findPos < items.size()) {
                                    items.get(findPos).isNeedAdLoading = adPos;
                                }

                                NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(activity);

                                int cellWidthPixel = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2)) / columns
                                        - App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) - App.getContext().getResources().getDimensionPixelSize(R.dimen.grid_item_margin);

                                int adViewWidth = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2) - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2) - (App.getContext().getResources().getDimensionPixelSize(R.dimen.grid_item_margin) * 2)) / columns * 2;
                                int adViewHeight = (int) Display.pixelsToDp(cellWidthPixel);
                                if (adViewHeight < 250) {
                                    adViewHeight = 250;
                                }
                                mNativeExpressAdView.setAdSize(new AdSize((int) Display.pixelsToDp(adViewWidth), adViewHeight));
                                mNativeExpressAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                                PaintingItem adItem = new PaintingItem();
                                adItem.adView = mNativeExpressAdView;

                                items.add(i, adItem);
                            }
                        } else {
                            // Phone layout with 3 columns: ads go at 12 and 25. The markers are 12
                            // (moved to 13 by the insert) and 25 − 6 = 19.
                            if ((i + 1) % 13 == 0) {
                                adPos++;
                                int findPos = (i - columns * 2);
                                if (findPos < 13) {
                                    findPos = 12;
                                }
                                if (findPos < items.size()) {
                                    items.get(findPos).isNeedAdLoading = adPos;
                                }

                                NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(activity);

                                int cellWidthPixel = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2)) / columns;

                                int adViewWidth = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2) - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2)) / columns * 3;
                                int adViewHeight = (int) Display.pixelsToDp(cellWidthPixel);
                                if (adViewHeight < 250) {
                                    adViewHeight = 250;
                                }
                                mNativeExpressAdView.setAdSize(new AdSize((int) Display.pixelsToDp(adViewWidth), adViewHeight));
                                mNativeExpressAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                                PaintingItem adItem = new PaintingItem();
                                adItem.adView = mNativeExpressAdView;

                                items.add(i, adItem);
                            }
                        }
                    } else if (columns == 4) {
                        // 4 columns: ads go at 16 and 33. The markers are 16 (moved to 17 by the
                        // insert) and 33 − 8 = 25.
                        if ((i + 1) % 17 == 0) {
                            adPos++;
                            int findPos = (i - columns * 2);
                            if (findPos < 17) {
                                findPos = 16;
                            }
                            if (findPos < items.size()) {
                                items.get(findPos).isNeedAdLoading = adPos;
                            }

                            NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(activity);

                            int cellWidthPixel = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2)) / columns;


                            int adViewWidth = (Display.getScreenWidth() - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2) - (cellWidthPixel * 2) - (App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) * 2));
                            int adViewHeight = (int) Display.pixelsToDp(cellWidthPixel - App.getContext().getResources().getDimensionPixelSize(R.dimen.gridview__margin) - App.getContext().getResources().getDimensionPixelSize(R.dimen.grid_item_margin));
                            if (adViewHeight < 250) {
                                adViewHeight = 250;
                            }
                            mNativeExpressAdView.setAdSize(new AdSize((int) Display.pixelsToDp(adViewWidth), adViewHeight));
                            mNativeExpressAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                            PaintingItem adItem = new PaintingItem();
                            adItem.adView = mNativeExpressAdView;

                            items.add(i, adItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks a bundled banner drawable by comparing the tile's category name, ignoring case, with
     * known category name strings. Names with no match, and the sadnboxfriends name, keep
     * img_banner_group. A null item loads nothing.
     */
    private void setBannerImage(ImageView defaultImage, PaintingItem item) {
        int imgResId = R.drawable.img_banner_group;
        if (item != null) {
            if (App.getContext().getString(R.string.main_page_category_ddotty).equalsIgnoreCase(item.categoryName)) {
                imgResId = R.drawable.img_banner_ddotty;
            } else if (App.getContext().getString(R.string.main_page_category_sleep).equalsIgnoreCase(item.categoryName)) {
                imgResId = R.drawable.img_banner_sleep;
            } else if (App.getContext().getString(R.string.main_page_category_chochou).equalsIgnoreCase(item.categoryName)) {
                imgResId = R.drawable.img_banner_chou;
            } else if (App.getContext().getString(R.string.main_page_category_coa).equalsIgnoreCase(item.categoryName)) {
                imgResId = R.drawable.img_banner_coa;
            } else if (App.getContext().getString(R.string.main_page_category_chilgakbyul).equalsIgnoreCase(item.categoryName)) {
                imgResId = R.drawable.img_banner_chil;
            } else if (App.getContext().getString(R.string.main_page_category_suhyen).equalsIgnoreCase(item.categoryName)) {
                imgResId = R.drawable.img_banner_suhyun;
            } else if (App.getContext().getString(R.string.main_page_category_sadnboxfriends).equalsIgnoreCase(item.categoryName)) {
                // 기본 이미지 유지
            } else if (App.getContext().getString(R.string.main_page_category_marif).equalsIgnoreCase(item.categoryName)) {
                imgResId = R.drawable.img_banner_mariandfriends;
            } else if (App.getContext().getString(R.string.main_page_category_wwpw_name).equalsIgnoreCase(item.categoryName)) {
                imgResId = R.drawable.img_banner_wwpw;
            } else if (App.getContext().getString(R.string.main_page_category_maybe).equalsIgnoreCase(item.categoryName)) {
                imgResId = R.drawable.img_banner_maybe;
            } else if (App.getContext().getString(R.string.main_page_category_ted).equalsIgnoreCase(item.categoryName)) {
                imgResId = R.drawable.img_banner_ted;
            } else if (App.getContext().getString(R.string.main_page_category_kingkoon).equalsIgnoreCase(item.categoryName)) {
                imgResId = R.drawable.img_banner_kingkuhn;
            } else if (App.getContext().getString(R.string.main_page_category_kimblue).equalsIgnoreCase(item.categoryName)) {
                imgResId = R.drawable.img_banner_kimblue;
            }
            Glide.with(activity).load(Integer.valueOf(imgResId)).into(defaultImage);
        }
    }

    /**
     * On Korean-locale devices, shows the subtitle string paired with the tile's category name. An
     * unmatched name leaves an empty but visible label, and other locales hide the label. The wwpw
     * entry compares against and shows the same string.
     */
    private void setCategoryLabel(TextView nameTextView, PaintingItem item) {
        if ("한국어".equals(Locale.getDefault().getDisplayLanguage())) {
            String name = "";
            if (App.getContext().getString(R.string.main_page_category_ddotty).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_ddotty_name);
            } else if (App.getContext().getString(R.string.main_page_category_sleep).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_sleep_name);
            } else if (App.getContext().getString(R.string.main_page_category_chochou).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_chochou_name);
            } else if (App.getContext().getString(R.string.main_page_category_coa).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_coa_name);
            } else if (App.getContext().getString(R.string.main_page_category_chilgakbyul).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_chilgakbyul_name);
            } else if (App.getContext().getString(R.string.main_page_category_suhyen).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_suhyen_name);
            } else if (App.getContext().getString(R.string.main_page_category_sadnboxfriends).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_sadnboxfriends_name);
            } else if (App.getContext().getString(R.string.main_page_category_marif).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_marif_name);
            } else if (App.getContext().getString(R.string.main_page_category_wwpw_name).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_wwpw_name);
            } else if (App.getContext().getString(R.string.main_page_category_maybe).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_maybe_name);
            } else if (App.getContext().getString(R.string.main_page_category_ted).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_ted_name);
            } else if (App.getContext().getString(R.string.main_page_category_kingkoon).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_kingkoon_name);
            } else if (App.getContext().getString(R.string.main_page_category_kimblue).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_kimblue_name);
            } else if (App.getContext().getString(R.string.main_page_category_uno).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_uno_name);
            } else if (App.getContext().getString(R.string.main_page_category_kimjaewon).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_kimjaewon_name);
            } else if (App.getContext().getString(R.string.main_page_category_bluewiki).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_bluewiki_name);
            } else if (App.getContext().getString(R.string.main_page_category_chupop).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_chupop_name);
            } else if (App.getContext().getString(R.string.main_page_category_honggae).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_honggae_name);
            } else if (App.getContext().getString(R.string.main_page_category_plaire).equalsIgnoreCase(item.categoryName)) {
                name = App.getContext().getString(R.string.main_page_category_plaire_name);
            }
            nameTextView.setText(name);
            nameTextView.setVisibility(View.VISIBLE);
        } else {
            nameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 간혹 광고가 사라지지 않는 경우 시간 비교해서 광고 지우기
     */
    private void clearStaleAdTime(PaintingItem item) {
        // adTime is compared with System.currentTimeMillis(), so positive values are epoch
        // milliseconds, while −1 and 0 are left alone. Example: an unlock 61 minutes old gives
        // diff 3,660,000 > 3,600,000, so it is cleared.
        long adTime = item.adTime;
        if (adTime > 0) {
            long time = System.currentTimeMillis();
            long diff = time - adTime;

            // 60분 넘어가면 광고 리셋
            if (diff > (1000 * 60 * 60)) {
                item.adTime = 0;
                item.adState = 0;

                // Unlike resetAdState, this reset is also saved through saveWithoutVersionCheck
                // rather than changed only in memory.
                item.saveWithoutVersionCheck();
            }
        }
    }

    /**
     * Applies the one-hour expiry to every item with this id, ignoring case, and then redraws. An
     * empty list is left untouched.
     */
    public void clearStaleAdTimeById(String id) {
        if (items != null && items.size() > 0) {
            for (PaintingItem pi : items) {
                if (pi.id != null && pi.id.equalsIgnoreCase(id)) {
                    clearStaleAdTime(pi);
                }
            }
            // RecyclerView throws IllegalStateException when notified during layout or scrolling.
            // Here the error is printed and, if Fabric is running, reported instead of crashing.
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                if(Fabric.isInitialized()) {
                    Crashlytics.logException(e);
                }
            }
        }
    }

    /**
     * Drops every ad placeholder and inserts fresh ones with new NativeExpressAdView objects. It
     * does not notify, so the caller must call notifyDataSetChanged. For subscribers insertAdViews
     * adds nothing, so this only strips ads. Nothing happens for -2 and -5.
     */
    public void removeAdViews() {
        if (items != null && items.size() > 0 && category != -2 && category != -5) {
            // Walks backwards, so removing index i never shifts an item not yet visited.
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i).adView != null) {
                    items.remove(i);
                }
            }
            insertAdViews();
        }
    }

    /**
     * Removes the ad placeholders, plus every item with a non-zero adTime in -1 and the banner in
     * -3. All other items get adTime and adState zeroed in memory, and then the list is redrawn.
     * Once App.hasSubscription is true, getItemViewType returns 0 for every position outside -5,
     * which fits a list without banner or ads.
     */
    public void resetAds() {
        if (items != null && items.size() > 0 && category != -2 && category != -5) {
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i).adView != null) {
                    // 광고 뷰 있으면 광고 뷰 제거
                    items.remove(i);
                } else if (category == -1 && items.get(i).adTime != 0) {
                    // 인기 아이템 예외 처리
                    items.remove(i);
                } else if (category == -3 && items.get(i).isBanner) {
                    // 배너 제거
                    items.remove(i);
                } else {
                    // 그외는 광고 초기화
                    items.get(i).adTime = 0;
                    items.get(i).adState = 0;
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list in place and redraws.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Callbacks for cell clicks. onViewClick gets the painting cell's layout and bound position,
     * and onCategoryClick gets a category id from a tile, despite its parameter name.
     * onBannerClick takes no arguments.
     */
    public interface onGalleryListener {
        void onViewClick(View view, int position);

        void onCategoryClick(int position);

        void onBannerClick();
    }

    /**
     * Holds the views of item_main_grid: the square layout, the painting image, four badges (new,
     * paymark, ad, open) and the ripple that takes clicks.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        ImageView image;
        ImageView newBadge;
        ImageView paymarkBadge;
        ImageView adBadge;
        ImageView openBadge;
        MaterialRippleLayout ripple;

        GalleryViewHolder(View v) {
            super(v);
            layout = (RelativeLayout) v.findViewById(R.id.layout);
            image = (ImageView) v.findViewById(R.id.image);
            newBadge = (ImageView) v.findViewById(R.id.isNew);
            paymarkBadge = (ImageView) v.findViewById(R.id.paymark);
            adBadge = (ImageView) v.findViewById(R.id.isAd);
            openBadge = (ImageView) v.findViewById(R.id.isOpen);
            ripple = (MaterialRippleLayout) v.findViewById(R.id.ripple);
        }
    }

    /**
     * Has the same views as CreatorViewHolder because both are inflated from item_main_creator. It
     * is a separate type so that view types 2 and 3 bind differently.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        ImageView image;
        MaterialRippleLayout ripple;
        TextView bigName;
        TextView smallName;

        BannerViewHolder(View v) {
            super(v);
            layout = (RelativeLayout) v.findViewById(R.id.layout);
            image = (ImageView) v.findViewById(R.id.image);
            ripple = (MaterialRippleLayout) v.findViewById(R.id.ripple);
            bigName = (TextView) v.findViewById(R.id.tv_name_big);
            smallName = (TextView) v.findViewById(R.id.tv_name_small);
        }
    }

    /**
     * Category tile holder with an image, a big name and a small subtitle under a ripple that
     * takes clicks.
     */
    public class CreatorViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        ImageView image;
        MaterialRippleLayout ripple;
        TextView bigName;
        TextView smallName;

        CreatorViewHolder(View v) {
            super(v);
            layout = (RelativeLayout) v.findViewById(R.id.layout);
            image = (ImageView) v.findViewById(R.id.image);
            ripple = (MaterialRippleLayout) v.findViewById(R.id.ripple);
            bigName = (TextView) v.findViewById(R.id.tv_name_big);
            smallName = (TextView) v.findViewById(R.id.tv_name_small);
        }
    }

    /**
     * Its itemView, inflated from item_native_ad, is cast to ViewGroup and used as the ad
     * container, so that layout's root must be a ViewGroup.
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        NativeExpressAdViewHolder(View v) {
            super(v);
        }
    }
}
