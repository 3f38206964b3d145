/*
 * Shows game entries as quarter-width square tiles with a name and a rounded image. A tap anywhere
 * on a tile is routed by its object type to a web reward, gift detail or one of two auction forms.
 * None of these routes checks the login state. setData swaps the list and redraws everything, and
 * a null list counts as empty.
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
import com.duowan.tqyx.model.home.HomeGameType;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.ui.activity.GiftAuction;
import com.duowan.tqyx.ui.activity.RewardDetailActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeHottestAdapter extends RecyclerView.Adapter<HomeHottestAdapter.ViewHolder> {

    private List<HomeGameType> gifts;

    private LayoutInflater inflater;

    private Context mContext;

    public HomeHottestAdapter(Context context) {

        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setData(List<HomeGameType> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int screenWidth = parent.getMeasuredWidth();

        View view = inflater.inflate(R.layout.item_list_round_corner_square_layout, parent, false);

        // Each tile is a quarter of the parent's measured width. For example, 720 pixels gives
        // 180-pixel tiles.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.roundedImageView = (RoundedImageView) view.findViewById(R.id.iv_round_image);
        viewHolder.gameName = (TextView) view.findViewById(R.id.tv_game_mane);
        // The root view is kept so the click covers the whole tile, not just the image.
        viewHolder.root = view;

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Reached only after setData has given a non-null list.
        final HomeGameType item = gifts.get(position);

        holder.gameName.setText(item.getName());
        String strAvatar = item.getImageUrl();

        // A null or empty URL shows the default picture (Picasso rejects an empty path); centerCrop needs the
        // 120x120 resize.
        if (strAvatar != null && strAvatar.length() != 0) {
            Picasso.with(mContext)
                .load(strAvatar)
                .centerCrop()
                .resize(120, 120)
                .into(holder.roundedImageView);
        } else {
            // Cancelling a pending load for this recycled view keeps it from later overwriting the
            // default picture.
            Picasso.with(mContext).cancelRequest(holder.roundedImageView);
            holder.roundedImageView.setImageResource(R.drawable.default_pic);
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Types 2, 4, 5 and 7 open the external URL as a web reward page titled with the
                // entry name.
                if (item.getObjType() == 2 || item.getObjType() == 4 || item.getObjType() == 5 || item.getObjType() == 7) {
                    RewardDetailActivity.startWebReward(mContext, item.getExternalUrl(), item.getName());
                }

                if (item.getObjType() == 1) {
                    // String.valueOf renders the gift id as text for the detail screen, which also
                    // receives the entry's gift type.
                    Tq_giftDetailUI.startGiftDetail(mContext, String.valueOf(item.getGiftId()), item.getGiftType());
                }
                if (item.getObjType() == 3) {
                    // The argument layout is the same as in the home ad pager, and a type matching
                    // none of these branches makes the tap do nothing.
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
        // Zero while no list is set, so binding never reads a null list.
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
