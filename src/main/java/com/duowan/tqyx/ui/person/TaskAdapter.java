/*
 * Binds the user's MyTaskModelData tasks to item_my_task rows showing the name and a status label.
 * The status code indexes STATUS. A row tap starts TaskDetailActivity or TaskGroupActivity with
 * the task id, using the constructor's context. setData swaps the list and refreshes.
 */
package com.duowan.tqyx.ui.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.user.MyTaskModelData;
import com.duowan.tqyx.ui.activity.TaskDetailActivity;
import com.duowan.tqyx.ui.activity.TaskGroupActivity;
import com.duowan.tqyx.utils.ViewHolder;

import java.util.List;

/**
 * The user's tasks with their state. As in the task center, a row opens the task detail for type 0
 * and the task group otherwise.
 */
public class TaskAdapter extends BaseAdapter {
    /**
     * Indexed by the task's status code, so the entry order must match the codes 0 to 4.
     */
    private static final String[] STATUS = {"未领取", "进行中", "可领奖", "已完成", "已过期"};

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyTaskModelData> data;

    public TaskAdapter(Context context, LayoutInflater inflater) {
        mContext = context;
        mInflater = inflater;
    }

    public void setData(List<MyTaskModelData> data) {
        this.data = data;
        notifyDataSetChanged();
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_task, parent, false);
        }
        // Final so the click listener captures this row's task.
        final MyTaskModelData item = data.get(position);
        ((TextView) ViewHolder.get(convertView, R.id.text_name)).setText(item.getName());
        int nStatus = item.getStatus();
        ((TextView) ViewHolder.get(convertView, R.id.text_status)).setText(nStatus >= 0 && nStatus < STATUS.length ? STATUS[nStatus] : "");
        // Set again on every bind so a recycled row opens the task it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getType() == 0) {
                    TaskDetailActivity.start(mContext, item.getTaskId());
                } else {
                    TaskGroupActivity.start(mContext, item.getTaskId());
                }
            }
        });
        return convertView;
    }
}
