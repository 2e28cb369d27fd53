/*
 * Plain record with date, content and source text.
 */
package com.app.huole.common.model.points;

public class Point {
    public String date;
    public String content;
    public String source;
}
