package com.app.huole.modelparameter.address;

public class AddAddressBean {


// 	 * address             地址
// 	 * city             城市
// 	 * district             街区
// 	 * zipcode             邮编
// 	 * mobile             手机
// 	 * addressname             下单提交用户名称
// 	 * uid             用户id


    public String uid;
    /**
     * Holds the name of the person submitting the order; province is sent alongside city and
     * district.
     */
    public String addressname;
    public String address;
    public String city;
    public String district;
    public String zipcode;
    public String mobile;
    public String province;
}
