/*
 * Advert response with two lists, advs and indexadvs; each list has a getter that pulls out just
 * the img values.
 */
package com.app.huole.model.aihuole;

import com.app.huole.common.model.base.BaseBean;
import com.valroto.library.utils.GenericUtil;

import java.util.List;

public class IndexAds extends BaseBean {

    public List<AdvsEntity> advs;

    /**
     * Returns null, not an empty array, when GenericUtil.isEmpty reports advs as empty. Otherwise
     * returns the img values in list order, which may include nulls.
     */
    public String[] getImgList() {
        if (GenericUtil.isEmpty(advs)) {
            return null;
        }
        String[] imgs = new String[advs.size()];
        for (int i = 0; i < advs.size(); i++) {
            imgs[i] = advs.get(i).img;
        }
        return imgs;
    }

    public List<IndexAds.AdvsEntity> indexadvs;

    /**
     * Same extraction as getImgList, applied to indexadvs.
     */
    public String[] getIndexImgList() {
        if (GenericUtil.isEmpty(indexadvs)) {
            return null;
        }
        String[] imgs = new String[indexadvs.size()];
        for (int i = 0; i < indexadvs.size(); i++) {
            imgs[i] = indexadvs.get(i).img;
        }
        return imgs;
    }

    public class AdvsEntity {
        public int id;
        public String img;
        public int type;
        public String name;
        public DataEntity data;
    }

    public class DataEntity {
        public int data_id;
    }
}
