/*
 * Serializable summary of one nearby business: name, image, int point and level, tags, distance as
 * a double, and a type code.
 */
package com.app.huole.model.business.near;

import java.io.Serializable;

public class BusinessItem implements Serializable {

    public String id;
    public String name;
    public String img;
    public int  point;
    public int level;
    public String tags;
    public double distance;
    public int type;//1是：区域代理，2是：联盟网点

}
