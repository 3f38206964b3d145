/*
 * Lists the latest gifts as quarter-width square tiles, each with a name and an image. Tapping a
 * tile opens a destination chosen by its object type. setData replaces the list and redraws all
 * tiles, and getItemCount returns 0 for a null list, so binding only happens once data is set.
 * Taps route to a web reward, gift detail, or an auction with the id placed by type.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.home.HomeLatestGifts;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.ui.activity.GiftAuction;
import com.duowan.tqyx.ui.activity.RewardDetailActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeNewestAdapter extends RecyclerView.Adapter<HomeNewestAdapter.ViewHolder> {

    private List<HomeLatestGifts> gifts;

    private LayoutInflater inflater;

    private Context mContext;

    public HomeNewestAdapter(Context context) {

        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setData(List<HomeLatestGifts> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent's measured width is divided by 4 for each tile. For example, 1440 pixels
        // gives 360-pixel tiles.
        int screenWidth = parent.getMeasuredWidth();

        View view = inflater.inflate(R.layout.item_list_round_corner_square_layout, parent, false);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.roundedImageView = (RoundedImageView) view.findViewById(R.id.iv_round_image);
        viewHolder.gameName = (TextView) view.findViewById(R.id.tv_game_mane);
        // Kept so the click listener can cover the whole tile.
        viewHolder.root = view;

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Only reached once setData has supplied a non-null list.
        final HomeLatestGifts item = gifts.get(position);

        holder.gameName.setText(item.getName());
        String strAvatar = item.getImageUrl();

        // A load starts only for a non-empty URL, and the image is centre-cropped to 120 by 120
        // pixels.
        if (strAvatar != null && strAvatar.length() != 0) {
            Picasso.with(mContext)
                .load(strAvatar)
                .centerCrop()
                .resize(120, 120)
                .into(holder.roundedImageView);
        }

        // A fresh listener on every bind captures this position's entry, so a reused holder opens
        // the right gift.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Types 2, 4, 5 and 7 open the external URL titled with the gift name.
                if (item.getObjType() == 2 || item.getObjType() == 4 || item.getObjType() == 5 || item.getObjType() == 7) {
                    RewardDetailActivity.startWebReward(mContext, item.getExternalUrl(), item.getName());
                }

                if (item.getObjType() == 1) {
                    Tq_giftDetailUI.startGiftDetail(mContext, String.valueOf(item.getGiftId()), item.getGiftType());
                }
                // Type 3 passes the id in the first auction slot and type 6 in the second. Any
                // other type leaves the tap with no effect.
                if (item.getObjType() == 3) {
                    GiftAuction.startGiftAuction(mContext, String.valueOf(item.getGiftId()), null, null, 3);
                }
                if (item.getObjType() == 6) {
                    GiftAuction.startGiftAuction(mContext, null, String.valueOf(item.getGiftId()), null, 6);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView roundedImageView;
        TextView gameName;
        View root;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
