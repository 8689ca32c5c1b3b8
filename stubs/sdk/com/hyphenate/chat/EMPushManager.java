// Stand-in for the Hyphenate (Easemob) chat SDK's push manager: keeps the push nickname.
package com.hyphenate.chat;

public class EMPushManager {

    private String pushNickname;

    public void updatePushNickname(String nickname) {
        pushNickname = nickname;
    }

    public String getPushNickname() {
        return pushNickname;
    }
}
