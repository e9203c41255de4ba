// Stand-in for Agora RTM's RtmChannelListener (io.agora.rtm.RtmChannelListener): what the other
// members of a joined channel do.
package io.agora.rtm;

public interface RtmChannelListener {

    void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);
}
