/*
 * One review: thumbnail, text, time string, goods name and an int rank.
 */
package com.app.huole.model.comment;

public class CommentEntity {
    public String thumb;
    public String content;
    public String time;
    public String goods_name;
    public int rank;

}
