/*
 * Reply carrying one ResultEntity with an inprice double and the card's name, id and game_area
 * strings.
 */
package com.app.huole.model.fillin;

import com.app.huole.common.model.base.BaseBean;

public class FillInMobileResponse extends BaseBean {


    public static class ResultEntity {
        public double inprice;
        public String game_area;
        public String cardname;
        public String cardid;
    }

    public ResultEntity result;
}
