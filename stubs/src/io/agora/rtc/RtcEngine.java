// Stand-in for Agora RTC's RtcEngine (io.agora.rtc.RtcEngine): one engine per process that keeps
// the settings it is given (profile, role, audio, video, encoder, beauty, camera, torch) and answers
// joinChannel with onJoinChannelSuccess on its event handler, on the main thread. No media is sent:
// the local view is a plain SurfaceView. Calls return 0, or -1 when refused.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Random;

public class RtcEngine {

    private static RtcEngine instance;

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler eventHandler;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int channelProfile;
    private int clientRole;
    private boolean audioEnabled;
    private boolean videoEnabled;
    private boolean localAudioEnabled = true;
    private boolean muteAllRemoteAudio;
    private boolean webSdkInteroperability;
    private boolean beautyEnabled;
    private BeautyOptions beautyOptions;
    private VideoEncoderConfiguration encoderConfiguration;
    private VideoCanvas localVideo;
    private boolean frontCamera = true;
    private boolean torchOn;
    private String channel;
    private int uid;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler eventHandler) {
        this.context = context;
        this.appId = appId;
        this.eventHandler = eventHandler;
    }

    /** The process's engine, made on the first call after start or destroy. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) {
            instance = new RtcEngine(context, appId, handler);
        }
        return instance;
    }

    /** Leaves the channel and drops the engine. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(final int role) {
        final int old = clientRole;
        clientRole = role;
        if (channel != null && old != role) {
            post(new Runnable() {
                @Override
                public void run() {
                    eventHandler.onClientRoleChanged(old, role);
                }
            });
        }
        return 0;
    }

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        return 0;
    }

    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        muteAllRemoteAudio = muted;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        webSdkInteroperability = enabled;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyEnabled = enabled;
        beautyOptions = options;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localVideo = canvas;
        return 0;
    }

    /** Joins channelName as uid (0: the engine picks one); answered by onJoinChannelSuccess. */
    public int joinChannel(String token, final String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty() || channel != null) {
            return -1;
        }
        channel = channelName;
        this.uid = uid != 0 ? uid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        final int joinedUid = this.uid;
        final long start = SystemClock.elapsedRealtime();
        post(new Runnable() {
            @Override
            public void run() {
                if (channelName.equals(channel)) {
                    eventHandler.onJoinChannelSuccess(channelName, joinedUid, (int) (SystemClock.elapsedRealtime() - start));
                }
            }
        });
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        torchOn = false;
        return 0;
    }

    /** Between the front and the rear camera; the torch goes off. */
    public int switchCamera() {
        frontCamera = !frontCamera;
        torchOn = false;
        return 0;
    }

    /** The torch is the rear camera's: refused on the front one. */
    public int setCameraTorchOn(boolean on) {
        if (on && frontCamera) {
            return -1;
        }
        torchOn = on;
        return 0;
    }

    private void post(final Runnable event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (instance == RtcEngine.this && eventHandler != null) {
                    event.run();
                }
            }
        });
    }
}
