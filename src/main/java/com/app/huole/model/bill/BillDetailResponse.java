/*
 * Single bill detail response: title, message, action, time and money, all held as strings.
 */
package com.app.huole.model.bill;

import com.app.huole.common.model.base.BaseBean;

public class BillDetailResponse extends BaseBean {

    public String msg;
    public String act;
    public String datatime;
    public String title;
    public String money;
}
