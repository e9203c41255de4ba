// Stand-in for Agora RTM's SendMessageOptions (io.agora.rtm.SendMessageOptions): with offline
// messaging on, a message to a peer that is not logged in waits for its next login.
package io.agora.rtm;

public class SendMessageOptions {

    public boolean enableOfflineMessaging;
}
