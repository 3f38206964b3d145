/*
 * Turns an ad plan into items that each show an image and a caption. Tapping an item opens the
 * game detail screen for the ad's activity id. The plan is set through setConcernGames, and
 * getCount reports zero until a plan with a result list is present.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.nativefunc.IndexAd2InfoPlan;
import com.duowan.tqyx.ui.Tq_gameDetailUI;
import com.duowan.tqyx.utils.ImageUtil;
import com.duowan.tqyx.utils.ViewHolder;
import com.duowan.tqyx.widget.RoundImageView;

public class GiftPageHListviewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    public IndexAd2InfoPlan getConcernGames() {
        return concernGames;
    }

    /**
     * Only swaps the plan; the view picks it up at its next refresh.
     */
    public synchronized void setConcernGames(IndexAd2InfoPlan concernGames) {
        this.concernGames = concernGames;
    }

    private IndexAd2InfoPlan concernGames;

    public GiftPageHListviewAdapter(Context mContext, LayoutInflater mInflater) {
        this.mContext = mContext;
        this.mInflater = mInflater;
    }

    @Override
    public int getCount() {
        // A null plan or a null result list gives zero rows, so getView runs only when both exist.
        return concernGames != null && concernGames.getResult() != null ?
                concernGames.getResult().size() : 0 ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.round_corner_square_ad_viewpager_layout, parent, false);
        }

        RoundImageView roundImage = ViewHolder.get(convertView, R.id.iv_round_image);
        TextView gameName = ViewHolder.get(convertView, R.id.tv_game_mane);

        // Reads straight from the plan with no null check of its own, since getCount already
        // ensures the plan and list exist.
        final IndexAd2InfoPlan.AdInfo item = concernGames.getResult().get(position);

        gameName.setText(item.getAdText());
        ImageUtil.loadImage(item.getAdImgUrl(),roundImage);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Tq_gameDetailUI.class);
                // The id goes as a string under "INTENT_GAME_ID", the same key the gift adapter
                // uses for its detail screen.
                intent.putExtra("INTENT_GAME_ID", ""+item.getActId());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
}
