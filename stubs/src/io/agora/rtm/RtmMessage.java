// Stand-in for Agora RTM's RtmMessage (io.agora.rtm.RtmMessage): a text message, made by
// RtmClient.createMessage.
package io.agora.rtm;

public class RtmMessage {

    private String text;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
