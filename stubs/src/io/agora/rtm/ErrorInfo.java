// Stand-in for Agora RTM's ErrorInfo (io.agora.rtm.ErrorInfo): why a call failed. The codes are
// those the app's AgoraListener names: 108 logout while logged out, 208 login while logged in,
// 209 bad user id, 300 channel join refused, 400 message not sent, 602 not in the channel,
// 703 peer offline, 1003 not logged in.
package io.agora.rtm;

public class ErrorInfo {

    private final int errorCode;
    private final String errorDescription;

    ErrorInfo(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorDescription;
    }
}
