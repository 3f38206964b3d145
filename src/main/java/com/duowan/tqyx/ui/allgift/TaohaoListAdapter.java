/*
 * Shows a list of code strings in item_taohao rows, each with a copy button. Tapping it starts the
 * DlgCopyCode activity with the row's code in the "code" extra, using the context given to the
 * constructor. setData does not notify the list, so the caller refreshes it.
 */
package com.duowan.tqyx.ui.allgift;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.tqyx.R;
import com.duowan.tqyx.dlg.DlgCopyCode;
import com.duowan.tqyx.utils.ViewHolder;

import java.util.List;

/**
 * Codes found by 淘号; the copy button opens DlgCopyCode with the row's code.
 */
public class TaohaoListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    private List<String> data;

    public TaohaoListAdapter(Context context, LayoutInflater inflater) {
        mContext = context;
        mInflater = inflater;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
            convertView = mInflater.inflate(R.layout.item_taohao, parent, false);
        }
        // Final so the click listener below captures this row's code.
        final String code = data.get(position);
        ((TextView) ViewHolder.get(convertView, R.id.text_code)).setText(code);
        // The listener is set again on every getView, because a recycled row would otherwise keep
        // the previous row's code.
        ViewHolder.get(convertView, R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent jump = new Intent(mContext, DlgCopyCode.class);
                jump.putExtra("code", code);
                mContext.startActivity(jump);
            }
        });
        return convertView;
    }
}
