/*
 * Shows gift entries in a list, one row each with a Picasso-loaded image, a name, a label icon and
 * a button that opens a screen chosen by the entry's object type. setData swaps in a caller's list
 * and addData appends to the current one, and both trigger a redraw. getCount reports zero until
 * either has supplied a list. getView reuses the recycled row and rebinds every field on each
 * call, including a new click listener, so a reused row acts for the entry it now shows.
 */
package com.duowan.tqyx.ui.allgift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.gift.AllGiftModelData;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.ui.activity.GiftAuction;
import com.duowan.tqyx.ui.activity.RewardDetailActivity;
import com.duowan.tqyx.utils.ComomResUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AllGiftListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Null until setData or addData runs. setData stores the caller's list reference itself, so a
     * later addData appends into that same list object.
     */
    private List<AllGiftModelData> data;

    public AllGiftListAdapter(Context _context, LayoutInflater _mInflater) {
        mContext = _context;
        mInflater = _mInflater;
    }

    public void setData(List<AllGiftModelData> _data) {
        data = _data;
        notifyDataSetChanged();
    }

    /**
     * A null argument makes addAll throw, so callers must pass a list, even if it is empty.
     */
    public void addData(List<AllGiftModelData> _data) {
        if (data == null)
            data = new ArrayList<AllGiftModelData>();

        data.addAll(_data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0, because rows are bound
        // straight from data in getView instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_allgift, parent,
                    false); //子布局, 父布局
        }

        // getView is only asked for positions below getCount, so data is non-null here whenever
        // rows exist.
        final AllGiftModelData item = data.get(position);

        RoundedImageView pic_gift = (RoundedImageView) convertView
                .findViewById(R.id.pic_gift);
        // For a missing or empty URL, any pending Picasso load on this recycled view is cancelled
        // first, so an earlier load meant for another row cannot finish later and replace the
        // default picture.
        if (item.getImageUrl() != null && !item.getImageUrl().isEmpty())
            Picasso.with(mContext).load(item.getImageUrl()).fit()
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(pic_gift);
        else {
            Picasso.with(mContext).cancelRequest(pic_gift);
            pic_gift.setImageResource(R.drawable.default_pic);
        }

        TextView text_giftname = (TextView) convertView
                .findViewById(R.id.text_giftname);
        text_giftname.setText(item.getName());

        ImageView pic_label = (ImageView) convertView
                .findViewById(R.id.pic_label);
        // ComomResUtil turns the label text into a drawable resource id that becomes the icon's
        // background.
        pic_label.setBackgroundResource(ComomResUtil.getLabelFromText(item
                .getLabel()));


        Button btn_code = (Button) convertView
                .findViewById(R.id.btn_code);
        // The listener captures this call's final item, so the button always targets the entry
        // currently bound to the row.
        btn_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Object types 2, 4, 5 and 7 open the external URL as a web reward, 1 opens gift
                // detail with the act type, 3 passes the id as the auction's first argument and 6
                // as its second. The values are exclusive, so at most one branch fires, and any
                // other type does nothing.
                if (item.getObjType() == 2 || item.getObjType() == 4 || item.getObjType() == 5 || item.getObjType() == 7)
                    RewardDetailActivity.startWebReward(mContext, item.getExternalUrl(), item.getName());
                if (item.getObjType() == 1)
                    Tq_giftDetailUI.startGiftDetail(mContext, String.valueOf(item.getGiftId()),
                            item.getActType());

                if (item.getObjType() == 3)
                    GiftAuction.startGiftAuction(mContext, String.valueOf(item.getGiftId()), null, null, 3);
                if (item.getObjType() == 6)
                    GiftAuction.startGiftAuction(mContext, null, String.valueOf(item.getGiftId()), null, 6);
            }
        });

        return convertView;
    }
}
