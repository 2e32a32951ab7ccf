/*
 * Stands in for the chat model behind the backend's chat/send: the reply is computed from the
 * character's prompt and the user's message.
 */
package com.calbevik.backend;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FakeChat {

    private static final Pattern NAME = Pattern.compile("你是([^，,。！!？?\\s]{1,12})");
    private static final Pattern RELATION = Pattern.compile("我的([^，,。！!？?\\s]{1,8})");
    private static final String[] LINES = {
            "作为你的%s，我会一直陪着你。",
            "我认真想了想，你愿意多和我说说吗？",
            "听你这么说，我心里暖暖的。",
            "不管发生什么，你的%s都在这里。",
            "这让我想起我们一起聊天的时光。"
    };
    private static final String[] TOPICS = {
            "聊聊你最近看过的一部电影吧。",
            "如果明天放假一天，你想怎么过？",
            "说说你小时候最难忘的一件事。",
            "你最喜欢哪个季节？为什么？",
            "最近有什么让你开心的小事吗？"
    };

    private final AtomicInteger topicTurn = new AtomicInteger();

    String reply(String roleName, String prompt, String message) {
        if (message.startsWith("推荐话题")) {
            return "我们聊聊这个吧：" + TOPICS[Math.floorMod(topicTurn.getAndIncrement(), TOPICS.length)];
        }
        String name = find(NAME, prompt, roleName.isEmpty() ? "你的伙伴" : roleName);
        String relation = find(RELATION, prompt, "朋友");
        String line = String.format(LINES[Math.floorMod(message.hashCode(), LINES.length)], relation);
        return "我是" + name + "。你说“" + message + "”，" + line;
    }

    private static String find(Pattern pattern, String text, String fallback) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group(1) : fallback;
    }
}
