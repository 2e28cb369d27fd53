/*
 * Holds a user's profile, balance and score. The profile strings start as "", so they can be read
 * without a null check unless a reply sets them to null.
 */
package com.app.huole.model.user;

import com.app.huole.common.model.base.BaseBean;

import java.io.Serializable;

public class UserInfoResponse extends BaseBean implements Serializable {


    /**
     * ico :
     * phone :
     * email :
     * address :
     * hobby :
     * cert_id :
     * nickname :
     * level :
     * cert_pic :
     * codename :
     * truename :
     */
    public String ico="";
    /**
     * An int flag with default 0, unlike the string fields around it.
     */
    public int isshop;
    public String phone="";
    public String email="";
    public String address="";
    public String hobby="";
    public String cert_id="";
    public String nickname="";
    public String level="";
    public String cert_pic="";
    public String codename="";
    public String truename="";

    /**
     * These four fields have no initializer, so money and username stay null, and score 0, until
     * set.
     */
    public String money;
    public String username;
    public int score;
    public String money_format;
}
