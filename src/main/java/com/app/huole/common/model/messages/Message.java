/*
 * Serializable message record with an int kind, date, source and content.
 */
package com.app.huole.common.model.messages;

import java.io.Serializable;

public class Message implements Serializable {
    public int what;
    public String date;
    public String source;
    public String content;
}
