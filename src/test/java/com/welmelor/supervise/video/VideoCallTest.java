/*
 * Tests the incoming supervision call under Robolectric. setUp starts a fresh server, signs in a
 * manager, builds MainActivity so the app's RTM client logs in, and logs a second client in as
 * "supervisor". call() sends that client's peer message, whose text is a channel name, then waits
 * for the VideoActivity intent the app starts and builds it, keeping the controller in call for
 * tearDown. The tests read the activity's log and chat list, the RTC engine's private fields by
 * reflection, and the server's companies records to check joining, chat, leaving, busy refusal,
 * torch, quality and position uploads.
 */
package com.welmelor.supervise.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welmelor.supervise.R;
import com.welmelor.supervise.TestServer;
import com.welmelor.supervise.home.ui.VideoActivity;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.main.ui.MainActivity;
import com.welmelor.supervise.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import supervise.server.SuperviseServer;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

/**
 * The video supervision call: a supervisor's RTM message opens VideoActivity on its channel.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    private SuperviseServer server;
    private Application app;
    private RtmClient supervisor;
    /**
     * Held so tearDown can close a screen a test left open; a test that closes its own screen sets
     * this to null or replaces it with a new call.
     */
    private ActivityController<VideoActivity> call;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.signInManager();
        // MainActivity signs the user in to RTM as "11"
        Robolectric.buildActivity(MainActivity.class).setup();
        supervisor = RtmClient.createInstance(app, "supervise", new RtmClientListener() {
            public void onConnectionStateChanged(int state, int reason) {
            }

            public void onMessageReceived(RtmMessage message, String peerId) {
            }
        });
        supervisor.login(null, "supervisor", null);
        // Lets both clients' login work posted to the main looper run before any message is sent.
        ShadowLooper.idleMainLooper();
        // forget what MainActivity started
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    @After
    public void tearDown() {
        if (call != null) {
            call.pause().stop().destroy();
        }
        supervisor.release();
    }

    /** The supervisor calls on channel; returns the screen the call starts. */
    private VideoActivity call(String channel) {
        supervisor.sendMessageToPeer("11", supervisor.createMessage(channel), null);
        // A one-slot array, since the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(VideoActivity.class.getName(), started[0].getComponent().getClassName());
        call = Robolectric.buildActivity(VideoActivity.class, started[0]).setup();
        return call.get();
    }

    private static Object engine(String field) {
        // Reads a private field of the object held in RtcEngine's static instance field, such as
        // torchOn or encoderConfiguration.
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(RtcEngine.class, "instance"), field);
    }

    @Test
    public void supervisorCallRunsUntilTheRemoteUserLeaves() {
        VideoActivity video = call("room1");
        // callState is 1 while a call is open and goes back to 0 once the screen is destroyed, as
        // checked at the end.
        assertEquals(1, User.getUser(video).callState);
        TestServer.waitFor(() -> ShadowLog.getLogsForTag("VideoActivity").stream()
                .anyMatch(l -> l.msg.contains("onJoinChannelSuccess  channel:room1  uid:11")));

        RtmChannel room = supervisor.createChannel("room1", new RtmChannelListener() {
            public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            }

            public void onMemberJoined(RtmChannelMember member) {
            }

            public void onMemberLeft(RtmChannelMember member) {
            }
        });
        room.join(null);
        room.sendMessage(supervisor.createMessage("请对准后厨"), null);
        RecyclerView list = video.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A manual measure and a 1080 by 1000 layout create the row views, so getChildAt(0) has
        // the message to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        assertEquals("请对准后厨", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());

        // Calls the activity's own RTC handler as if a remote user (uid 99) left; the activity
        // must finish at once.
        ReflectionHelpers.<IRtcEngineEventHandler>getField(video, "mRtcEventHandler").onUserOffline(99, 0);
        assertTrue(video.isFinishing());
        call.pause().stop().destroy();
        // Nulled so tearDown does not destroy the screen a second time.
        call = null;
        assertEquals(0, User.getUser(video).callState);
    }

    @Test
    public void aCallDuringACallOpensNothing() {
        call("room2");
        supervisor.sendMessageToPeer("11", supervisor.createMessage("room3"), null);
        ShadowLooper.idleMainLooper();
        // While room2 is open, the room3 message starts nothing and the saved ChannelID stays
        // room2.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("room2", SpUtil.get("ChannelID", ""));
        // once the call is over, the next one opens
        call.pause().stop().destroy();
        call("room4");
    }

    @Test
    public void torchOnlyOnTheRearCameraAndQualityToggles() {
        VideoActivity video = call("room5");
        video.findViewById(R.id.btFlash).performClick();
        // The call starts on the front camera, where the flash button only shows this refusal.
        assertEquals("请先开启后置摄像头！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        video.findViewById(R.id.btCamera).performClick();
        video.findViewById(R.id.btFlash).performClick();
        // No toast after switching to the rear camera means the torch request was accepted.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(true, engine("torchOn"));
        // back on the front camera the torch is off and refused again
        video.findViewById(R.id.btCamera).performClick();
        assertEquals(false, engine("torchOn"));
        video.findViewById(R.id.btFlash).performClick();
        assertEquals("请先开启后置摄像头！", ShadowToast.getTextOfLatestToast());
        // and the rear camera's first flash press turns it on
        video.findViewById(R.id.btCamera).performClick();
        video.findViewById(R.id.btFlash).performClick();
        assertEquals(true, engine("torchOn"));

        TextView ratio = video.findViewById(R.id.textRatio);
        // Each press switches the encoder between 1920 and 960 wide, and the label changes to
        // match.
        video.findViewById(R.id.btRatio).performClick();
        assertEquals("蓝光", ratio.getText().toString());
        assertEquals(1920, ((VideoEncoderConfiguration) engine("encoderConfiguration")).dimensions.width);
        video.findViewById(R.id.btRatio).performClick();
        assertEquals("超清", ratio.getText().toString());
        assertEquals(960, ((VideoEncoderConfiguration) engine("encoderConfiguration")).dimensions.width);
    }

    @Test
    public void theDevicePositionIsUploaded() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(117.02472);
        fix.setLatitude(36.66583);
        // The fix is set before the call, since the position is uploaded as the call starts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        call("room6");
        TestServer.waitFor(() -> "位置更新成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject db = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "api"), "db");
        // The first companies record gets site as longitude,latitude through the server's
        // updatesite.
        assertEquals("117.02472,36.66583", db.getAsJsonArray("companies").get(0).getAsJsonObject().get("site").getAsString());
    }

    @Test
    public void onlyRealFixesAreUploadedAndAgainOnReturn() throws Exception {
        call("room7");
        // no fix: the error result uploads nothing
        ShadowLooper.idleMainLooper();
        // Idling and a half-second wait give any upload time to arrive before checking that none
        // did.
        Thread.sleep(500);
        // The live record, so the wait below can watch its site appear.
        JsonObject company = ReflectionHelpers.<JsonObject>getField(ReflectionHelpers.getField(server, "api"), "db")
                .getAsJsonArray("companies").get(0).getAsJsonObject();
        assertFalse(company.has("site"));

        // back from the home screen with a fix, the position goes up again
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(117.02472);
        fix.setLatitude(36.66583);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Pause and stop, then restart and resume, as when coming back from the home screen; the
        // new fix is uploaded then.
        call.pause().stop();
        call.restart().resume();
        TestServer.waitFor(() -> company.has("site"));
        assertEquals("117.02472,36.66583", company.get("site").getAsString());
    }
}
