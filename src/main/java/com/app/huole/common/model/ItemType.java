/*
 * Node of a two-level type tree: a name plus child nodes of the same class in secondTypes.
 */
package com.app.huole.common.model;

import java.util.List;

public class ItemType {
    public String name;
    public List<ItemType> secondTypes;
}
