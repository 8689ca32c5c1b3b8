// Stand-in for the Hyphenate (Easemob) chat SDK's chat manager: messages are kept per
// conversation in this process, and a test or try delivers an incoming one with receive().
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private final List<EMMessageListener> listeners = new ArrayList<>();
    private final Map<String, List<EMMessage>> conversations = new HashMap<>();

    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The messages exchanged with that user, oldest first. */
    public synchronized List<EMMessage> getConversation(String userName) {
        List<EMMessage> list = conversations.get(userName);
        return list == null ? Collections.<EMMessage>emptyList() : new ArrayList<>(list);
    }

    public synchronized void sendMessage(EMMessage message) {
        keep(message.getTo(), message);
    }

    /** Delivers an incoming message, as the chat server would. */
    public void receive(EMMessage message) {
        synchronized (this) {
            keep(message.getFrom(), message);
        }
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : new ArrayList<>(listeners)) {
            listener.onMessageReceived(messages);
        }
    }

    private void keep(String userName, EMMessage message) {
        List<EMMessage> list = conversations.get(userName);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(userName, list);
        }
        list.add(message);
    }
}
