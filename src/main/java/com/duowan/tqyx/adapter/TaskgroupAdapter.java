/*
 * Lays out a task list two entries per row, filling the left and right halves of each row from
 * consecutive list entries. Each half gets a title numbered from one, the reward text parsed as
 * HTML, and an icon and label chosen by the entry's status. The first drawn entry with status
 * below 2 is recorded in startTask, and every later-indexed entry is then shown locked. A click
 * opens the task detail screen only for entries at or before that index with a nonzero status;
 * otherwise it shows a hint. With no list set, getCount reports zero rows.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.task.TaskChildData;
import com.duowan.tqyx.ui.activity.TaskDetailActivity;

import java.util.List;

public class TaskgroupAdapter extends BaseAdapter {

    /**
     * Entries in display order. This is null until setChild is called.
     */
    List<TaskChildData> child;
    private LayoutInflater mInflater;
    /**
     * Used at click time to start the detail screen and to show hint toasts.
     */
    private Context mContext;
    /**
     * 10000 means no task with status below 2 has been drawn since the list was set; once set, it
     * holds the first such index and tasks after it are shown locked.
     */
    private int startTask = 10000;

    /**
     * getView uses the inflater to create rows, and the context is kept for click handling.
     */
    public TaskgroupAdapter(Context context, LayoutInflater mInflater) {
        this.mContext = context;
        this.mInflater = mInflater;
    }

    public List<TaskChildData> getChild() {
        return child;
    }

    public void setChild(List<TaskChildData> child) {
        this.child = child;
        // Reset so the locking boundary is found again from the new list as its rows are drawn.
        startTask = 10000;
    }

    @Override
    public int getCount() {
        int count = 0;

        if (null == child) {
            count = 0;
        } else {
            // Two entries per row, rounded up: 5 entries give (5+1)/2 = 3 rows, the last with only
            // a left entry; an empty list gives 0.
            count = child.size() + 1;
            count /= 2;
        }
        return count;
    }

    @Override
    public Object getItem(int postion) {
        return null;
    }

    @Override
    public long getItemId(int postion) {
        return 0;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {

        // Rows are recycled, so a reused row still holds the previous entries' views until the
        // setInfo methods overwrite or hide them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.taskgrout_item, parent, false);
        }

        // Row position p shows entries 2p and 2p+1, so row 2 shows entries 4 and 5.
        int iLeft = postion * 2;
        int iRight = iLeft + 1;

        View view_Left = convertView.findViewById(R.id.div_left);
        // The left half is filled before the right, so the left entry of a row gets the first
        // chance to set startTask.
        setInfo_left(iLeft, view_Left);

        View view_Right = convertView.findViewById(R.id.div_right);
        setInfo_right(iRight, view_Right);

        return convertView;
    }

    /**
     * @Description:给子项左侧赋值
     */
    void setInfo_left(final int nPostion, View convertView) {
        if (nPostion >= child.size()) {
            convertView.setVisibility(View.INVISIBLE);
            return;
        }

        final TaskChildData item = child.get(nPostion);

        TextView text_name_left = (TextView) convertView.findViewById(R.id.text_name_left);
        TextView text_des_left = (TextView) convertView.findViewById(R.id.text_des_left);
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.div_go_left);

        ImageView image_log_left = (ImageView) convertView.findViewById(R.id.image_log_left);
        TextView text_btn_left = (TextView) convertView.findViewById(R.id.text_btn_left);

        // Index 0 is titled as task 1.
        text_name_left.setText("任务 " + (nPostion + 1));

        // A null description sets empty text so a recycled row does not keep the previous entry's
        // reward text.
        if (item.getRewardDescription() != null) {
            String html = item.getRewardDescription();
            Spanned spanned = Html.fromHtml(html);
            text_des_left.setText(spanned);
        } else {
            text_des_left.setText("");
        }

        // Status 0 and 1 use the start icon, 2 the reward icon, 3 the complete icon, and 4 the
        // lock icon with an expired label. Any other value leaves whatever icon and label the view
        // already had.
        if (item.getStatus() == 0) {
            image_log_left.setBackgroundResource(R.drawable.icon_start_normal);
            text_btn_left.setText("未开启");
        }

        if (item.getStatus() == 1) {
            image_log_left.setBackgroundResource(R.drawable.icon_start_normal);
            text_btn_left.setText("任务进行中");
        }
        // Only the first below-2 entry drawn since the last reset is kept, so the boundary depends
        // on drawing order. For example, statuses 3,3,1,0 drawn in order set startTask to 2.
        if (item.getStatus() < 2) {
            if (startTask == 10000) {
                startTask = nPostion;
            }
        }

        if (item.getStatus() == 2) {
            image_log_left.setBackgroundResource(R.drawable.icon_present_normal);
            text_btn_left.setText("领取奖励");
        }
        if (item.getStatus() == 3) {
            image_log_left.setBackgroundResource(R.drawable.icon_complete_normal);
            text_btn_left.setText("完成");
        }
        if (item.getStatus() == 4) {
            image_log_left.setBackgroundResource(R.drawable.icon_lock_normal);
            text_btn_left.setText("任务过期");
        }

        // Overrides the status look for entries past the boundary: with startTask 2, entry 3 shows
        // the lock icon and the not-started label even if its status is 2.
        if (nPostion > startTask) {
            image_log_left.setBackgroundResource(R.drawable.icon_lock_normal);
            text_btn_left.setText("未开启");
        }


        // The listener captures this entry and index but reads startTask at click time, so a
        // boundary found after this row was drawn still applies.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With startTask 2, entry 2 with status 1 opens details, while entry 2 with status
                // 0 or entry 3 gets a hint. Index 0 gets the accept-first hint; any other index
                // gets the finish-the-earlier-task hint.
                if (nPostion <= startTask && item.getStatus() != 0) {
                    TaskDetailActivity.start(mContext, item.getTaskId());
                } else {

                    if (nPostion == 0) {
                        Toast.makeText(mContext, "请先接受任务", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "请完成前置任务", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * @Description:给子项右侧赋值
     */
    void setInfo_right(final int nPostion, View convertView) {
        // The right half is hidden on the last row when the list has an odd count; for example,
        // entry 5 of a five-entry list does not exist.
        if (nPostion >= child.size()) {
            convertView.setVisibility(View.INVISIBLE);
            return;
        }

        // Shown again because a recycled row may have hidden this half while displaying an odd
        // last row.
        convertView.setVisibility(View.VISIBLE);

        final TaskChildData item = child.get(nPostion);

        TextView text_name_right = (TextView) convertView.findViewById(R.id.text_name_right);
        TextView text_des_right = (TextView) convertView.findViewById(R.id.text_des_right);
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.div_go_right);

        ImageView image_log_right = (ImageView) convertView.findViewById(R.id.image_log_right);
        TextView text_btn_right = (TextView) convertView.findViewById(R.id.text_btn_right);

        text_name_right.setText("任务 " + (nPostion + 1));

        if (item.getRewardDescription() != null) {
            String html = item.getRewardDescription();
            Spanned spanned = Html.fromHtml(html);
            text_des_right.setText(spanned);
        } else {
            text_des_right.setText("");
        }

        if (item.getStatus() == 0) {
            image_log_right.setBackgroundResource(R.drawable.icon_start_normal);
            text_btn_right.setText("未开启");
        }

        if (item.getStatus() == 1) {
            image_log_right.setBackgroundResource(R.drawable.icon_start_normal);
            text_btn_right.setText("任务进行中");
        }

        // This is the same boundary rule as the left half. Since getView fills the left first, the
        // right entry sets startTask only when the left one did not.
        if (item.getStatus() < 2) {
            if (startTask == 10000) {
                startTask = nPostion;
            }
        }

        if (item.getStatus() == 2) {
            image_log_right.setBackgroundResource(R.drawable.icon_present_normal);
            text_btn_right.setText("领取奖励");
        }
        if (item.getStatus() == 3) {
            image_log_right.setBackgroundResource(R.drawable.icon_complete_normal);
            text_btn_right.setText("完成");
        }
        if (item.getStatus() == 4) {
            image_log_right.setBackgroundResource(R.drawable.icon_lock_normal);
            text_btn_right.setText("任务过期");
        }

        // This uses the same lock override as the left half, so it depends on startTask as it
        // stands after the left entry of this row was drawn.
        if (nPostion > startTask) {
            image_log_right.setBackgroundResource(R.drawable.icon_lock_normal);
            text_btn_right.setText("未开启");
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This is the same click rule as the left half, evaluated against startTask when
                // the click happens.
                if (nPostion <= startTask && item.getStatus() != 0) {
                    TaskDetailActivity.start(mContext, item.getTaskId());
                } else {

                    if (nPostion == 0) {
                        Toast.makeText(mContext, "请先接受任务", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "请完成前置任务", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
