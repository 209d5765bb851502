package com.obnorex.merge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obnorex.backend.Backend;
import com.obnorex.merge.executor.ExecutorHolder;
import com.obnorex.merge.http.request.BaseRequest;
import com.obnorex.merge.http.request.BaseResponse2;
import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.util.SdkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the stand-in backend, points the SDK at it and starts the SDK's core on an Activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    protected Backend backend;
    protected Activity activity;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        // Every SDK request goes to this backend. It is cleared after each test so no later
        // request reaches a stopped server.
        BaseRequest.server = backend.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager2.getInstance().init(activity, "vivo", "105001234");
        // Set after init, so requests carry these known user and device ids.
        SdkInfo.userId = "u1";
        SdkInfo.androidId = "a1";
    }

    @After
    public void stopBackend() {
        BaseRequest.server = null;
        backend.stop();
    }

    /**
     * Lets the work on the SDK's executor finish and the main thread handle what it posted, three rounds deep.
     */
    protected static void settle() throws Exception {
        // Executor work can post to the main thread, and main-thread work can submit again. Three
        // rounds cover a chain that deep; a deeper one is still pending when settle returns.
        for (int round = 0; round < 3; round++) {
            ExecutorHolder.getInstance().executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Sends through the SDK's sender and returns the parsed reply.
     */
    protected static BaseResponse2 send(BaseRequest request) throws Exception {
        // Arrays let the lambda write back. The flag tells a null reply apart from no reply.
        BaseResponse2[] reply = new BaseResponse2[1];
        boolean[] answered = new boolean[1];
        request.send(response -> {
            reply[0] = response;
            answered[0] = true;
        });
        settle();
        // Fails when the callback never ran, instead of returning null.
        assertTrue(answered[0]);
        return reply[0];
    }
}
