/*
 * Same shape as FillInMobileResponse but with its own ResultEntity, so the two result types are
 * not interchangeable.
 */
package com.app.huole.model.fillin;

import com.app.huole.common.model.base.BaseBean;

public class FillPhoneResponse extends BaseBean {


    public static class ResultEntity {
        public double inprice;
        public String game_area;
        public String cardname;
        public String cardid;
    }

    public ResultEntity result;
}
