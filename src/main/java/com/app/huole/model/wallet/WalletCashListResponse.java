/*
 * Holds cash-record entries in which every value stays text, for example price "￥100" with its
 * currency sign and status "1".
 */
package com.app.huole.model.wallet;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class WalletCashListResponse extends BaseBean {

    //    {"lists":[{"datetime":"12-25","price":"￥100","trace_no":"72120432471919072307","status":"1"}]}

    public List<WalletCashItemEntity> lists;
    /**
     * Inner (non-static) class, so each instance is bound to an enclosing WalletCashListResponse.
     */
    public class WalletCashItemEntity{
        public String datetime;
        public String price;
        public String status;
        public String trace_no;
    }
}
