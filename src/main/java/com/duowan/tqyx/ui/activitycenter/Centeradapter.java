/*
 * Adapter for the activity-center list. setData swaps in the list of ActivityCenterData and
 * redraws it. getView binds each row's picture, title and time range, and adds a click handler. A
 * click sends a logged-out user to the login screen; for a logged-in user it opens the screen that
 * matches the item's activity type. getItem returns null and getItemId returns 0, so callers
 * cannot look up rows through them.
 */
package com.duowan.tqyx.ui.activitycenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.tqyx.MainActivityGroup;
import com.duowan.tqyx.R;
import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.model.activitycenter.ActivityCenterData;
import com.duowan.tqyx.ui.Tq_giftDetailUI;
import com.duowan.tqyx.ui.Tq_loginIndexUI;
import com.duowan.tqyx.ui.activity.GiftAuction;
import com.duowan.tqyx.ui.activity.RewardDetailActivity;
import com.duowan.tqyx.ui.activity.TaskDetailActivity;
import com.duowan.tqyx.ui.activity.TaskGroupActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Centeradapter extends BaseAdapter{
    /**
     * Stays null until setData is called; getCount treats null as zero rows, so getView is not
     * reached before data exists.
     */
    List<ActivityCenterData> data;

    public List<ActivityCenterData> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference and calls notifyDataSetChanged so the list redraws with
     * the new rows.
     */
    public void setData(List<ActivityCenterData> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    private LayoutInflater mInflater;

	private Context mContext;

	public Centeradapter(Context mContext, LayoutInflater mInflater) {
		super();
		this.mContext = mContext;
		this.mInflater = mInflater;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so every field below is rewritten for each position, or an old
		// row's picture, text or click target would show.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_list_centeritem,
					parent, false);
		}
		// position is below getCount, which is nonzero only when data is set, so data is not null
		// here.
		final ActivityCenterData item = data.get(position);

        LinearLayout div_root = (LinearLayout) convertView.findViewById(R.id.div_root);
		RoundedImageView pic_activity = (RoundedImageView) convertView
				.findViewById(R.id.pic_activity);
        String imageUrl = item.getImageUrl();
        // Picasso is called only for a non-empty URL; a row without an image URL drops any earlier
        // request and shows the default picture.
        if(imageUrl!= null && imageUrl.length() != 0){
            Picasso.with(mContext).load(item.getImageUrl()).fit().placeholder(R.drawable.default_pic_large).error(R.drawable.default_pic_large)
                    .into(pic_activity);
        }else{
            Picasso.with(mContext).cancelRequest(pic_activity);
            pic_activity.setImageResource(R.drawable.default_pic_large);
        }

        TextView text_des = (TextView) convertView.findViewById(R.id.text_des);
        text_des.setText(item.getTitle());

        TextView text_time = (TextView) convertView.findViewById(R.id.text_time);
        // Shows the start and end time joined by a hyphen, exactly as the server sends them.
        text_time.setText(item.getStartTime()+"-"+item.getEndTime());

        // The listener is set again on every bind, so a recycled row acts on its current item.
        div_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user is sent on to a detail screen; anyone else goes to the
                // login screen.
                if (!UserCurrentData.GetInstance().ismIsLogin()) {
                    Intent intent = new Intent(mContext, Tq_loginIndexUI.class);
                    mContext.startActivity(intent);
                } else {
                    // Each type is checked in its own if: 1 opens the gift detail, 3 and 6 open
                    // the auction with the gift id or goods id, 2, 4, 5 and 7 open actUrl as a web
                    // page, 8 opens a task screen, and 9 opens the main screen. Any other type
                    // does nothing.
                    if(item.getActType() == 1){
                        Tq_giftDetailUI.startGiftDetail(mContext, String.valueOf(item.getGiftId()), item.getGiftType());
                    }

                    if(item.getActType() == 3){
                        String gift = String.valueOf(item.getGiftId());
                        GiftAuction.startGiftAuction(mContext, gift, null, null, item.getActType());
                    }
                    if(item.getActType() == 6){
                        String goodId = String.valueOf(item.getGoodsId());
                        GiftAuction.startGiftAuction(mContext, null, goodId,null, item.getActType());
                    }

                    if(item.getActType()==2 || item.getActType()== 5 || item.getActType() == 7 || item.getActType() == 4) {
                        RewardDetailActivity.startWebReward(mContext, item.getActUrl(), item.getTitle());
                    }

                    if(item.getActType()==8){
                        if (!UserCurrentData.GetInstance().ismIsLogin()) {
                            Intent intent = new Intent(mContext, Tq_loginIndexUI.class);
                            mContext.startActivity(intent);
                            return;
                        }
                        // A taskType of 0 opens the single task detail; any other value opens the
                        // task group screen, both for the same actId.
                        if(item.getTaskType() == 0){
                            TaskDetailActivity.start(mContext, item.getActId());
                        }else{
                            TaskGroupActivity.start(mContext, item.getActId());
                        }
                    }
                    if (item.getActType() == 9){
                        // Starts the main activity with the argument 3.
                        MainActivityGroup.startMain(mContext, 3);
                    }
                }
            }
        });
		return convertView;
	}

}
