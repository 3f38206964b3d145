/*
 * Lists the gifts related to a game. Each row shows an image, a name, a used count and a claim
 * button whose label and colour follow the gift's state. getCount returns the size saved by
 * setGiftInfoList, and getView reads the same list by position. Both the button and the whole row
 * open the gift detail screen for that gift's id.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.nativefunc.DetailGame;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.utils.ImageUtil;
import com.duowan.tqyx.utils.ViewHolder;
import com.duowan.tqyx.widget.RoundImageView;

import java.util.List;

public class GameRelateGiftAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DetailGame.DetailGameResult.RelatGift.GiftInfo> giftInfoList;
    /**
     * Row count saved by setGiftInfoList and returned by getCount.
     */
    private int size;

    public List<DetailGame.DetailGameResult.RelatGift.GiftInfo> getGiftInfoList() {
        return giftInfoList;
    }

    /**
     * The count is taken from the list at the moment it is set, and the list view is told. Setting
     * null counts as empty; later changes to the list are not counted until it is set again.
     */
    public void setGiftInfoList(List<DetailGame.DetailGameResult.RelatGift.GiftInfo> giftInfoList) {
        this.giftInfoList = giftInfoList;
        this.size = null == giftInfoList ? 0 : giftInfoList.size();
        notifyDataSetChanged();
    }

    public GameRelateGiftAdapter(Context mContext, LayoutInflater mLayoutInflater) {
        this.mContext = mContext;
        this.mLayoutInflater = mLayoutInflater;
    }

    @Override
    public int getCount() {
        return size;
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
            // Rows reuse the welcome-screen item layout; its description field is hidden below.
            convertView = mLayoutInflater.inflate(R.layout.item_layout_welcome_ui, parent, false);
        }

        RoundImageView poster = ViewHolder.get(convertView,R.id.iv_game_poster);
        TextView name = ViewHolder.get(convertView, R.id.tv_game_mane);
        TextView description = ViewHolder.get(convertView, R.id.tv_game_description);
        TextView claimedNum = ViewHolder.get(convertView, R.id.tv_game_claimed_num);
        Button claim = ViewHolder.get(convertView, R.id.btn_claim);

        final DetailGame.DetailGameResult.RelatGift.GiftInfo item = giftInfoList.get(position);
        name.setText(item.getName());
        description.setVisibility(View.GONE);
        claimedNum.setText("已领 ："+item.getUsed());

        ImageUtil.loadImage(item.getImg(),poster);

        // A non-empty got value takes priority over status and gives the selected, claimed look.
        String got =item.getGot();
        if ( TextUtils.isEmpty(got) ){
            // Selection is reset on each bind, so a recycled row that showed a claimed gift does
            // not keep the selected look.
            claim.setSelected(false);
            String status = item.getStatus();
            if("ing".equals(status)) {
                claim.setBackgroundResource(R.drawable.red_button_drawable);
                claim.setText("立即领取");
            } else if ("taohao".equals(status)) {
                claim.setText("淘号");
                claim.setBackgroundResource(R.drawable.orange_button_drawable);
            } else if ("todo".equals(status)) {
                claim.setText("即将发号");
                claim.setBackgroundResource(R.drawable.red_button_drawable);
            } else {
                claim.setBackgroundResource(R.drawable.red_button_drawable);
                claim.setText("无");
            }
        }else {
            claim.setSelected(true);
            claim.setBackgroundResource(R.drawable.red_button_drawable);
            claim.setText("已领取");
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent jumpIntent = new Intent(mContext , Tq_giftDetailUI.class);
                // The id is sent as a string built from getId, under the key "INTENT_GAME_ID".
                jumpIntent.putExtra("INTENT_GAME_ID" , "" + item.getId()) ;
                mContext.startActivity(jumpIntent);

            }
        };

        // One listener is shared by the button and the row, so both open the same screen.
        claim.setOnClickListener(clickListener);
        convertView.setOnClickListener(clickListener);

        return convertView;
    }
}
