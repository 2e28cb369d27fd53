/*
 * Request fields for submitting a repair, tied to a house_id and to the uid and sid values.
 */
package com.app.huole.modelparameter.repair;

public class AddRepairBean {


//    house_id  //小区ID
//    phone
//     title
//     content


    public String house_id;
    public String phone;
    public String title;
    public String content;
    public String uid;
    public String sid;
}
