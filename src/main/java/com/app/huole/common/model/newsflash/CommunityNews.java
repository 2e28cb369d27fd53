/*
 * Plain news entry with title, image, description and url.
 */
package com.app.huole.common.model.newsflash;

public class CommunityNews {
    public String title;
    public String img;
    public String desc;
    public String url;
}
