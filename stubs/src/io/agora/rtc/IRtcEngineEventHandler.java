// Stand-in for Agora RTC's event handler (io.agora.rtc.IRtcEngineEventHandler): what an RtcEngine
// tells its user; every event does nothing unless overridden.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /**
     * Empty here, while Agora's LocalVideoStats and RemoteVideoStats carry fields such as bit
     * rates and frame rates.
     */
    public static class LocalVideoStats {
    }

    public static class RemoteVideoStats {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }
}
