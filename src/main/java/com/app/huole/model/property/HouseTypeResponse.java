/*
 * Holds house types as id and name pairs, such as id "1" with name 小区出租; ids stay strings.
 */
package com.app.huole.model.property;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class HouseTypeResponse extends BaseBean {

    //    {"lists":[{"id":"1","name":"小区出租"},{"id":"2","name":"小区出售"}]}
    public List<HouseTypeEntity> lists;

    public static class HouseTypeEntity {
        public String id;
        public String name;
    }
}
