/*
 * Plain title-and-content pair.
 */
package com.app.huole.common.model.newsflash;

public class GovernmentNews {
    public String title;
    public String content;
}
