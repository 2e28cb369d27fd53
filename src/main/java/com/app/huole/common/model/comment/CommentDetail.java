/*
 * Plain record of one comment: shop, star count, user, text and date.
 */
package com.app.huole.common.model.comment;

public class CommentDetail {
    public String commentShop;
    public int startsCount;
    public String commentUser;
    public String commentContent;
    public String commentDate;
}
