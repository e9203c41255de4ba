// Stand-in for Agora RTM's RtmClient (io.agora.rtm.RtmClient): an in-process message service.
// Clients log in by user id; a message sent to a peer reaches the listener of the client logged in
// under that id (or waits for its login when offline messaging is asked for); channels made here
// pass messages between their joined members. Every callback and event comes on the main thread.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmClient {

    static final Object LOCK = new Object();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    // logged-in clients by user id
    private static final Map<String, RtmClient> online = new HashMap<>();
    // messages waiting for a peer's login: {from, text}
    private static final Map<String, List<String[]>> waiting = new HashMap<>();
    // joined channels by channel id
    static final Map<String, List<RtmChannel>> channels = new HashMap<>();

    private final Context context;
    private final String appId;
    private final RtmClientListener listener;
    private final Map<String, RtmChannel> ownChannels = new HashMap<>();
    String userId;

    private RtmClient(Context context, String appId, RtmClientListener listener) {
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    /**
     * The context and appId are stored but never used here; the stub connects to no server.
     */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(context, appId, listener);
    }

    /** Logs in as userId; a client already logged in under it is logged out (state 5, reason 8). */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (this.userId != null) {
                fail(callback, 208, "already logged in");
                return;
            }
            if (userId == null || userId.trim().isEmpty() || userId.length() > 64) {
                fail(callback, 209, "invalid user id");
                return;
            }
            RtmClient previous = online.put(userId, this);
            if (previous != null) {
                previous.dropLogin();
                previous.connectionChanged(5, 8);
            }
            this.userId = userId;
            succeed(callback);
            connectionChanged(3, 2);
            List<String[]> messages = waiting.remove(userId);
            if (messages != null) {
                for (String[] message : messages) {
                    receive(message[1], message[0]);
                }
            }
        }
    }

    /** Logs out, leaving every joined channel. */
    public void logout(ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, 108, "not logged in");
                return;
            }
            online.remove(userId);
            dropLogin();
            succeed(callback);
            connectionChanged(1, 5);
        }
    }

    public RtmMessage createMessage() {
        return new RtmMessage(null);
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> callback) {
        sendMessageToPeer(peerId, message, null, callback);
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options,
                                  ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, 1003, "not logged in");
                return;
            }
            if (peerId == null || message == null) {
                fail(callback, 400, "no peer or message");
                return;
            }
            RtmClient peer = online.get(peerId);
            if (peer != null) {
                peer.receive(message.getText(), userId);
            } else if (options != null && options.enableOfflineMessaging) {
                List<String[]> messages = waiting.get(peerId);
                if (messages == null) {
                    messages = new ArrayList<>();
                    waiting.put(peerId, messages);
                }
                messages.add(new String[]{userId, message.getText()});
            } else {
                fail(callback, 703, "peer offline");
                return;
            }
            succeed(callback);
        }
    }

    /** A channel of this client; null for an empty id or one this client already has. */
    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        synchronized (LOCK) {
            if (channelId == null || channelId.isEmpty() || ownChannels.containsKey(channelId)) {
                return null;
            }
            RtmChannel channel = new RtmChannel(this, channelId, channelListener);
            ownChannels.put(channelId, channel);
            return channel;
        }
    }

    /** Logs out and drops this client's channels. */
    public void release() {
        synchronized (LOCK) {
            if (userId != null) {
                logout(null);
            }
            for (RtmChannel channel : new ArrayList<>(ownChannels.values())) {
                channel.release();
            }
        }
    }

    void forget(RtmChannel channel) {
        ownChannels.remove(channel.channelId);
    }

    private void dropLogin() {
        for (RtmChannel channel : ownChannels.values()) {
            channel.leaveQuietly();
        }
        userId = null;
    }

    private void receive(final String text, final String from) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onMessageReceived(new RtmMessage(text), from);
            }
        });
    }

    private void connectionChanged(final int state, final int reason) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConnectionStateChanged(state, reason);
            }
        });
    }

    static void post(Runnable event) {
        handler.post(event);
    }

    static void succeed(final ResultCallback<Void> callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(null);
                }
            });
        }
    }

    static void fail(final ResultCallback<Void> callback, int code, String description) {
        if (callback != null) {
            final ErrorInfo error = new ErrorInfo(code, description);
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(error);
                }
            });
        }
    }
}
