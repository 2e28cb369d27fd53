/*
 * Carries the bank details true_name, cret_id, bankname and bankno as plain strings.
 */
package com.app.huole.model.user;

import com.app.huole.common.model.base.BaseBean;

public class BankInfoResponse extends BaseBean {

    public String true_name;
    public String cret_id;
    public String bankname;
    public String bankno;
}
