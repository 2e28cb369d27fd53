/*
 * Serializable address with contact name and phone, region parts and a checked flag.
 */
package com.app.huole.common.model.address;

import java.io.Serializable;

public class AddressItem implements Serializable {
    public String address;
    public String addressName;
    public String userName;
    public String userPhone;
    public String province;
    public String city;
    public String area;
    public boolean isChecked;

    /**
     * Joins province, city and area with no separator; a null part shows up as the text "null".
     */
    public String getProvinceCityArea() {
        return String.format("%s%s%s", province, city, area);
    }
}
