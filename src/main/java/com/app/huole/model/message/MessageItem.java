package com.app.huole.model.message;

import java.io.Serializable;

/**
 * Implements Serializable; every field, id included, is held as a String.
 */
public class MessageItem implements Serializable {

    /**
     * id : 2
     * title : 系统消息title
     * content : 系统消息content
     * date : 三天以前
     * source : 系统
     */
    public String id;
    public String title;
    public String content;
    public String date;
    public String source;
}
