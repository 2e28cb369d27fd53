/*
 * Plain title-and-content pair.
 */
package com.app.huole.common.model.newsflash;

public class PropertyNews {
    public String title;
    public String content;
}
