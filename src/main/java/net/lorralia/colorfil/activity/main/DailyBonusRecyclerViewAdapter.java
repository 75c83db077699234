/*
 * Binds daily bonus entries to cards in a RecyclerView. onCreateViewHolder inflates
 * item_daily_bonus and keeps its child views in GalleryViewHolder. onBindViewHolder styles each
 * card from its entry's state: null gives the plain look, "complete" shows a check and hides the
 * coin, and any other value marks the card as today. Entries arrive only through addBonuses.
 */
package net.lorralia.colorfil.activity.main;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.lorralia.colorfil.R;
import net.lorralia.colorfil.Server.DailyBonus;

/**
 * 데일리 보너스 리사이클러 뷰 아답터
 */

public class DailyBonusRecyclerViewAdapter extends RecyclerView.Adapter<DailyBonusRecyclerViewAdapter.GalleryViewHolder> {

    private Activity mActivity;

    /**
     * Starts empty and only grows. It holds the caller's own entry objects, so any state set on
     * them before binding is what gets drawn.
     */
    private ArrayList<DailyBonus> bonuses;

    private onGalleryListener listener;

    public void setOnGalleryListener(onGalleryListener listener) {
        this.listener = listener;
    }

    public interface onGalleryListener {

    }

    public DailyBonusRecyclerViewAdapter(Activity activity) {
        mActivity = activity;
        bonuses = new ArrayList<>();
    }

    /**
     * Looks up each child view once, so binding does not have to search the card layout again.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        RelativeLayout borderLayout;

        ImageView completeIcon;
        ImageView coinIcon;

        TextView coinCountText;
        TextView dayText;

        GalleryViewHolder(View v) {
            super(v);

            rootLayout = v.findViewById(R.id.ll_root);
            borderLayout = v.findViewById(R.id.rl_border);

            completeIcon = v.findViewById(R.id.iv_complete);
            coinIcon = v.findViewById(R.id.iv_coin);

            coinCountText = v.findViewById(R.id.tv_coin);
            dayText = v.findViewById(R.id.tv_day);
        }
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View galleryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_bonus, parent, false);
        return new GalleryViewHolder(galleryView);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        final DailyBonus item = bonuses.get(position);

        // Holders are reused, so every view is first reset to the plain look. Without this, a card
        // that showed a completed entry would keep its coin hidden when rebound to another entry.
        holder.completeIcon.setVisibility(View.GONE);
        holder.coinCountText.setText(String.valueOf(item.amount));
        holder.dayText.setText(item.day);
        holder.dayText.setSelected(false);
        holder.borderLayout.setBackgroundResource(R.drawable.daily_bous_item_border);

        holder.coinIcon.setVisibility(View.VISIBLE);
        holder.coinCountText.setVisibility(View.VISIBLE);

        // Matching ignores case. Any non-null state other than complete, such as active, gets the
        // today border and a selected day label.
        if (item.state != null) {
            if (item.state.equalsIgnoreCase("complete")) {

                // 지난 날
                holder.completeIcon.setVisibility(View.VISIBLE);
                holder.coinIcon.setVisibility(View.GONE);
                holder.coinCountText.setVisibility(View.GONE);
                holder.borderLayout.setBackgroundResource(R.drawable.daily_bous_item_border_complete);

            } else {
                holder.coinIcon.setVisibility(View.VISIBLE);
                holder.coinCountText.setVisibility(View.VISIBLE);
                holder.dayText.setSelected(true);
                holder.borderLayout.setBackgroundResource(R.drawable.daily_bous_item_border_today);
            }
        }
    }

    @Override
    public int getItemCount() {
        return bonuses.size();
    }

    /**
     * Appends rather than replaces, so calling it twice shows each entry twice.
     * notifyDataSetChanged then redraws the whole list.
     */
    public void addBonuses(ArrayList<DailyBonus> bonuses) {
        this.bonuses.addAll(bonuses);

        notifyDataSetChanged();
    }
}
