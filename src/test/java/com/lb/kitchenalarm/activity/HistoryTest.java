/*
 * Checks HistoryActivity's list of past timers, which it reads from the history string in SpUtils,
 * in both languages, along with the clear popup that empties the list. Records are joined by _V_,
 * and their fields (date, food index, name and time) by !x!. Rows are measured and laid out by
 * hand in row before their views are read.
 */
package com.lb.kitchenalarm.activity;

import static com.lb.kitchenalarm.UiSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.UiSteps;
import com.lb.kitchenalarm.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /** Newest first, as ClockActivity.saveHistory writes them: egg today, then a custom soup and a fish the day before. */
    private static final String HISTORY = "_V_2024-05-02!x!5!x!Egg!x!04:00"
            + "_V_2024-05-01!x!0!x!Soup!x!10:00"
            + "_V_2024-05-01!x!6!x!Fish!x!08:00";

    /**
     * The RecyclerView has no size until it is measured and laid out. A 480 by 2000 layout gives
     * room to bind all three rows, since findViewHolderForAdapterPosition returns null for
     * positions with no bound holder.
     */
    private static View row(HistoryActivity screen, int i) {
        screen.rv_history.measure(0, 0);
        screen.rv_history.layout(0, 0, 480, 2000);
        return screen.rv_history.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Returns null for a view that is not visible, so a hidden date header fails an equality check
     * instead of matching stale text.
     */
    private static String text(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE ? ((TextView) row.findViewById(id)).getText().toString() : null;
    }

    @Test
    public void listShowsDateHeadersThenClearEmptiesIt() {
        // With lang 0, the dates use the year-month-day form and the names of the built-in foods
        // are translated, while the custom Soup shows as saved.
        SpUtils.putInt("lang", 0);
        SpUtils.putString("history", HISTORY);
        HistoryActivity screen = UiSteps.openFromSettings(R.id.tv_setting_history, HistoryActivity.class);
        assertEquals(3, screen.rv_history.getAdapter().getItemCount());
        View first = row(screen, 0);
        assertEquals("2024年05月02日", text(first, R.id.tv_item_date));
        assertEquals("鸡蛋", text(first, R.id.tv_item_name));
        assertEquals("04:00", text(first, R.id.tv_item_time));
        assertEquals("2024年05月01日", text(row(screen, 1), R.id.tv_item_date));
        assertEquals("Soup", text(row(screen, 1), R.id.tv_item_name));
        // The fish shares the soup's date, so its date header part, rly_content, is gone.
        assertEquals(View.GONE, row(screen, 2).findViewById(R.id.rly_content).getVisibility());
        assertEquals("鱼", text(row(screen, 2), R.id.tv_item_name));

        // tv_qk opens a popup whose delete button empties the saved history and switches the
        // screen to its empty state; the popup is gone after the idle.
        screen.tv_qk.performClick();
        idle();
        screen.findViewById(R.id.tv_pop_del).performClick();
        idle();
        assertEquals("", SpUtils.getString("history", ""));
        assertEquals(View.GONE, screen.rv_history.getVisibility());
        assertEquals(View.GONE, screen.tv_qk.getVisibility());
        assertEquals(View.VISIBLE, screen.rly_no_history.getVisibility());
        assertNull(screen.findViewById(R.id.tv_pop_del));
    }

    @Test
    public void englishHeadersAndCancelKeepsRecords() {
        // With lang 1, the same dates read as month, day, year.
        SpUtils.putInt("lang", 1);
        SpUtils.putString("history", HISTORY);
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals("May 2, 2024", text(row(screen, 0), R.id.tv_item_date));
        assertEquals("Egg", text(row(screen, 0), R.id.tv_item_name));
        assertEquals("May 1, 2024", text(row(screen, 1), R.id.tv_item_date));

        screen.tv_qk.performClick();
        idle();
        // The popup's cancel button leaves the saved string exactly as it was.
        screen.findViewById(R.id.tv_pop_qx).performClick();
        idle();
        assertEquals(HISTORY, SpUtils.getString("history", ""));
        assertEquals(View.VISIBLE, screen.rv_history.getVisibility());
    }

    @Test
    public void noRecordsShowsEmptyStateWithoutClear() {
        // With no history saved, the list and the clear button are both hidden.
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.rly_no_history.getVisibility());
        assertEquals(View.GONE, screen.rv_history.getVisibility());
        assertEquals(View.GONE, screen.tv_qk.getVisibility());
    }
}
