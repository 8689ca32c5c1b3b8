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
    private final Map<String, EMConversation> conversations = new HashMap<>();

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

    /** The conversation with that user, or null when no message has been exchanged. */
    public synchronized EMConversation getConversation(String userName) {
        return conversations.get(userName);
    }

    public synchronized void sendMessage(EMMessage message) {
        keep(message.getTo(), message);
    }

    /** Delivers an incoming text message to the logged-in user, as the chat server would. */
    public void receive(String from, String text) {
        EMMessage message = new EMMessage(from, EMClient.getInstance().getCurrentUser(), new EMTextMessageBody(text));
        synchronized (this) {
            keep(message.getFrom(), message);
        }
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : new ArrayList<>(listeners)) {
            listener.onMessageReceived(messages);
        }
    }

    private void keep(String userName, EMMessage message) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(userName, conversation);
        }
        conversation.append(message);
    }
}
