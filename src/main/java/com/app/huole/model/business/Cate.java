/*
 * Plain holder for one category's id and display name, both kept as strings.
 */
package com.app.huole.model.business;

public class Cate {
    public String cate_id;
    public String cate_name;
}
