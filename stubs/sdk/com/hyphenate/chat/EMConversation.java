// Stand-in for the Hyphenate (Easemob) chat SDK's conversation: the messages exchanged with one
// user in this process.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final List<EMMessage> messages = new ArrayList<>();

    synchronized void append(EMMessage message) {
        messages.add(message);
    }

    /** The messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }
}
