/*
 * Checks the app's HTTP layer against a local BackendServer. setUp starts the server and points
 * the api.base system property at it, then builds XieYiActivity as the activity the post APIs are
 * given. The tests cover a post API answering on the main thread, a server refusal delivered to
 * onNext with its message, a Retrofit service call built by ServiceManager, and a stopped server
 * reported through onError. tearDown stops the server and clears the property so that no later
 * test sees it.
 */
package com.dortania.netdata.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Looper;

import com.app.ailebo.login.view.activity.XieYiActivity;
import com.app.ailebo.pojo.LiveInfoResponse;
import com.app.ailebo.service.app.FanService;
import com.app.ailebo.testing.Await;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetHappyEggsPostApi;
import com.dortania.netdata.responsedata.GetHappyEggsDataResponseData;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.Store;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private BackendServer server;
    private XieYiActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 here, with the real address read back through baseUrl().
        server = BackendServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        activity = Robolectric.buildActivity(XieYiActivity.class, new Intent().putExtra("title", "x")).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared after each test so the property does not leak into other test classes run in the
        // same JVM.
        System.clearProperty("api.base");
    }

    @Test
    public void postApiReachesTheBackendAndAnswersOnTheMainThread() throws Exception {
        Store.User user = server.store().addUser("13800000001", "pw");
        Map<String, Object> egg = new LinkedHashMap<>();
        egg.put("name", "蛋糕券");
        egg.put("flag", "0");
        // The egg's flag "0" matches the flag the request asks for below, so the row should come
        // back.
        user.happyEggs.add(egg);
        final AtomicReference<BaseResultEntity> answer = new AtomicReference<>();
        final AtomicReference<Looper> thread = new AtomicReference<>();
        GetHappyEggsPostApi api = new GetHappyEggsPostApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity entity) {
                thread.set(Looper.myLooper());
                answer.set(entity);
            }
        }, activity);
        api.setBuild(new GetHappyEggsPostApi.Params.Builder().command("game").token(server.store().login(user))
                .page(1).flag("0").build());
        api.setShowProgress(false);
        // The assertions on store data expect the request to reach the local server even with this
        // host, given the api.base property set in setUp.
        api.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager.getInstance().doHttpDeal(api);

        Await.until(() -> answer.get() != null);
        // Looper.myLooper() is taken inside the callback, so this shows onNext ran on the main
        // thread and not on a network thread.
        assertSame(Looper.getMainLooper(), thread.get());
        assertEquals(1, answer.get().getCode());
        // The outer code and the result's string code are separate fields; both signal success
        // here.
        assertEquals("1", answer.get().getResult().getCode());
        Gson gson = new Gson();
        // The row comes back untyped, so it is written back to JSON and read into the response
        // class before fields are checked.
        GetHappyEggsDataResponseData row = gson.fromJson(gson.toJson(answer.get().getRow()), GetHappyEggsDataResponseData.class);
        assertEquals("蛋糕券", row.getData().get(0).name);
    }

    @Test
    public void aCommandRefusedByTheServerReachesOnNextWithItsMessage() throws Exception {
        final AtomicReference<BaseResultEntity> answer = new AtomicReference<>();
        GetHappyEggsPostApi api = new GetHappyEggsPostApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity entity) {
                answer.set(entity);
            }
        }, activity);
        // logged out: the builder stores a null token, which is left out of the form
        api.setBuild(new GetHappyEggsPostApi.Params.Builder().command("game").token(null).page(1).build());
        api.setShowProgress(false);
        api.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager.getInstance().doHttpDeal(api);

        Await.until(() -> answer.get() != null);
        // A refusal comes through onNext, not onError, with result code "2" and the server's
        // message, and without a row.
        assertEquals("2", answer.get().getResult().getCode());
        assertEquals("请先登录", answer.get().getResult().getMessage());
        assertNull(answer.get().getRow());
    }

    @Test
    public void serviceCallReachesTheBackend() throws Exception {
        // Different values for min and max, so swapped fields would fail one of the two asserts.
        server.store().signMinPoint = 3;
        server.store().signMaxPoint = 7;
        String token = server.store().login(server.store().addUser("13800000002", "pw"));
        final AtomicReference<Response<BaseResultEntity<LiveInfoResponse>>> answer = new AtomicReference<>();
        FanService fanService = ServiceManager.createService(FanService.class, "https://live.example/vn4.6/app-api/");
        fanService.liveInfo(token).enqueue(new Callback<BaseResultEntity<LiveInfoResponse>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<LiveInfoResponse>> call, Response<BaseResultEntity<LiveInfoResponse>> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Call<BaseResultEntity<LiveInfoResponse>> call, Throwable t) {
            }
        });

        Await.until(() -> answer.get() != null);
        assertEquals(3, answer.get().body().getRow().getSignMinPoint());
        assertEquals(7, answer.get().body().getRow().getSignMaxPoint());
    }

    @Test
    public void serverDownReachesOnError() throws Exception {
        // Stopped before the request, so the connection itself fails.
        server.stop();
        final AtomicReference<Integer> code = new AtomicReference<>();
        GetHappyEggsPostApi api = new GetHappyEggsPostApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity entity) {
            }

            @Override
            public void onError(int c, Throwable e) {
                code.set(c);
            }
        }, activity);
        api.setBuild(new GetHappyEggsPostApi.Params.Builder().token("t").page(1).build());
        // The progress display is switched on here, so the error path runs with progress showing.
        api.setShowProgress(true);
        api.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager.getInstance().doHttpDeal(api);

        Await.until(() -> code.get() != null);
        // A connection failure is reported to onError with code -1.
        assertEquals(-1, (int) code.get());
    }
}
