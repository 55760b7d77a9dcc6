/*
 * Logs in a user whose sign days include today, opens the points tasks screen and checks the first
 * two of its three task rows. The sign-in row must show as done and the follow task as not done,
 * each with its points label.
 */
package com.app.ailebo.home.personal;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.personal.view.activity.JiFenRenWuActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.Store;

/** The points tasks screen, as the me tab's panel and the level screen open it. */
public class JiFenRenWuActivityTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tasksShowTheirPointsAndWhetherTheUserDidThem() throws Exception {
        Store.User user = server.store().addUser("13800000001", "pw123456");
        // The day string must equal today's date in the yyyy-MM-dd pattern for the sign-in task to
        // show as done.
        user.signDays.add(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        SaveCache.setToken(server.store().login(user));
        SaveCache.setIsLogin(true);

        JiFenRenWuActivity screen = Robolectric.setupActivity(JiFenRenWuActivity.class);
        RecyclerView list = screen.findViewById(R.id.rcy_list);
        Await.until(() -> list.getAdapter().getItemCount() == 3);
        // Measuring and laying out the list at a fixed size lets it bind holders for positions 0
        // and 1 before they are looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        View signIn = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("每日签到", text(signIn, R.id.tv_name));
        assertEquals("+1积分", text(signIn, R.id.tv_integral));
        assertEquals("已完成", text(signIn, R.id.tv_status));
        View follow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("关注一位主播", text(follow, R.id.tv_name));
        assertEquals("+2积分", text(follow, R.id.tv_integral));
        // No follow is seeded for this user, so the follow task is expected to stay undone.
        assertEquals("未完成", text(follow, R.id.tv_status));
    }
}
