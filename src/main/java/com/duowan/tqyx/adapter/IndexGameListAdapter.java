/*
 * Adapts a nested game-gift result to ListView rows showing a poster, name, text, claimed count
 * and a claim button. The button's label and colour follow the entry's status. setIndexGameList
 * only stores the result. getCount walks from the result to its list and reports 0 if any link is
 * null. The button and the whole row share one listener, which opens gift detail for the entry's
 * id.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.nativefunc.IndexGameList;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.utils.ImageUtil;
import com.duowan.tqyx.utils.ViewHolder;
import com.duowan.tqyx.widget.RoundImageView;

public class IndexGameListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private IndexGameList indexGameList;

    public IndexGameListAdapter(Context mContext, LayoutInflater inflater) {
        this.mContext = mContext;
        this.mInflater = inflater;
    }

    public IndexGameList getIndexGameList() {
        return indexGameList;
    }

    /**
     * Does not notify observers, so the caller must call notifyDataSetChanged afterwards for the
     * rows to refresh.
     */
    public void setIndexGameList(IndexGameList indexGameList) {
        this.indexGameList = indexGameList;
    }

    @Override
    public int getCount() {
        return (indexGameList != null && indexGameList.getResult() != null && indexGameList.getResult().getList()
            != null) ? indexGameList.getResult().getList().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // No item or stable id is exposed, so rows are reached only through getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows keep their layout, and ViewHolder.get finds each child view in either a
        // recycled or a new row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_layout_welcome_ui, parent, false);
        }
        RoundImageView gamePoster = ViewHolder.get(convertView, R.id.iv_game_poster);
        TextView gameName = ViewHolder.get(convertView, R.id.tv_game_mane);
        TextView gameDescrition = ViewHolder.get(convertView, R.id.tv_game_description);
        TextView gameClaimedNum = ViewHolder.get(convertView, R.id.tv_game_claimed_num);
        Button gameClaim = ViewHolder.get(convertView, R.id.btn_claim);

        // Relies on getCount having already checked that the result and its list are non-null.
        final IndexGameList.ChildResult.ChildList item = indexGameList.getResult().getList().get(position);
        gameName.setText(item.getGameName());
        gameDescrition.setText(item.getShowText());
        gameClaimedNum.setText("已领 ：" + item.getShowCount());
        ImageUtil.loadImage(item.getImg(), gamePoster);

        // Each equals call is made on the literal, so a null status falls through to the last
        // branch instead of throwing.
        String status = item.getStatus();
        if ("ing".equals(status)) {

            gameClaim.setBackgroundResource(R.drawable.red_button_drawable);
            gameClaim.setText("立即领取");
        } else if ("taohao".equals(status)) {

            gameClaim.setText("淘号");
            gameClaim.setBackgroundResource(R.drawable.orange_button_drawable);
        } else if ("todo".equals(status)) {

            gameClaim.setText("即将发号");
            gameClaim.setBackgroundResource(R.drawable.red_button_drawable);
        } else {

            gameClaim.setText("无");
            gameClaim.setBackgroundResource(R.drawable.red_button_drawable);
        }

        // One listener serves both the button and the row, so both taps open gift detail with the
        // entry's id and ACT_KA.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tq_giftDetailUI.startGiftDetail(mContext, item.getId(), "ACT_KA");
            }
        };

        gameClaim.setOnClickListener(clickListener);
        convertView.setOnClickListener(clickListener);

        return convertView;
    }
}
