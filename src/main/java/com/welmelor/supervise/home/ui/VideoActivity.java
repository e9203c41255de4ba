/*
 * Runs a live video session for one user: it reads a channel ID saved in preferences, joins that
 * channel for audio and video through the Agora RTC engine and for text through an Agora RTM
 * channel, and shows the local camera and incoming channel messages. It also starts Baidu location
 * updates and sends each usable fix to the presenter. initData drives setup in order: engine
 * creation, video profile, local preview and RTC join, then RTM join, then location. onDestroy
 * leaves both channels and clears the user's call state, while the buttons switch camera, torch
 * and encoding resolution on the running engine.
 */
package com.welmelor.supervise.home.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.welmelor.supervise.R;
import com.welmelor.supervise.SuperviseApplication;
import com.welmelor.supervise.base.BaseActivity;
import com.welmelor.supervise.home.adapter.MessageAdapter;
import com.welmelor.supervise.home.bean.MessageBean;
import com.welmelor.supervise.home.presenter.VideoPresenter;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.util.LogUtils;
import com.welmelor.supervise.util.SpUtil;
import com.welmelor.supervise.util.ToastUtil;
import com.welmelor.supervise.util.Utils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the three buttons and as the RTM join callback, so
 * onSuccess and onFailure report the outcome of mRtmChannel.join.
 */
public class VideoActivity extends BaseActivity<VideoPresenter> implements View.OnClickListener, ResultCallback<Void> {
    private final static String TAG = VideoActivity.class.getSimpleName();
    private FrameLayout frameView;
    private LinearLayout btCamera, btFlash, btRatio;
    private TextView textRatio;
    private RecyclerView recyclerview;
    private MessageAdapter messageAdapter;
    /**
     * switchCamera flips on each camera tap and is treated as true while the rear camera is
     * active; the torch can only be toggled while it is true, and switchFlash mirrors the torch
     * state.
     */
    private boolean switchCamera = false, switchFlash = false;
    /**
     * Backs the message list; the adapter is given this same list, so items are appended here and
     * the adapter is then notified.
     */
    private List<MessageBean> msgbeanList = new ArrayList<>();
    /**
     * Set once in initData from preferences and used as the name of both the RTC channel and the
     * RTM channel.
     */
    private String ChannelID = "";
    private RtcEngine mRtcEngine;
    private RtmChannel mRtmChannel;
    /**
     * Kept so the resolution toggle can build a replacement configuration and apply it to the
     * engine.
     */
    private VideoEncoderConfiguration videoEncoderConfiguration;

    @Override
    protected int getContentLayout() {
        // Creates the presenter that each usable location fix reports to through updatesite.
        mPresenter = new VideoPresenter(this);
        return R.layout.activity_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btCamera = findViewById(R.id.btCamera);
        btFlash = findViewById(R.id.btFlash);
        btRatio = findViewById(R.id.btRatio);
        frameView = findViewById(R.id.frameView);
        textRatio = findViewById(R.id.textRatio);

        messageAdapter = new MessageAdapter(this, msgbeanList);
        LinearLayoutManager conversationListViewManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(conversationListViewManager);
        recyclerview.setAdapter(messageAdapter);
        // Runs after frameView is looked up, so initWindows can read and change its layout params.
        initWindows();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ChannelID = String.valueOf(SpUtil.get("ChannelID", ""));
        // Without a channel there is nothing to join, so the activity shows a failure toast and
        // closes before any engine, channel or location client is created; locationClient then
        // stays null, which is why onStop and onRestart check it.
        if (ChannelID == null || ChannelID.isEmpty()) {
            ToastUtil.showShort(this, "加入频道失败！");
            finish();
            return;
        }
        // Marks the user as in a call; onDestroy sets it back to 0.
        User.getUser(this).callState = 1;
        initAgoraEngineAndJoinChannel();
        initLocation();
    }

    @Override
    protected void initEvent() {
        btCamera.setOnClickListener(this);
        btFlash.setOnClickListener(this);
        btRatio.setOnClickListener(this);
    }

    /**
     * Order matters: the engine must exist before the profile is applied, and the profile and
     * encoder settings are set before the channel is joined.
     */
    private void initAgoraEngineAndJoinChannel() {
        initializeAgoraEngine();
        setupVideoProfile();
        joinChannel();
    }

    private void initializeAgoraEngine() {
        try {
            // mRtcEventHandler is an instance field, so it is already built when this runs even
            // though it is declared further down.
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));

            // A failed engine creation is rethrown unchecked, ending the activity, because every
            // later step calls methods on mRtcEngine.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void setupVideoProfile() {
        //直播模式，主播角色
        mRtcEngine.setChannelProfile(1);
        mRtcEngine.setClientRole(1);
        mRtcEngine.enableAudio();
        mRtcEngine.enableVideo();
        mRtcEngine.setDefaultMuteAllRemoteAudioStreams(false);
        //配置视频编码：分辨率、帧率、码率、横屏固定
        videoEncoderConfiguration = new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_960x720,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE);
        mRtcEngine.setVideoEncoderConfiguration(videoEncoderConfiguration);

        //WebSdk进行互通
        mRtcEngine.enableWebSdkInteroperability(true);

        //美颜设置
        int level = 1;
        mRtcEngine.setBeautyEffectOptions(true, new BeautyOptions(
                level,
                0.5f,
                0.5f,
                0.5f));
    }

    private void joinChannel() {
        // The local preview is a SurfaceView created by the SDK and placed inside frameView;
        // setZOrderMediaOverlay puts it above other surfaces in the window.
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        surface.setZOrderMediaOverlay(true);
        frameView.addView(surface);
        mRtcEngine.enableLocalAudio(true);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surface, 2, User.getUser(this).index));
        // Joins with no token, using the user's index as the numeric uid, the same uid given to
        // the local canvas; the RTM text channel of the same name is joined right after, without
        // waiting for the RTC join result.
        mRtcEngine.joinChannel(null, ChannelID, "Extra Optional Data", User.getUser(this).index);
        joinRTMChannel();
    }

    /**
     * Receives engine callbacks; most of them only log, and onUserOffline is the one that changes
     * what the screen does.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            LogUtils.i(TAG, "onJoinChannelSuccess  channel:" + channel + "  uid:" + uid + "  elapsed:" + elapsed);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtils.i(TAG, "onRejoinChannelSuccess  channel:" + channel + "  uid:" + uid + "  elapsed:" + elapsed);
            super.onRejoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, final int width, final int height, int elapsed) {
            LogUtils.i(TAG, "onFirstRemoteVideoDecoded  uid:" + uid + "  width:" + width + "  height:" + height + "  elapsed:" + elapsed);
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            LogUtils.i(TAG, "onUserJoined  uid:" + uid + "  elapsed:" + elapsed);
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            LogUtils.i(TAG, "onUserOffline  uid:" + uid + "  reason:" + reason);

            // Any remote user leaving or dropping ends this screen, and onDestroy then leaves both
            // channels.
            finish();
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            LogUtils.i(TAG, "onUserMuteVideo  uid:" + uid + "  muted:" + muted);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            LogUtils.i(TAG, "onNetworkQuality  uid:" + uid + "  txQuality:" + txQuality + "  rxQuality:" + rxQuality);
            super.onNetworkQuality(uid, txQuality, rxQuality);
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            LogUtils.i(TAG, "onLocalVideoStats  stats:" + stats);
            super.onLocalVideoStats(stats);
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            LogUtils.i(TAG, "onRemoteVideoStats  stats:" + stats);
            super.onRemoteVideoStats(stats);
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            LogUtils.i(TAG, "onClientRoleChanged  oldRole:" + oldRole + "  newRole:" + newRole);
        }

        @Override
        public void onWarning(int warn) {
            LogUtils.i(TAG, "onWarning  warn:" + warn);

            super.onWarning(warn);
        }

        @Override
        public void onError(int err) {
            LogUtils.i(TAG, "onError  err:" + err);

            super.onError(err);
        }
    };

    public void joinRTMChannel() {
        // The RTM client comes from the application's chat manager; a null channel means creation
        // failed, so only a toast is shown and no join is tried.
        mRtmChannel = SuperviseApplication.getInstance().getChatManager().getRtmClient().createChannel(ChannelID, rtmChannelListener);
        if (mRtmChannel == null) {
            ToastUtil.showShort(this, "加入频道失败！");
        } else {
            // Passing this activity as the callback routes the join result to onSuccess or
            // onFailure.
            mRtmChannel.join(this);
        }
    }

    RtmChannelListener rtmChannelListener = new RtmChannelListener() {
        @Override
        public void onMessageReceived(final RtmMessage rtmMessage, final RtmChannelMember fromMember) {
            LogUtils.i(TAG, "rtmChannelListener  onMessageReceived:");
            // The list and the RecyclerView are only touched inside runOnUiThread, since this
            // listener can be called off the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessageBean messageBean = new MessageBean();
                    messageBean.message = rtmMessage.getText();
                    msgbeanList.add(messageBean);
                    // After the add, the new item sits at size minus one: with 3 messages already
                    // shown, the fourth is inserted and scrolled to at position 3.
                    messageAdapter.notifyItemInserted(msgbeanList.size() - 1);
                    recyclerview.scrollToPosition(msgbeanList.size() - 1);
                }
            });
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
            LogUtils.i(TAG, "rtmChannelListener  onMemberJoined:");
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
            LogUtils.i(TAG, "rtmChannelListener  onMemberLeft:");

        }
    };

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btCamera://摄像头

                // Each tap switches the camera; going back from the rear camera clears switchFlash
                // too, so the next flash tap starts from off.
                if (switchCamera) {
                    switchCamera = false;
                    switchFlash = false;
                } else {
                    switchCamera = true;
                }
                mRtcEngine.switchCamera();
                break;
            case R.id.btFlash://闪光灯
                // The torch is only offered while switchCamera is true, which the toast treats as
                // the rear camera being active.
                if (switchCamera) {
                    if (switchFlash) {
                        switchFlash = false;
                        mRtcEngine.setCameraTorchOn(false);
                    } else {
                        switchFlash = true;
                        mRtcEngine.setCameraTorchOn(true);
                    }
                } else {
                    ToastUtil.showShort(this, "请先开启后置摄像头！");
                }
                break;
            case R.id.btRatio://清晰度切换
                // The label shows the current quality and decides the next one: while it reads 超清
                // the stream is 960x720, so a tap applies 1920x1080 and the label changes to 蓝光;
                // any other label returns to 960x720 and 超清.
                if (textRatio.getText().toString().equals("超清")) {
                    videoEncoderConfiguration = new VideoEncoderConfiguration(
                            VideoEncoderConfiguration.VD_1920x1080,
                            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                            0,
                            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE);
                    textRatio.setText("蓝光");
                } else {
                    videoEncoderConfiguration = new VideoEncoderConfiguration(
                            VideoEncoderConfiguration.VD_960x720,
                            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                            0,
                            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE);
                    textRatio.setText("超清");
                }
                // The new configuration is applied to the running engine without leaving or
                // rejoining the channel.
                mRtcEngine.setVideoEncoderConfiguration(videoEncoderConfiguration);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void initWindows() {
        int mScreenWidth = Utils.getWindowsWidth(this);
        // Sizes the video frame to the full screen width at a 4:3 ratio, matching the 960x720
        // default: a width of 1080 gives a height of 1080 * 3 / 4 = 810, with integer division
        // dropping any fraction.
        int mHeight = mScreenWidth * 3 / 4;
        ViewGroup.LayoutParams para = frameView.getLayoutParams();
        // If the view has no layout params yet, its size from the layout file is kept.
        if (null != para) {
            para.height = mHeight;
            para.width = mScreenWidth;
            frameView.setLayoutParams(para);
        }
    }

    public void initLocation() {
        // Uses the application context rather than the activity; the listener registered here is
        // removed in onStop and added back in onRestart.
        locationClient = new LocationClient(SuperviseApplication.getInstance());
        locationClient.registerLocationListener(mListener);

        //设置定位的相关配置
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates are requested in bd09ll, so the longitude and latitude sent through
        // updatesite are in that system.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setOpenGps(true);
        option.setIsNeedAltitude(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    public LocationClient locationClient = null;
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline fixes are uploaded; null results and error codes are
            // dropped.
            if (null != location && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {

                // sb only gathers a readable summary for the debug log; it has no effect on what
                // is uploaded.
                StringBuffer sb = new StringBuffer(256);
                // The site is sent as longitude first, then latitude, joined by a comma, for
                // example 116.39,39.91, and is tagged with the user's nodeTag.
                String sSite = location.getLongitude() + "," + location.getLatitude();
                mPresenter.updatesite(User.getUser(VideoActivity.this).nodeTag, sSite);
                // Each POI name is followed by a semicolon, as in A;B;, before the type-specific
                // details are added.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                // Extra details depend on the fix type: GPS fixes add speed, satellite count,
                // altitude and accuracy status, network fixes add altitude only when present plus
                // the operator, and offline fixes add just a description.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    if (location.hasAltitude()) {
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());
                    }
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                LogUtils.d("locationErro", sb.toString());
            }
        }
    };

    @Override
    public void onSuccess(Void aVoid) {
        LogUtils.i(TAG, "RTM_onSuccess  responseInfo:");
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        // A failed RTM join is only reported by a toast; the video session keeps running.
        ToastUtil.showShort(this, "加入频道失败！");
    }

    /**
     * Tears down in the reverse of setup: the RTC channel is left and the engine destroyed, then
     * the RTM channel is left without a callback, released and cleared so it is not used again.
     */
    private void leaveChannel() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
        }
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            mRtmChannel.release();
            mRtmChannel = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Location updates stop as soon as the screen is no longer visible; onRestart starts them
        // again.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(mListener);
            locationClient.stop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only restarts updates if initLocation ran, pairing with the unregister and stop in
        // onStop.
        if (locationClient != null) {
            locationClient.registerLocationListener(mListener);
            locationClient.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the call state set in initData; it is written even when initData closed the
        // screen early.
        User.getUser(this).callState = 0;
        // leaveChannel checks each resource for null, so it does nothing for a channel that was
        // never set up.
        leaveChannel();
    }
}
