/*
 * Request fields for filing a complaint. imglist holds comma-separated image ids, such as "1,2",
 * in one string.
 */
package com.app.huole.modelparameter.complain;

public class ComplainBean {

    public String uid;
    public String phone;
    public String sid;//小区ID
    public String imglist;//非必填；1,2图片ID
    public String title;
    public String desc;
    public String meo;
    public String order_sn;
    public String property_id;
}
