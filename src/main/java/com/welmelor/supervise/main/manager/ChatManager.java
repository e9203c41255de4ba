package com.welmelor.supervise.main.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welmelor.supervise.R;
import com.welmelor.supervise.home.ui.VideoActivity;
import com.welmelor.supervise.main.bean.User;
import com.welmelor.supervise.util.LogUtils;
import com.welmelor.supervise.util.SpUtil;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

/**
 * Holds the app's one RTM client. A peer message names the channel of a video supervision call:
 * the channel is stored under "ChannelID" and VideoActivity is opened on it, unless a call is
 * already running.
 */
public class ChatManager {
    private final static String TAG = ChatManager.class.getSimpleName();
    private Context mContext;
    private RtmClient mRtmClient;
    private AgoraListener agoraListener = new AgoraListener();

    public ChatManager(Context context) {
        mContext = context;
        try {
            mRtmClient = RtmClient.createInstance(mContext, mContext.getString(R.string.agora_app_id), mRtmClientListener);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));

            throw new RuntimeException("NEED TO check rtm sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    public RtmClient getRtmClient() {
        return mRtmClient;
    }

    /**
     * Logs the signed-in user in to RTM under the user's index, the same id the user has as RTC uid
     * in VideoActivity. Failures are only logged.
     */
    public void login() {
        mRtmClient.login(null, String.valueOf(User.getUser(mContext).index), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtils.i(TAG, "RTM login onSuccess");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                agoraListener.IMListener(errorInfo.getErrorCode());
            }
        });
    }

    private final RtmClientListener mRtmClientListener = new RtmClientListener() {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            LogUtils.i(TAG, "onConnectionStateChanged  state:" + state + "  reason:" + reason);
        }

        @Override
        public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
            LogUtils.i(TAG, "onMessageReceived  peerId:" + peerId);
            // A call that comes while VideoActivity runs (callState 1) opens nothing.
            if (User.getUser(mContext).callState == 1) {
                return;
            }
            SpUtil.put("ChannelID", rtmMessage.getText());
            Intent intent = new Intent(mContext, VideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    };
}
