/*
 * City record that is also its own Comparator, ordering cities by first_letter without regard to
 * case.
 */
package com.app.huole.model.citylist;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class CityEntity implements Comparator<CityEntity>, Serializable {


    public static class SmallCityEntity {
        public int street_id;
        public String street_name;
    }

    public String area_name;
    public int area_id;
    public int region_id;
    public String region_name;
    public int hot_city;
    public String first_letter;
    public List<SmallCityEntity> sub;
    public int isdefault;
    @Override
    public int compare(CityEntity o1, CityEntity o2) {

        // Throws NullPointerException if first_letter on o1 is null. The instance this is called
        // on plays no part, so any CityEntity can serve as the comparator.
        return o1.first_letter.compareToIgnoreCase(o2.first_letter);

    }
}
