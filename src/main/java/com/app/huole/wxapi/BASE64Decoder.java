/*
 * Reads the whole stream into memory, then decodes it with Android's Base64 in DEFAULT mode. An
 * empty stream raises CEStreamExhausted, and malformed text raises CEFormatException with the
 * decoder's message.
 */
package com.app.huole.wxapi;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes Base64 text (line breaks allowed) read from a stream.
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(InputStream in) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // The stream is read to its end but is not closed here.
        while ((read = in.read(buffer)) != -1) {
            text.write(buffer, 0, read);
        }
        if (text.size() == 0) {
            throw new CEStreamExhausted();
        }
        try {
            return Base64.decode(text.toByteArray(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new CEFormatException(e.getMessage());
        }
    }
}
