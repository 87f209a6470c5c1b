/*
 * Binds a list of HistoryRecord rows to item_history views, each showing an icon picked by record
 * type, a name, a time and an optional date header. The name is a fixed egg or fish string for
 * types above 4 and the stored food name otherwise. A row shows the date header only when it is
 * first or its date differs from the previous row, so equal dates must be adjacent in the list.
 * The header is written in Chinese year/month/day form when the "lang" setting is 0 and through
 * AdUtils.formatEnglishDate otherwise. A row tap passes the bound position to listener when one is
 * set.
 */
package com.lb.kitchenalarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.bean.HistoryRecord;
import com.lb.kitchenalarm.util.AdUtils;
import com.lb.kitchenalarm.util.SpUtils;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HistoryRecord> records;
    /**
     * Indexed directly by record type, so types must lie in 0..6: 0 to 4 map to h_c1..h_c5, 5 to
     * the egg icon and 6 to the fish icon.
     */
    private int[] iconIds = {R.mipmap.h_c1, R.mipmap.h_c2, R.mipmap.h_c3, R.mipmap.h_c4, R.mipmap.h_c5, R.mipmap.h_egg, R.mipmap.h_fish};

    public HistoryAdapter(Context context, List<HistoryRecord> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        HistoryRecord record = records.get(position);
        String name;
        // Type 5 gives the egg string and any type above 5 gives the fish string; types 0 to 4 use
        // the record's own food name.
        if (record.getType() > 4) {
            if (record.getType() == 5) {// egg
                name = context.getResources().getString(R.string.string_egg);
            } else {//fish
                name = context.getResources().getString(R.string.string_fish);
            }
        } else {
            name = record.getFood_name();
        }

        // Example: dates A, A, B give headers on rows 0 and 2 only; if the list were A, B, A, date
        // A would get two headers.
        if (position == 0 || !records.get(position - 1).getDate().equals(record.getDate())) {
            String date = record.getDate();
            // The Chinese branch reads parts 0, 1 and 2, so the date needs at least three parts
            // separated by "-".
            String[] dateParts = date.split("-");
            ((HistoryViewHolder) viewHolder).contentView.setVisibility(View.VISIBLE);
            String dateText;

            // lang 0, which is also the default when unset, turns parts y, m, d into "y年m月d日".
            if (SpUtils.getInt("lang", 0) == 0) {
                dateText = dateParts[0] + "年" + dateParts[1] + "月" + dateParts[2] + "日";
            } else {
                dateText = AdUtils.formatEnglishDate(date);
            }
            ((HistoryViewHolder) viewHolder).dateView.setText(dateText);
        } else {
            ((HistoryViewHolder) viewHolder).contentView.setVisibility(View.GONE);
        }
        ((HistoryViewHolder) viewHolder).iconView.setImageResource(iconIds[record.getType()]);
        ((HistoryViewHolder) viewHolder).nameView.setText(name);
        ((HistoryViewHolder) viewHolder).timeView.setText(record.getTime());

        // Nothing happens on tap while listener is null; otherwise the position captured at bind
        // time is reported.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView timeView;
        private TextView dateView;
        private ImageView iconView;
        private RelativeLayout contentView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_name);
            timeView = itemView.findViewById(R.id.tv_item_time);
            dateView = itemView.findViewById(R.id.tv_item_date);
            iconView = itemView.findViewById(R.id.iv_item);
            contentView = itemView.findViewById(R.id.rly_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener = null;
}
