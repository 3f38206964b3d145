/*
 * Shows a list of related gifts, each with an image, a label badge and a name; only the code
 * button opens the chosen gift's detail. setData swaps the list and redraws the view, and a null
 * list gives no rows.
 */
package com.duowan.tqyx.adapter;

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
import com.duowan.tqyx.utils.ComomResUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GiftDetailRelateGiftListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    List<AllGiftModelData> data;

    public List<AllGiftModelData> getData() {
        return data;
    }

    public void setData(List<AllGiftModelData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public GiftDetailRelateGiftListAdapter(Context mContext, LayoutInflater mLayoutInflater) {
        this.mContext = mContext;
        this.mLayoutInflater = mLayoutInflater;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_list_allgift, parent, false);
        }

        // Views are looked up with findViewById on every bind rather than kept in a holder.
        RoundedImageView pic_gift = (RoundedImageView)convertView.findViewById(R.id.pic_gift);
        TextView text_giftname = (TextView)convertView.findViewById(R.id.text_giftname);
        Button btn_code = (Button)convertView.findViewById(R.id.btn_code);

        final AllGiftModelData item = data.get(position);

        final String strImage = item.getImageUrl();
        // A null or empty URL skips loading and shows default_pic. Both placeholder and error use
        // default_pic.
        if ( strImage != null && !strImage.isEmpty())
        {
            // fit() scales the image to the measured size of the target view.
            Picasso.with(mContext).load(item.getImageUrl()).fit().
                    placeholder(R.drawable.default_pic).
                    error(R.drawable.default_pic).into(pic_gift);
        }
        else
        {
            Picasso.with(mContext).cancelRequest(pic_gift);
            pic_gift.setImageResource(R.drawable.default_pic);
        }
        ImageView pic_label = (ImageView)convertView.findViewById(R.id.pic_label);
        // ComomResUtil picks the badge resource from the item's label text.
        pic_label.setBackgroundResource(ComomResUtil.getLabelFromText(item.getLabel()));
        text_giftname.setText(item.getName());

        // Only the button has a listener, so taps elsewhere on the row do nothing here. The gift
        // id is turned into a string and passed with the activity type.
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tq_giftDetailUI.startGiftDetail(mContext, String.valueOf(item.getGiftId()), item.getActType()) ;
            }
        });
        
        return convertView;
    }

}
