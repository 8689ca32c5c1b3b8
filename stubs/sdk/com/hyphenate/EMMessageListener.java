// Stand-in for the Hyphenate (Easemob) chat SDK's message listener, which can't be had here.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
