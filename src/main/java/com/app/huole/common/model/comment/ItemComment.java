/*
 * Plain comment summary with title, star count, text and date.
 */
package com.app.huole.common.model.comment;

public class ItemComment {
    public String title;
    public int startsCount;
    public String comment;
    public String date;
}
