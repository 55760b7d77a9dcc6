/*
 * Drives NewLiveRoomActivity through its pickers and dialogs and checks what reaches the backend
 * store. open() starts the app's SDKs, builds the screen and waits until the category, level and
 * area labels are filled; tests then act through helpers: click() returns the dialog a tap opened,
 * wheel() and turn() find and move the NumberPickers inside it, press() taps a labelled button,
 * and pickCover() returns a generated JPEG as the gallery result. open() sets the controller and
 * screen fields, which the helpers use and which closeScreen() tears down after each test unless
 * the screen was already destroyed. Assertions compare the room or reservation created, the
 * uploaded cover bytes and the next activity started.
 */
package com.app.ailebo.activity.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.video.VideoActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.testing.AppTest;
import com.app.ailebo.testing.Await;
import com.dortania.netdata.responsedata.GetPreLiveResponseData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import backend.Store;

/** Creating a live room: going live now, reserving a live, editing a reservation, the cover's upload. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewLiveRoomActivityTest extends AppTest {
    /**
     * Stays null in tests that never call open(), which closeScreen() skips.
     */
    private ActivityController<NewLiveRoomActivity> controller;
    private NewLiveRoomActivity screen;

    @After
    public void closeScreen() {
        if (controller != null && !screen.isDestroyed()) {
            // Runs the rest of the lifecycle, so the screen's pause, stop and destroy work happens
            // within this test.
            controller.pause().stop().destroy();
        }
    }

    private Store.User logIn() {
        Store.User user = server.store().addUser("13800000001", "pw123456");
        user.liveFlag = "1";
        SaveCache.setToken(server.store().login(user));
        SaveCache.setUserId(user.id);
        SaveCache.setIsLogin(true);
        // Type "2" column 户外 with customId "7": the screen shows it first and sends "7" as the
        // room's columnId.
        Store.Column column = new Store.Column();
        column.type = "2";
        column.name = "户外";
        column.customId = "7";
        server.store().columns.add(column);
        return user;
    }

    /** The screen as the app opens it (its outside SDKs started), once its category, levels and area have arrived. */
    private NewLiveRoomActivity open(Intent intent) throws Exception {
        // Started first, as the app does, before the screen is built.
        MyApp.getInstance().initSDK();
        controller = Robolectric.buildActivity(NewLiveRoomActivity.class, intent).setup();
        screen = controller.get();
        // All three labels non-empty means the category, level and area answers have all been
        // applied.
        Await.until(() -> text(R.id.new_live_type).length() > 0 && text(R.id.new_live_rule).length() > 0
                && text(R.id.tv_select_area_name).length() > 0);
        return screen;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A tap, and what it posted run (ButterKnife takes the next tap only after that). */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a view of the screen; the dialog it opened, if any. */
    private Dialog click(int id) {
        // Compared by identity: if the latest dialog is the same instance after the tap, the tap
        // opened nothing and null is returned.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(screen.findViewById(id));
        Dialog after = ShadowDialog.getLatestDialog();
        return after == before ? null : after;
    }

    /**
     * Depth first, parent before children in child order, so wheel(dialog, i) follows the order of
     * the wheels in the layout.
     */
    private static List<View> all(View view, Class<?> type, List<View> into) {
        if (type.isInstance(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
        return into;
    }

    private static NumberPicker wheel(Dialog dialog, int index) {
        return (NumberPicker) all(dialog.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>()).get(index);
    }

    /** Turns a wheel as a finger would: the screen hears each change. */
    private static void turn(NumberPicker wheel, int value) throws Exception {
        // setValue alone does not call the value-change listener; invoking the private
        // notifyChange with the old and new values fires it as a user scroll would.
        int old = wheel.getValue();
        wheel.setValue(value);
        java.lang.reflect.Method notify = NumberPicker.class.getDeclaredMethod("notifyChange", int.class, int.class);
        notify.setAccessible(true);
        notify.invoke(wheel, old, value);
    }

    private static void press(Dialog dialog, String label) {
        // The first TextView, Buttons included, whose text equals the label exactly.
        for (View view : all(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (label.equals(((TextView) view).getText().toString())) {
                tap(view);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** Turns the area picker's wheels to a province and one of its cities, as shown, and confirms. */
    private void pickArea(String province, String city) throws Exception {
        Dialog area = click(R.id.ll_reserve_area);
        // The province wheel is turned first so that the city wheel's displayed values are those
        // of that province before the city is looked up.
        turn(wheel(area, 0), Arrays.asList(wheel(area, 0).getDisplayedValues()).indexOf(province));
        turn(wheel(area, 1), Arrays.asList(wheel(area, 1).getDisplayedValues()).indexOf(city));
        press(area, "确定");
    }

    /** A photo of the gallery, picked through the cover's dialog, once compressed and shown. */
    private void pickCover() throws Exception {
        Dialog choose = click(R.id.new_live_img_rela);
        tap(choose.findViewById(R.id.photo_choose_gallery));
        // Gallery picking starts an ACTION_PICK activity for a result.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(screen.getCacheDir(), "gallery.jpg");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 640×480 JPEG is written to the cache as the photo the gallery would return.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Files.write(photo.toPath(), jpeg.toByteArray());
        // Also clears the plain started-activity queue, so later peekNextStartedActivity checks
        // see only starts made after the cover.
        shadowOf(screen).getNextStartedActivity();
        // RESULT_OK with the file's Uri as data, as a gallery app returns it.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        awaitCover();
    }

    /** Until the compressed cover is shown. */
    private void awaitCover() throws Exception {
        // The view gets a controller once the compressed image has been set on it.
        Await.until(() -> ((SimpleDraweeView) screen.findViewById(R.id.new_live_img)).getController() != null);
    }

    private static byte[] compressedCover(Activity screen) throws Exception {
        File dir = new File(screen.getCacheDir(), "compress");
        // Takes the first file of the compress directory, which is expected to hold the cover just
        // compressed.
        return Files.readAllBytes(dir.listFiles()[0].toPath());
    }

    private static String key(String url) {
        // The part after the last slash is the store's files key: ".../files/old_cover.jpg" gives
        // "old_cover.jpg".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** Until the picker that a tap opens lists what the server answered. */
    private void awaitPicker(int id) throws Exception {
        // Each try opens the picker, reads its first wheel's first entry and dismisses it; an
        // empty entry means the server's answer has not arrived yet.
        Await.until(() -> {
            Dialog picker = click(id);
            boolean filled = !wheel(picker, 0).getDisplayedValues()[0].isEmpty();
            picker.dismiss();
            return filled;
        });
    }

    private static String daysAhead(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // yyyy-MM-dd, the date format used by the reservation times asserted here.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    @Test
    public void goingLiveNowUploadsTheCoverAndOpensTheAnchorRoom() throws Exception {
        Store.User anchor = logIn();
        open(new Intent());
        // The defaults once loaded: the only column, the full level range, and an area.
        assertEquals("户外", text(R.id.new_live_type));
        assertEquals("白铁-至尊", text(R.id.new_live_rule));
        assertEquals("北京市北京市", text(R.id.tv_select_area_name));

        pickCover();
        ((EditText) screen.findViewById(R.id.new_live_title)).setText("周末爬山");
        Dialog levels = click(R.id.new_live_rule);
        // Level wheels at indexes 3 and 1 show 青铜-白银 and are sent as the rule "2,4".
        turn(wheel(levels, 0), 3);
        turn(wheel(levels, 1), 1);
        press(levels, "确定");
        assertEquals("青铜-白银", text(R.id.new_live_rule));
        Dialog room = click(R.id.new_live_room);
        // Index 1 on the room wheel asks for a password; confirming opens the password dialog,
        // which becomes the latest dialog.
        turn(wheel(room, 0), 1);
        press(room, "确定");
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edit_dialog_input)).setText("8888");
        tap(password.findViewById(R.id.edit_dialog_right));
        assertEquals("有密码", text(R.id.new_live_room));
        // the bundled area list (the server gives no area tree)
        pickArea("四川省", "成都市");
        assertEquals("四川省成都市", text(R.id.tv_select_area_name));
        // A second pick shows the wheels follow a new province; 乌鲁木齐市 is sent as location code
        // "6501".
        pickArea("新疆维吾尔自治区", "乌鲁木齐市");
        assertEquals("新疆维吾尔自治区乌鲁木齐市", text(R.id.tv_select_area_name));
        // This tap is what makes the room landscape: the flag "1" and the 横屏 extra checked below.
        click(R.id.ll_reserve_signin);

        click(R.id.new_live_btn);
        // Waits for the room request to be answered and the anchor room to be started.
        Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent live = shadowOf(screen).getNextStartedActivity();
        assertEquals(AnchorLiveActivity.class.getName(), live.getComponent().getClassName());
        Store.Room created = server.store().rooms.get(0);
        assertEquals(anchor.id, created.userId);
        assertEquals("周末爬山", created.title);
        assertEquals("7", created.columnId);
        assertEquals("2,4", created.rule);
        assertEquals("8888", created.password);
        assertEquals("6501", created.locationCode);
        assertEquals("1", created.landscapeFlag);
        assertEquals(created.liveKey, live.getStringExtra("live_key"));
        assertEquals(created.hxChatroomId, live.getStringExtra("room_id"));
        // The push URL is the rtmp base followed by the created room's live key.
        assertEquals("rtmp://127.0.0.1/live/" + created.liveKey, live.getStringExtra("live_url"));
        assertEquals("横屏", live.getStringExtra("hs"));
        assertEquals("8888", live.getStringExtra("roomPassword"));
        // update_cert is an upload token the store issued.
        assertTrue(server.store().uploadTokens.containsKey(live.getStringExtra("update_cert")));
        // The uploaded cover is the compressed file, not the original gallery JPEG.
        assertArrayEquals(compressedCover(screen), server.store().files.get(key(created.coverUrl)));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reservingALiveStoresItAndOffersAShortVideo() throws Exception {
        logIn();
        // the server's own area tree this time
        server.store().areaTree = new Gson().fromJson("{root:{province:[{name:'江苏省',zipcode:'32',city:[{name:'南京市',zipcode:'01',"
                + "district:[{name:'玄武区',zipcode:'02'}]}]}]}}", Object.class);
        // From the area tree set above, the first province and city are preselected, and their zip
        // codes 32 and 01 combine into location code "3201".
        open(new Intent());
        assertEquals("江苏省南京市", text(R.id.tv_select_area_name));
        // Switches to reservation mode, which shows the reserve button.
        click(R.id.Li_live_Schedulealivebroadcast);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reserve_live_btn).getVisibility());
        pickCover();
        ((EditText) screen.findViewById(R.id.new_live_title)).setText("新品发布");
        Dialog time = click(R.id.ll_reserve_time);
        // Wheels 3 and 4 are the hour and minute, set to 20:30; the date is read from wheels 0 to
        // 2 as the picker left it, with the month and day zero-padded.
        turn(wheel(time, 3), 20);
        turn(wheel(time, 4), 30);
        String date = wheel(time, 0).getValue() + "-" + String.format(Locale.CHINA, "%02d-%02d",
                wheel(time, 1).getValue(), wheel(time, 2).getValue());
        tap(time.findViewById(R.id.date_picker_confirm));
        // The label carries seconds, while the stored start time stops at minutes.
        assertEquals(date + " 20:30:00", text(R.id.tv_select_time));

        click(R.id.reserve_live_btn);
        // The success dialog is the one with a right-hand button.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right) != null);
        Store.PreLive reserved = server.store().preLives.get(0);
        assertEquals("新品发布", reserved.title);
        assertEquals(date + " 20:30", reserved.startTime);
        assertEquals("户外", reserved.columnName);
        assertEquals("3201", reserved.locationCode);
        assertArrayEquals(compressedCover(screen), server.store().files.get(key(reserved.coverUrl)));
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("标题: 新品发布\n\n开播时间: " + date + " 20:30",
                ((TextView) success.findViewById(R.id.base_dialog_subtitle)).getText().toString());
        // Its right-hand button opens VideoActivity and finishes the screen.
        tap(success.findViewById(R.id.base_dialog_right));
        assertEquals(VideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void editingAReservationShowsItAndSavesTheChangesWithItsCoverAgain() throws Exception {
        Store.User anchor = logIn();
        Store.Column food = new Store.Column();
        food.type = "2";
        food.name = "美食";
        food.customId = "9";
        server.store().columns.add(food);
        Store.PreLive preLive = new Store.PreLive();
        preLive.id = server.store().newId();
        preLive.userId = anchor.id;
        preLive.title = "旧标题";
        // The old cover is served from the store's files, where the bytes below are put under this
        // name.
        preLive.coverUrl = server.baseUrl() + "/files/old_cover.jpg";
        preLive.password = "1234";
        preLive.columnId = "9";
        preLive.columnName = "美食";
        preLive.rule = "2,3";
        preLive.ruleName = "青铜-琥珀";
        preLive.startTime = daysAhead(2) + " 19:00";
        preLive.locationCode = "3301";
        preLive.locationLabel = "浙江省杭州市";
        server.store().preLives.add(preLive);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        server.store().files.put("old_cover.jpg", jpeg.toByteArray());
        // the reservation as getPrelive gives it to the home tab's editor
        GetPreLiveResponseData editData = new GetPreLiveResponseData();
        editData.setId(preLive.id);
        editData.setTitle(preLive.title);
        editData.setCoverUrl(preLive.coverUrl);
        editData.setPassword(preLive.password);
        editData.setIsSign("1");
        editData.setColumnId(preLive.columnId);
        editData.setColumnName(preLive.columnName);
        editData.setRule(preLive.rule);
        editData.setRuleName(preLive.ruleName);
        editData.setStartTime(preLive.startTime);
        editData.setLocationCode(preLive.locationCode);
        editData.setLocationLabel(preLive.locationLabel);
        editData.setAreacode("86");
        // isEditPreLive with the reservation object as editData puts the screen in edit mode.
        open(new Intent().putExtra("isEditPreLive", true).putExtra("editData", editData));
        // the category, level and area answers arrive: they fill the pickers, the stored values stay
        awaitPicker(R.id.new_live_type);
        awaitPicker(R.id.new_live_rule);
        awaitPicker(R.id.ll_reserve_area);

        // The reservation's stored values stay in place after the server's answers have filled the
        // pickers.
        assertEquals("旧标题", text(R.id.new_live_title));
        assertEquals(preLive.startTime, text(R.id.tv_select_time));
        assertEquals("美食", text(R.id.new_live_type));
        assertEquals("青铜-琥珀", text(R.id.new_live_rule));
        assertEquals("浙江省杭州市", text(R.id.tv_select_area_name));
        assertEquals("有密码", text(R.id.new_live_room));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reserve_live_btn).getVisibility());
        ((EditText) screen.findViewById(R.id.new_live_title)).setText("新标题");
        click(R.id.reserve_live_btn);

        // The edit success dialog is recognised by its left-hand button.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_left) != null);
        // Only the title changed; every other field keeps the reservation's value.
        assertEquals("新标题", preLive.title);
        assertEquals("1234", preLive.password);
        assertEquals("9", preLive.columnId);
        assertEquals("2,3", preLive.rule);
        assertEquals("3301", preLive.locationCode);
        // The old cover is uploaded again byte for byte under the reservation's cover key.
        assertArrayEquals(jpeg.toByteArray(), server.store().files.get(key(preLive.coverUrl)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_left));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aReservationCanBePickedUpToSevenDaysAheadAndNoLater() throws Exception {
        logIn();
        open(new Intent());
        click(R.id.Li_live_Schedulealivebroadcast);
        Dialog time = click(R.id.ll_reserve_time);
        // Every one of the five wheels at its maximum gives the latest time allowed, 7 days ahead
        // at 00:00:00.
        for (int i = 0; i < 5; i++) {
            turn(wheel(time, i), wheel(time, i).getMaxValue());
        }
        tap(time.findViewById(R.id.date_picker_confirm));
        assertEquals(daysAhead(7) + " 00:00:00", text(R.id.tv_select_time));
    }

    @Test
    public void aRoomWithoutCoverOrTitleIsRefusedBeforeSending() throws Exception {
        logIn();
        open(new Intent());
        // The cover is checked before the title, so the title message appears only once a cover
        // exists.
        click(R.id.new_live_btn);
        assertEquals("请选择直播封面", ShadowToast.getTextOfLatestToast());
        pickCover();
        click(R.id.new_live_btn);
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        click(R.id.Li_live_Schedulealivebroadcast);
        click(R.id.reserve_live_btn);
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        // Gives any request that was sent time to arrive before the store is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(server.store().rooms.isEmpty());
        assertTrue(server.store().preLives.isEmpty());
        // nothing uploaded: the only files are the stand-in's seeded reward art
        assertTrue(server.store().files.keySet().stream().allMatch(name -> name.startsWith("reward/")));
    }

    @Test
    public void aCameraCoverIsTakenOnceTheCameraIsAllowedAndCroppedSquare() throws Exception {
        logIn();
        open(new Intent());
        Dialog choose = click(R.id.new_live_img_rela);
        tap(choose.findViewById(R.id.photo_choose_camera));
        // The camera choice asks for the CAMERA permission first; the test grants it and delivers
        // the answer itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // the camera writes its photo where it was asked to
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The photo is written through the content resolver to the Uri the screen passed as
        // EXTRA_OUTPUT.
        try (OutputStream out = screen.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(jpeg.toByteArray());
        }
        // The result has no data, because a camera's photo is at EXTRA_OUTPUT.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        awaitCover();
        BitmapFactory.Options cover = new BitmapFactory.Options();
        cover.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(screen.getCacheDir(), "compress").listFiles()[0].getPath(), cover);
        // A 480×640 photo is cropped to a 480×480 square, the shorter side.
        assertEquals(480, cover.outWidth);
        assertEquals(480, cover.outHeight);
    }

    @Test
    public void onlyAnAnchorIsOfferedToGoLiveFromHome() throws Exception {
        logIn();
        MyApp.getInstance().initSDK();
        // The go-live entry is hidden while isZhuBo is "0"; pause and resume make Home check it
        // again.
        SaveCache.setIsZhuBo("0");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        assertEquals(View.GONE, home.get().findViewById(R.id.home_new_live).getVisibility());
        SaveCache.setIsZhuBo("1");
        home.pause().resume();
        View entry = home.get().findViewById(R.id.home_new_live);
        assertEquals(View.VISIBLE, entry.getVisibility());
        tap(entry);
        assertEquals(NewLiveRoomActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        // logged out (as the settings' log-out does), the anchor flag stored still: no go-live
        SaveCache.loginout();
        // Logged out, the entry is hidden even though the stored anchor flag is still "1".
        home.pause().resume();
        assertEquals(View.GONE, entry.getVisibility());
        // Destroyed here, because closeScreen() only handles the NewLiveRoomActivity controller.
        home.pause().stop().destroy();
    }

    @Test
    public void landscapeLeftForAReservationAndBackGoesLiveUpright() throws Exception {
        logIn();
        open(new Intent());
        pickCover();
        ((EditText) screen.findViewById(R.id.new_live_title)).setText("周末爬山");
        // Landscape is turned on, then reservation mode and back to going live now; the room is
        // then created with landscapeFlag "0" and the 竖屏 extra.
        click(R.id.ll_reserve_signin);
        click(R.id.Li_live_Schedulealivebroadcast);
        click(R.id.Li_live_Live_now);

        click(R.id.new_live_btn);
        Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent live = shadowOf(screen).getNextStartedActivity();
        assertEquals("0", server.store().rooms.get(0).landscapeFlag);
        assertEquals("竖屏", live.getStringExtra("hs"));
    }
}
