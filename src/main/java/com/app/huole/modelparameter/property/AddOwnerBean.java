/*
 * Request fields for adding a property owner; every value, including house_id and house_type, is
 * kept as a string.
 */
package com.app.huole.modelparameter.property;

public class AddOwnerBean {

//    TrueName
//    cret_id(身份证号)
//    house_id(小区编号,小区选择的可选参数)

    public String true_name;
    public String phone;
    public String cret_id;
    public String house_id  ;
    public String house_type  ;
    public String uid;
    public String sid;
}
