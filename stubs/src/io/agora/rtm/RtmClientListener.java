// Stand-in for Agora RTM's RtmClientListener (io.agora.rtm.RtmClientListener): a client's
// connection changes and the messages peers send it.
package io.agora.rtm;

public interface RtmClientListener {

    /** state 1 disconnected, 3 connected, 5 aborted; reason 2 login, 5 logout, 8 logged in elsewhere. */
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);
}
