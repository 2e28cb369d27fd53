/*
 * Plain title-and-content pair.
 */
package com.app.huole.common.model.newsflash;

public class GovernmentInfo {
    public String title;
    public String content;
}
