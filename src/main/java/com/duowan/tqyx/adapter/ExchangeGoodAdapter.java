/*
 * Binds exchangeable goods to a RecyclerView. Each row shows an image, a name, the stock, a
 * struck-through full price and a VIP price. nType, set by the owner, picks the price unit and the
 * tap behaviour. Type 0 hides the claim button and ignores row taps. Other types send the user to
 * the login screen when not logged in, and to the exchange detail otherwise. setData swaps the
 * list and redraws the whole view.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.model.exchange.ExchangeDataModel;
import com.duowan.tqyx.ui.Tq_loginIndexUI;
import com.duowan.tqyx.ui.activity.ExchangeDetial;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExchangeGoodAdapter extends RecyclerView.Adapter<ExchangeGoodAdapter.ViewHolder> {

    private LayoutInflater inflater;
    List<ExchangeDataModel> data;
    /**
     * List mode: 0, 1 and 2 are handled in onBindViewHolder, and a change shows only as rows are
     * bound again.
     */
    private int nType;
    public int getnType() {
        return nType;
    }

    public void setnType(int nType) {
        this.nType = nType;
    }

    private Context mContext;
    public ExchangeGoodAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    public List<ExchangeDataModel> getData() {
        return data;
    }

    public void setData(List<ExchangeDataModel> data) {
        this.data = data;
        // Redraws every row, since which items changed is not tracked.
        notifyDataSetChanged();
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are looked up once here and kept on the holder, so binding does no lookups.
        View view = inflater.inflate(R.layout.item_layout_exchange_good, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.roundedImageView = (RoundedImageView) view.findViewById(R.id.iv_avatar);
        viewHolder.name = (TextView) view.findViewById(R.id.tv_mane);
        viewHolder.inventory = (TextView) view.findViewById(R.id.tv_inventory);
        viewHolder.noDiscount = (TextView) view.findViewById(R.id.tv_no_discount);
        viewHolder.discount = (TextView) view.findViewById(R.id.tv_discount);
        viewHolder.claim = (Button) view.findViewById(R.id.btn_claim);
        viewHolder.root = view;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ExchangeDataModel item = data.get(position);
        // This is the default unit label. Types 0 and 1 switch to the points label, while 2 and
        // any other value keep the coin label.
        String unit = "金币";
        switch ( nType  )
		{
			case 0:
                unit = "积分";
				break ;
			case 1:
                unit = "积分";
				break ;
			case 2:
                unit = "金币";
				break ;
		}

        holder.name.setText(item.getName());
        holder.inventory.setText("库存："+item.getCount());
        // The struck-through full price sits above the plain VIP price. For example, in type 1 an
        // item with point 100 and vipPoint 80 shows 100 crossed out and 80 plain, both with the
        // points label.
        holder.noDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.noDiscount.setText(item.getPoint()+unit);
        holder.discount.setText(item.getVipPoint()+unit);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 rows do nothing on tap. For other types, login is checked when the row is
                // tapped, not when it is bound.
                if (nType != 0)
                {
                    //判断用户是否登录
                    if (!UserCurrentData.GetInstance().ismIsLogin()) {
                        mContext.startActivity(new Intent(mContext, Tq_loginIndexUI.class));
                    }
                    else {
                        ExchangeDetial.startExchangeDetail(item, nType, mContext);
                    }
				}
            }
        });

        final String strImage = item.getSmallImageUrl() ;
        // A null or empty URL skips Picasso and shows the default picture instead.
        if ( strImage != null && strImage.length() != 0 )
        {
            // Scales the image to 150 by 150 pixels and crops the centre to fill the view.
            Picasso.with(mContext).load(strImage).resize(150,150).centerCrop().
                    into(holder.roundedImageView);
        }
        else
        {
            // Cancelling first keeps an earlier load for this recycled holder from replacing the
            // default picture when it finishes.
            Picasso.with(mContext).cancelRequest(holder.roundedImageView);
            holder.roundedImageView.setImageResource(R.drawable.default_pic);
        }

        // The claim button repeats the row's login check but without the type test; for type 0 it
        // is hidden below anyway.
        holder.claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!UserCurrentData.GetInstance().ismIsLogin()) {
                    mContext.startActivity(new Intent(mContext, Tq_loginIndexUI.class));
                }
                else {
                    ExchangeDetial.startExchangeDetail(item, nType, mContext);
                }
            }
        });

        if (nType == 0)
        {
            // INVISIBLE, unlike GONE, keeps the button's space, so type 0 rows keep the same
            // layout as the other types.
            holder.claim.setVisibility(View.INVISIBLE);
        }
        else {
            holder.claim.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Holds the row's views; the fields are filled by onCreateViewHolder, not by this constructor.
     */
    public static class ViewHolder extends  RecyclerView.ViewHolder {
        private RoundedImageView roundedImageView;
        private TextView name;
        private TextView inventory;
        private TextView noDiscount;
        private TextView discount;
        private Button claim;
        private View root;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
