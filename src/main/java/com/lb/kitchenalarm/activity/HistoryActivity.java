/*
 * Shows the saved cooking history from the "history" string and lets the user clear it.
 * loadRecords splits that string into HistoryRecord entries and switches between the list and the
 * empty view. The clear dialog removes the stored string, reloads and refreshes the adapter.
 */
package com.lb.kitchenalarm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.adapter.HistoryAdapter;
import com.lb.kitchenalarm.application.App;
import com.lb.kitchenalarm.base.BaseActivity;
import com.lb.kitchenalarm.bean.HistoryRecord;
import com.lb.kitchenalarm.util.PopupLayers;
import com.lb.kitchenalarm.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HistoryActivity extends BaseActivity {


    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.rly_no_history)
    RelativeLayout rly_no_history;
    @BindView(R.id.tv_qk)
    TextView tv_qk;
    HistoryAdapter adapter;
    /**
     * Filled by loadRecords and shared with the adapter, so the adapter sees each reload after
     * notifyDataSetChanged.
     */
    List<HistoryRecord> records = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadRecords();
        // The adapter exists only when records were found; the clear button is shown only in that
        // case, so the clear path can use it.
        if (records.size() != 0) {
            adapter = new HistoryAdapter(this, records);
            rv_history.setLayoutManager(new LinearLayoutManager(this));
            rv_history.setAdapter(adapter);
        }
    }

    //加载历史记录
    private void loadRecords() {
        String history = SpUtils.getString("history", "");
        // Records begin with "_V_", so the split yields an empty leading piece: "_V_a_V_b" gives
        // "", "a", "b".
        String[] split = history.split("_V_");
        records.clear();
        for (String record : split) {
            // Empty pieces, including the leading one, are skipped.
            if (!TextUtils.isEmpty(record)) {
                records.add(new HistoryRecord(record));
            }
        }
        // The clear button and the list show only when there is something to clear.
        if (records.size() != 0) {
            tv_qk.setVisibility(View.VISIBLE);
            rv_history.setVisibility(View.VISIBLE);
            rly_no_history.setVisibility(View.GONE);
        } else {
            rv_history.setVisibility(View.GONE);
            rly_no_history.setVisibility(View.VISIBLE);
            tv_qk.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_history_back, R.id.tv_qk})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_history_back) {
            finish();
        } else if (view.getId() == R.id.tv_qk) {
            ((App) getApplication()).playSoundWithVolume(R.raw.click);
            showClearDialog();
        }
    }

    private void showClearDialog() {
        PopupLayers.showCenterLayer(this, R.layout.popwindow_del, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer anyLayer, View view) {
                ((App) getApplication()).playSoundWithVolume(R.raw.click);
                if (view.getId() == R.id.tv_pop_del) {
                    // The stored string is removed, so the reload yields no records and the empty
                    // view appears.
                    SpUtils.remove("history");
                    loadRecords();
                    adapter.notifyDataSetChanged();
                }
                anyLayer.dismiss();
            }
        }, R.id.tv_pop_del, new int[]{R.id.tv_pop_qx});
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_history;
    }
}
