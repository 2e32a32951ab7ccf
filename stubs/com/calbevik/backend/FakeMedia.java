/*
 * Stands in for the backend's media hosting: computed FM audio (a short sine tone as WAV) and the
 * promote web page.
 */
package com.calbevik.backend;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class FakeMedia {

    private static final int RATE = 8000;

    private FakeMedia() {
    }

    /** One second of 8 kHz mono 16-bit PCM. */
    static byte[] wav(int hz) {
        int samples = RATE;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put(ascii("RIFF")).putInt(36 + samples * 2).put(ascii("WAVE"));
        b.put(ascii("fmt ")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put(ascii("data")).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / RATE) * 8000));
        }
        return b.array();
    }

    static byte[] promotePage() {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>限时福利</title></head>"
                + "<body><h1>限时福利</h1><p>开通会员，畅聊无限。</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
