/*
 * Reply listing delivery methods; DeliveryEntity is Serializable, so one entry can be serialized
 * on its own. Unlike DeliverysEntity in CheckOutResponse, here status, sort and insure are ints.
 */
package com.app.huole.model.delivery;

import com.app.huole.common.model.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class DeliveryListResponse extends BaseBean {

    public static class DeliveryEntity implements Serializable{

        public int id;
        public String name;
        public String descript;
        public String weight;
        public String type;
        public int status;
        public String weightprice;
        public int sort;
        public String pays;
        public int insure;
        public String enname;
    }

    public List<DeliveryEntity> lists;
}
