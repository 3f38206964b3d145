/*
 * RecyclerView adapter for the task center list. onCreateViewHolder inflates item_task_list and
 * caches its image and two text views in the holder; onBindViewHolder fills them from the task at
 * that position and attaches a click handler that reports the view, position and task to the
 * OnItemClickListener. setTasks only swaps the list reference, and getItemCount reads it each
 * time.
 */
package com.duowan.tqyx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.model.task.TaskListModelData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Task center list; a row tap is handed to the OnItemClickListener with its task.
 */
public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, TaskListModelData task);
    }

    private LayoutInflater inflater;
    private Context mContext;
    private List<TaskListModelData> tasks;
    private OnItemClickListener onItemClickListener;

    public TaskListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setTasks(List<TaskListModelData> tasks) {
        this.tasks = tasks;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_task_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.image = (ImageView) view.findViewById(R.id.iv_task);
        viewHolder.name = (TextView) view.findViewById(R.id.tv_task_name);
        viewHolder.des = (TextView) view.findViewById(R.id.tv_task_des);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TaskListModelData task = tasks.get(position);
        holder.name.setText(task.getName());
        // A null reward description shows empty text; otherwise Html.fromHtml turns its markup
        // into styled text, so tags such as <b> render instead of showing literally.
        holder.des.setText(task.getRewardDescription() == null ? "" : Html.fromHtml(task.getRewardDescription()));
        String strImage = task.getImageUrl();
        // A null or empty URL skips Picasso and sets default_pic directly; otherwise default_pic
        // shows while loading and fit() resizes the image to the ImageView's measured size.
        if (strImage != null && strImage.length() != 0) {
            Picasso.with(mContext).load(strImage).placeholder(R.drawable.default_pic).fit().into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.default_pic);
        }
        // position and task are fixed at bind time, while onItemClickListener is read when the
        // click happens, so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, task);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView des;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
