/*
 * Request fields for a donation, all strings except isanonymous. take_ts is kept as one
 * comma-separated string, such as "222,221,22".
 */
package com.app.huole.modelparameter.address;

public class DonationBean {

//    desc
//    address
//    content
//    title
//    phone
//    take_ts(222,221,22)
//    isanonymous（0是匿名,1是不匿名）

    public String take_ts;
    public int isanonymous;
    public String title;
    public String desc;
    public String address;
    public String phone;
    public String content;
    public String uid;
    public String sid;
}
