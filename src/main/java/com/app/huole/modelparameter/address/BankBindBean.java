/*
 * Request fields for binding a bank card: the four bank fields plus uid, all as strings.
 */
package com.app.huole.modelparameter.address;

public class BankBindBean {

//
//    true_name
//    cret_id
//    bankname
//    bankno

    public String bankname;
    public String bankno;
    public String true_name;
    public String cret_id;
    public String uid;
}
