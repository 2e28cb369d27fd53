package com.app.huole.model.property;

import com.app.huole.common.model.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Slots are text such as "09:00 --- 10:00", starting every half hour; the sample's last slot is
 * shorter, 21:00 --- 21:22.
 */
public class TimeResponse extends BaseBean {


    /**
     * {"lists":[{"time":"09:00 --- 10:00"},{"time":"09:30 --- 10:30"},{"time":"10:00 --- 11:00"},{"time":"10:30 --- 11:30"},{"time":"11:00 --- 12:00"},{"time":"11:30 --- 12:30"},{"time":"12:00 --- 13:00"},{"time":"12:30 --- 13:30"},{"time":"13:00 --- 14:00"},{"time":"13:30 --- 14:30"},{"time":"14:00 --- 15:00"},{"time":"14:30 --- 15:30"},{"time":"15:00 --- 16:00"},{"time":"15:30 --- 16:30"},{"time":"16:00 --- 17:00"},{"time":"16:30 --- 17:30"},{"time":"17:00 --- 18:00"},{"time":"17:30 --- 18:30"},{"time":"18:00 --- 19:00"},{"time":"18:30 --- 19:30"},{"time":"19:00 --- 20:00"},{"time":"19:30 --- 20:30"},{"time":"20:00 --- 21:00"},{"time":"20:30 --- 21:30"},{"time":"21:00 --- 21:22"}]}

     */

    public List<TimeEntity> lists;

    public static class TimeEntity {
        public String time;
    }

    /**
     * The slot texts, in the order the server sent them.
     */
    public List<String> times() {
        List<String> times = new ArrayList<>();
        for (TimeEntity slot : lists) {
            times.add(slot.time);
        }
        return times;
    }

}
