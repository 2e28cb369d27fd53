/*
 * Response wrapping one result that holds province, city and two coded fields, plus a list of
 * items with the same four fields.
 */
package com.app.huole.model.illegal;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class IllegalResponse extends BaseBean {

    public IllegalResponseResult result;

    public static class IllegalResponseResultItem{
        String city;
        String hphm;
        String hpzl;
        String province;
    }
    public static class IllegalResponseResult{
        String city;
        String hphm;
        String hpzl;
        String province;
        public List<IllegalResponseResultItem> lists;
    }
}
