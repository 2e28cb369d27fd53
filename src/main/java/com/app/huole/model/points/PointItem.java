/*
 * Holds a points reply: a points total and a list of PointsEntity records, each with a
 * description, time, points amount and act code. There is no logic; the fields are read directly.
 */
package com.app.huole.model.points;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class PointItem extends BaseBean {

//    {"points":"0","lists":[{"id":"60","descript":"偶尔范德萨发给对方","time":"2010-11-22 09:07:37","pay_points":"21","user_id":"17","act":"1"},{"id":"59","descript":"来发个红包封皮","time":"2010-11-21 13:31:45","pay_points":"1","user_id":"17","act":"1"}]}
    public int points;
    public List<PointsEntity> lists;
    public static class PointsEntity {
        public String id;
        public String descript;
        public String time;
        public int pay_points;
        public int user_id;
        /**
         * act is kept as text, such as "1", rather than parsed to a number.
         */
        public String act;
    }
}
