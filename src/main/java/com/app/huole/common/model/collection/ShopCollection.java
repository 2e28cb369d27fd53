/*
 * Serializable saved-shop entry with name, a long collection count, key, star count, type and
 * level.
 */
package com.app.huole.common.model.collection;

import java.io.Serializable;

public class ShopCollection implements Serializable {
    public String shopName;
    public long collectionCount;
    public String key;
    public int startsCount;
    public int type;
    public int level;
}
