/*
 * Binds a list of games to a RecyclerView as square tiles with a rounded image and a name, and
 * tapping the image opens that game's detail screen. setData swaps the list and triggers a full
 * redraw. getItemCount treats a null list as empty, so the view can be attached before data
 * arrives. Each tile's width is fixed when it is created, at a quarter of the parent's measured
 * width.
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
import com.duowan.tqyx.model.home.HomeGameList;
import com.duowan.tqyx.ui.Tq_gameDetailUI;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeAttentionAdapter extends RecyclerView.Adapter<HomeAttentionAdapter.ViewHolder> {

    private List<HomeGameList> gifts;

    private LayoutInflater inflater;

    private Context mContext;

    public HomeAttentionAdapter(Context context) {

        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setData(List<HomeGameList> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The width comes from the parent's latest measure pass. For example, a 1080-pixel parent
        // gives tiles 1080 / 4 = 270 pixels wide, and integer division drops any remainder.
        int screenWidth = parent.getMeasuredWidth();

        View view = inflater.inflate(R.layout.item_list_round_corner_square_layout, parent, false);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);

        ViewHolder viewHolder = new ViewHolder(view);

        // Both views are looked up once here and kept on the holder, so binding needs no further
        // lookups.
        viewHolder.roundedImageView = (RoundedImageView) view.findViewById(R.id.iv_round_image);
        viewHolder.gameName = (TextView) view.findViewById(R.id.tv_game_mane);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Only reached after setData has supplied a non-null list, because getItemCount reports 0
        // before that.
        final HomeGameList item = gifts.get(position);

        holder.gameName.setText(item.getName());
        String strAvatar = item.getImageUrl();

        // A null or empty URL shows the default picture, because Picasso rejects an empty path with an
        // exception.
        if (strAvatar != null && strAvatar.length() != 0) {
            Picasso.with(mContext)
                .load(strAvatar)
                .centerCrop()
                .resize(120, 120)
                .into(holder.roundedImageView);
        } else {
            // Cancelling first stops an earlier load for this recycled view from finishing later
            // and replacing the default picture.
            Picasso.with(mContext).cancelRequest(holder.roundedImageView);
            holder.roundedImageView.setImageResource(R.drawable.default_pic);
        }

        // A new listener on each bind captures this position's item, so a recycled holder never
        // opens the game it showed before.
        holder.roundedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tq_gameDetailUI.startGameDetail(mContext, item.getGameId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no bind runs before setData.
        return gifts == null ? 0 : gifts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView roundedImageView;
        TextView gameName;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
