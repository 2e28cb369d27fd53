/*
 * Business profile response with icon, level, name, contact, phone, address and opening time.
 */
package com.app.huole.model.biz;

import com.app.huole.common.model.base.BaseBean;

public class BizInfoResponse extends BaseBean {

    public String ico;
    public String level;
    public String bizname;
    public String contact;
    public String tel;
    public String address;
    public String open_time;
}
