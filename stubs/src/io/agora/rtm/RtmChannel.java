// Stand-in for Agora RTM's RtmChannel (io.agora.rtm.RtmChannel): a channel of one RtmClient. Once
// joined, its messages reach the other joined members, and they are told of its joining and
// leaving.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

public class RtmChannel {

    private final RtmClient client;
    final String channelId;
    private final RtmChannelListener listener;
    private String memberId;
    private boolean released;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    /** Joins as the client's user; refused (300) once released, 1003 before login. */
    public void join(ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (released) {
                RtmClient.fail(callback, 300, "channel released");
                return;
            }
            if (client.userId == null) {
                RtmClient.fail(callback, 1003, "not logged in");
                return;
            }
            if (memberId == null) {
                memberId = client.userId;
                List<RtmChannel> members = RtmClient.channels.get(channelId);
                if (members == null) {
                    members = new ArrayList<>();
                    RtmClient.channels.put(channelId, members);
                }
                final RtmChannelMember joined = new RtmChannelMember(memberId, channelId);
                for (final RtmChannel other : members) {
                    RtmClient.post(new Runnable() {
                        @Override
                        public void run() {
                            other.listener.onMemberJoined(joined);
                        }
                    });
                }
                members.add(this);
            }
            RtmClient.succeed(callback);
        }
    }

    /** Leaves the channel; 602 when not in it. The callback may be null. */
    public void leave(ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (memberId == null) {
                RtmClient.fail(callback, 602, "not in the channel");
                return;
            }
            leaveQuietly();
            RtmClient.succeed(callback);
        }
    }

    /** Sends to every other joined member; 400 when not in the channel. */
    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (memberId == null || message == null) {
                RtmClient.fail(callback, 400, "not in the channel");
                return;
            }
            final String text = message.getText();
            final RtmChannelMember from = new RtmChannelMember(memberId, channelId);
            for (final RtmChannel other : RtmClient.channels.get(channelId)) {
                if (other != this) {
                    RtmClient.post(new Runnable() {
                        @Override
                        public void run() {
                            other.listener.onMessageReceived(new RtmMessage(text), from);
                        }
                    });
                }
            }
            RtmClient.succeed(callback);
        }
    }

    /** Leaves if joined; the channel can't be joined again and the client may create it anew. */
    public void release() {
        synchronized (RtmClient.LOCK) {
            leaveQuietly();
            released = true;
            client.forget(this);
        }
    }

    void leaveQuietly() {
        if (memberId == null) {
            return;
        }
        List<RtmChannel> members = RtmClient.channels.get(channelId);
        members.remove(this);
        if (members.isEmpty()) {
            RtmClient.channels.remove(channelId);
        }
        final RtmChannelMember left = new RtmChannelMember(memberId, channelId);
        for (final RtmChannel other : members) {
            RtmClient.post(new Runnable() {
                @Override
                public void run() {
                    other.listener.onMemberLeft(left);
                }
            });
        }
        memberId = null;
    }
}
