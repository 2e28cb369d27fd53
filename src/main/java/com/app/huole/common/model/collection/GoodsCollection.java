/*
 * Serializable saved-goods entry with thumbnail, title, text and a double price.
 */
package com.app.huole.common.model.collection;

import java.io.Serializable;

public class GoodsCollection implements Serializable {
    public String thumb;
    public String title;
    public String content;
    public double price;
}
