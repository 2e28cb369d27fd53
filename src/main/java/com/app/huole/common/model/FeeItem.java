/*
 * Plain serializable record holding a named, typed entry and the house, cart, owner and property
 * ids it belongs to.
 */
package com.app.huole.common.model;

import java.io.Serializable;

public class FeeItem implements Serializable {
    public int id;
    public String name;
    public String type;
    public String typename;
    public int typeInt;
    public int house_id;
    public String house_name;
    public int cart_id;
    public int owner_id;
    public int property_id;
}
