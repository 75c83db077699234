/*
 * Shows a title-less dialog that lists daily bonus entries in a horizontal row, above a line of
 * text filled in with the number of entries. onCreate inflates the layout, binds the views and
 * wires the two buttons that dismiss the dialog. It then updates the entries' states and finally
 * passes those same entry objects to DailyBonusRecyclerViewAdapter, which draws each card from its
 * state string. The list is shared with the adapter, so the states set here are the ones the
 * adapter shows.
 */
package net.lorralia.colorfil.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.Server.DailyBonus;
import net.lorralia.colorfil.util.Click.OnOneClickListener;

/**
 * 데일리 보너스 다이얼로그
 */

public class DailyBonusDialog extends Dialog {

    private Context mContext;
    private Activity mActivity;

    private RecyclerView bonusRecycler;
    private DailyBonusRecyclerViewAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    private ImageView closeButton;
    private TextView contentText;
    private TextView coinText;
    private RelativeLayout coinButton;

    /**
     * Supplied by the caller. markPastBonuses changes the state fields of these objects in place,
     * so the caller's entries change too.
     */
    private ArrayList<DailyBonus> bonuses;

    public interface OnFlagListener {

    }

    public DailyBonusDialog(Context context, Activity activity, ArrayList<DailyBonus> bonuses) {
        super(context);
        mContext = context;
        mActivity = activity;
        this.bonuses = bonuses;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the layout's own shapes show, without the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_daily_bonus);

        // Taps outside do not close the dialog. The back key still cancels it, and the coin button
        // and the close icon dismiss it.
        setCanceledOnTouchOutside(false);

        // Order matters here: setupContent marks entries complete before setupRecycler hands them
        // to the adapter, so the first draw already shows them.
        bindViews();
        setupListeners();
        setupContent();
        setupRecycler();
    }

    private void bindViews() {
        bonusRecycler = findViewById(R.id.recycler_daily);

        closeButton = findViewById(R.id.iv_close);
        contentText = findViewById(R.id.tv_content);
        coinText = findViewById(R.id.tv_coin);
        coinButton = findViewById(R.id.btn_coin);
    }

    private void setupListeners() {
        coinButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                dismiss();
            }
        });
        closeButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                dismiss();
            }
        });
    }

    private void setupContent() {
        String content = App.getContext().getString(R.string.daily_bonus_content);

        // The count is the list size. With an empty list the layout's own text stays. With 7
        // entries, every # in the string becomes 7.
        int day = bonuses.size();

        if (day > 0) {
            contentText.setText(replacePlaceholder(content, "#", day));
        }

        // Holds the amount of the active entry, not its position in the list, and holds 0 when no
        // entry is active.
        int model = findTodayBonus();
        markPastBonuses(model);
    }

    /**
     * Returns the amount of the first entry whose state equals "active", ignoring case. Entries
     * with a null state are skipped, and it returns 0 when the list is null or nothing matches.
     */
    private int findTodayBonus() {
        if (bonuses != null) {
            for (DailyBonus bonus : bonuses) {
                if (bonus.state != null && bonus.state.equalsIgnoreCase("active")) {
                    return bonus.amount;
                }
            }
        }

        return 0;
    }

    /**
     * Sets "complete" on each entry whose state is still null and whose amount is below the given
     * value; entries that already have a state keep it. With amounts 10, 20 and 30 and the 20
     * entry active, only the 10 entry changes. With 0 passed in, nothing changes unless an amount
     * is negative.
     */
    private void markPastBonuses(int day) {
        if (bonuses != null) {
            for (DailyBonus bonus : bonuses) {
                if (bonus.state==null && bonus.amount < day) {
                    bonus.state = "complete";
                }
            }
        }
    }

    /**
     * Returns source unchanged when it is null, empty or has no match. Otherwise String.replace
     * swaps every occurrence of find, not just the first.
     */
    private String replacePlaceholder(String source, String find, int replace) {
        if (source != null && source.length() > 0) {

            if (source.indexOf(find) > -1) {
                return source.replace(find, String.valueOf(replace));
            }

        }

        return source;
    }

    private void setupRecycler() {
        adapter = new DailyBonusRecyclerViewAdapter(mActivity);
        adapter.setOnGalleryListener(new DailyBonusRecyclerViewAdapter.onGalleryListener() {

        });

        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

        bonusRecycler.setLayoutManager(layoutManager);
        // Returning true consumes every touch, so the user can neither scroll the row nor tap its
        // cards.
        bonusRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        bonusRecycler.setAdapter(adapter);

        RecyclerView.ItemAnimator animator = bonusRecycler.getItemAnimator();
        // Turning off the change cross-fade keeps a redrawn item from flickering.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // With a null list the adapter stays empty.
        if (bonuses != null) {
            adapter.addBonuses(bonuses);
        }
    }

}
