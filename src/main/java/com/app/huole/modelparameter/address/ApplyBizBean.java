package com.app.huole.modelparameter.address;

public class ApplyBizBean {

//    biz_license': '营业执照信息',
//            'cate_id': '商家行业',
//            'bizname': '商家名称',
//            'city_id': '区域ID',
//            'address': '商家地址',
//            'open_time': '营业时间',
//            'xpoint': 'x坐标',
//            'ypoint': 'y坐标',
//            'contact': '联系人',
//            'tel': '联系电话'


    public String biz_license;
    public String cate_id;
    public String bizname;
    public String city_id;
    public String address;
    public String open_time;
    /**
     * Coordinates are kept as Strings, so no numeric parsing or range check happens here.
     */
    public String xpoint;
    public String ypoint;
    public String contact;
    public String tel;
    public String uid;
    public String sid;
}
