/*
 * Checks the level page and the experience page for a fresh user, clearing the app's cached level
 * names before each test so both pages must load them again. The level page test grants 450 points
 * and expects the level name, the gap to the next level, the progress bar and the 11-entry level
 * list. It also expects the page's two buttons to open the tasks screen and the points screen. The
 * experience test passes a user info holding an experience value through the intent, then checks
 * the value, the level text and the records link.
 */
package com.app.ailebo.home.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.personal.view.activity.IntegralExperienceActivity;
import com.app.ailebo.home.personal.view.activity.IntegralExperienceLstActivity;
import com.app.ailebo.home.personal.view.activity.JiFenRenWuActivity;
import com.app.ailebo.home.personal.view.activity.MyJiFenActivity;
import com.app.ailebo.home.personal.view.activity.MyLevelActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.dortania.netdata.responsedata.UserInfoResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.PointsCommands;
import backend.Store;

/** The level page and the experience page, with the level names (rulelist) they load. */
public class LevelTest extends AppTest {
    private Store.User user;

    @Before
    public void logIn() {
        // a new start of the app: no level names loaded yet
        MyApp.mLevelList = null;
        user = server.store().addUser("13800000004", "pw123456");
        SaveCache.setToken(server.store().login(user));
        SaveCache.setIsLogin(true);
    }

    @Test
    public void myLevelShowsTheLevelAndTheWayToTheNext() throws Exception {
        // The asserted gap of 150 and progress of 75 both fit a next level at 600 points: 600 -
        // 450 = 150 and 450 / 600 = 75%.
        PointsCommands.gain(server.store(), user, 450, "任务");
        View page = Robolectric.buildActivity(MyLevelActivity.class, new Intent()).setup().get().getWindow().getDecorView();
        Await.until(() -> "琥珀".equals(text(page, R.id.Tv_jibie_name)));
        assertEquals("积分     距离白银还需150", text(page, R.id.next_level_tv));
        assertEquals(75, ((ProgressBar) page.findViewById(R.id.progressbar2)).getProgress());
        assertEquals("450", text(page, R.id.all_jifen));
        assertEquals(11, ((ListView) page.findViewById(R.id.level_listview)).getAdapter().getCount());

        click(page, R.id.tisheng_btn);
        assertEquals(JiFenRenWuActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(page, R.id.tixian_btn);
        assertEquals(MyJiFenActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void experienceShowsTheValueAndTheLevelsAndOpensTheRecords() throws Exception {
        UserInfoResponse info = new UserInfoResponse();
        info.setExp_value("450");
        // The page gets its user info through the serialized userInfo extra. The records screen is
        // expected to receive the type "experience" sent alongside it.
        Intent intent = new Intent().putExtra("type", "experience").putExtra("userInfo", info);
        View page = Robolectric.buildActivity(IntegralExperienceActivity.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("450", text(page, R.id.tv_value));
        // The level text holds one line per level, 11 in all. Its first line names a level at
        // experience 0.
        Await.until(() -> text(page, R.id.level_tv).startsWith("白铁        " + "           经验值:0\n"));
        assertEquals(11, text(page, R.id.level_tv).split("\n").length);

        click(page, R.id.tv_right);
        Intent records = nextStarted();
        assertEquals(IntegralExperienceLstActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("experience", records.getStringExtra("type"));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper after the click runs posted work, so a started activity is recorded
     * before nextStarted reads it.
     */
    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
