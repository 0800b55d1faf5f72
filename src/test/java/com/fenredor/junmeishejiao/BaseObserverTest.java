/*
 * Sends real requests through BaseObserver to the stub server and checks which callback each
 * answer reaches and what the observer shows or stores. route() subscribes the way screens do and
 * records each callback in order. It returns only once a terminal event has been recorded, so each
 * check reads a whole sequence. The latest toast shows which ret handler ran, because the handled
 * cases all end in a bare onComplete.
 */
package com.fenredor.junmeishejiao;

import android.app.Activity;

import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.login.EnterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** BaseObserver's routing of the stand-in's answers by ret, through real requests. */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestUtil.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Subscribes as the screens do and records which handler the answer reached. */
    private static List<String> route(Activity activity, Observable<BaseEntity<String>> request) throws Exception {
        // Entries appear in the order the callbacks ran.
        final List<String> calls = new ArrayList<>();
        // The request runs on the io scheduler and its callbacks on the main thread, as in the
        // screens.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        calls.add("success " + s);
                    }

                    @Override
                    public void onComplete() {
                        // super runs first, so its toasts and redirects have happened before the
                        // entry is recorded.
                        super.onComplete();
                        calls.add("complete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        calls.add("error");
                    }
                });
        // Waits until the last entry is complete or error; a success entry alone is not enough.
        TestUtil.waitFor(() -> !calls.isEmpty() && calls.get(calls.size() - 1).matches("complete|error"));
        return calls;
    }

    @Test
    public void successAndFailureRouting() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = route(activity, ApiUtil.getApiService().aboutUs(0));
        // On success the data field is passed through, here the seeded about array as JSON text.
        assertEquals("success " + server.seed.getJSONArray("about").toJSONString(), calls.get(0));

        // ret 2 (likewise 0, 3, 4) goes to onHandleOther, which shows the stand-in's message.
        String memberId = server.state.addMember("+8613900000001", "x").getString("id");
        calls = route(activity, ApiUtil.getApiService().getAccountsBymemberId(memberId, "1"));
        // Only complete is recorded, so onHandleSuccess was not called for this ret.
        assertEquals("[complete]", calls.toString());
        assertEquals("暂无账号，请开通", ShadowToast.getTextOfLatestToast());

        // Any other ret goes to onHandleError, which shows the message and keeps the session.
        calls = route(activity, ApiUtil.getApiService().login("+8613900000001", "2", "wrong"));
        assertEquals("[complete]", calls.toString());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // An error message with no Chinese in it is not shown as is.
        BaseEntity<String> english = new BaseEntity<>();
        // Ret -1 with an English message is sent through Observable.just, without the server.
        english.setRet(-1);
        english.setMsg("Internal Server Error");
        calls = route(activity, Observable.just(english));
        assertEquals("[complete]", calls.toString());
        assertEquals("网络连接异常，请检查网络", ShadowToast.getTextOfLatestToast());

        // No answer at all (here: a path the stand-in does not serve) only tells of a network fault.
        calls = route(activity, ApiUtil.getApiService().getSlideshows());
        // A failed request ends in onError alone, with no complete recorded.
        assertEquals("[error]", calls.toString());
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidTokenForcesLogoutToEnter() throws Exception {
        MyApplication.myShare.putString("TOKEN", "stale");
        // A device token is stored to check that the forced logout keeps it.
        MyApplication.myShare.putString("deviceToken", "device-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The server rejects the stale token, and the observer responds by logging out and opening
        // EnterActivity.
        route(activity, ApiUtil.getApiService().isBoughtServe("stale"));
        assertEquals("您的账号在其他设备登录，现已被迫下线，请注意是否本人操作。", ShadowToast.getTextOfLatestToast());
        assertEquals(EnterActivity.class.getName(), TestUtil.nextScreen());
        // Only the session token is cleared; the device token survives.
        assertNull(MyApplication.myShare.getString("TOKEN"));
        assertEquals("device-1", MyApplication.myShare.getString("deviceToken"));
    }
}
