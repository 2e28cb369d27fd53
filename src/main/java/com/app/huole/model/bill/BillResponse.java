/*
 * Bill list response whose entries are a static, Serializable nested class, so they can be created
 * without an outer instance.
 */
package com.app.huole.model.bill;

import com.app.huole.common.model.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class BillResponse extends BaseBean {

    public List<BillItemEntity> lists;

    public static class BillItemEntity implements Serializable{
        public int id;
        public String money;
        public String msg;
        public String act;
        public String datatime;
    }
}
