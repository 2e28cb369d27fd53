package com.app.huole.modelparameter.user;

/**
 * Same keys as UserInfoResponse, but these fields start null rather than empty.
 */
public class UpdateUserBean {


//    ico
//    phone
//    email
//    address
//    hobby(爱好)
//    cert_id
//    cert_pic
//    nickname


    public String ico;
    public String phone;
    public String email;
    public String address;
    public String hobby;
    public String cert_id;
    public String cert_pic;
    public String nickname;
}
