package com.app.huole.modelparameter.property;

public class HousePayBean {
//    house_id
//    owner_id
//    begin_ts 开始年月
//    end_ts 截止月
//    point 交费使用的积分数
    public String house_id ;
    /**
     * All values, amounts and dates included, are sent as Strings.
     */
    public String owner_id  ;
    public String begin_ts  ;
    public String end_ts  ;
    public String point  ;
    public String type  ;
    public String price  ;
}
