/*
 * Holds a message detail reply as a list of entries and offers a helper that returns the first
 * entry or null.
 */
package com.app.huole.model.message;

import com.app.huole.common.model.base.BaseBean;
import com.valroto.library.utils.GenericUtil;

import java.util.List;

public class MessageDetailResponse extends BaseBean {

    public List<DetailEntity> detail;

    /**
     * Returns element 0 unless GenericUtil.isEmpty reports the list empty, in which case it
     * returns null, so callers must check the result before use.
     */
    public DetailEntity getFirstDetail() {
        return !GenericUtil.isEmpty(detail) ? detail.get(0) : null;
    }

    /**
     * Inner (non-static) class, so each instance is bound to an enclosing MessageDetailResponse.
     */
    public class DetailEntity {

        /**
         * id : 4
         * title : 系统消息title
         * content : 系统消息content
         * created_at : 2015-07-16 15:34:16
         * updated_at : 2015-07-16 15:34:19
         * type : 0
         * status : 2
         * user_id : 14
         */
        public int id;
        public String title;
        public String content;
        public String created_at;
        public String updated_at;
        public int type;
        public int status;
        public int user_id;
    }
}
