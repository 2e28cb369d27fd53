/*
 * Reply listing categories; each CateEntity pairs a numeric house_id with its house_name.
 */
package com.app.huole.model.cate;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class CateListResponse extends BaseBean {


    public static class CateEntity {
        public int house_id;
        public String house_name;
    }

    public List<CateEntity> lists;
}
