/*
 * Article detail response with title, body content, type id, publish time and description.
 */
package com.app.huole.model.article;

import com.app.huole.common.model.base.BaseBean;

public class ArticleDetailResponse extends BaseBean{

    public String content;
    public String title;
    public String typeid;
    public String published_at;
    public String desc;
}
