package com.solrera.mgmg.model;

/**
 * A character card: passed to ChatActivity as JSON (Gson) under the "DATA" extra, where the chat
 * reads its name, prompt, intro and voice.
 */
public class ChatListData {
    private String roleName;
    private String avatarUrl;
    private String prompt;
    private String chatCount;
    private int number;
    private String intro;
    private int gender;
    private String voiceType;

    /**
     * @param chatCount label such as "523.7万人聊过"
     * @param number    the character's place in its list, 1 to 14
     * @param intro     the long introduction shown at the top of the chat
     * @param gender    0 boyfriend, 1 girlfriend
     * @param voiceType the speech voice used for the character's spoken replies
     */
    public ChatListData(String roleName, String avatarUrl, String prompt, String chatCount, int number,
                        String intro, int gender, String voiceType) {
        this.roleName = roleName;
        this.avatarUrl = avatarUrl;
        this.prompt = prompt;
        this.chatCount = chatCount;
        this.number = number;
        this.intro = intro;
        this.gender = gender;
        this.voiceType = voiceType;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getIntro() {
        return intro;
    }

    public String getVoiceType() {
        return voiceType;
    }
}
