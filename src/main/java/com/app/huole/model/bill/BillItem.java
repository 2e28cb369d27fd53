/*
 * Serializable bill entry; act is typed Object, so it accepts any value.
 */
package com.app.huole.model.bill;

import java.io.Serializable;

public class BillItem implements Serializable {

    public String mid;
    public Object act;
    public String money;
    public String msg;
    public String datatime;
}
