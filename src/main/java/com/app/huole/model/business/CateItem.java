/*
 * Top-level category with string id and name, plus its child categories in sub.
 */
package com.app.huole.model.business;

import java.util.List;

public class CateItem {
    public String  cate_id;
    public String cate_name;
    public List<Cate> sub;

}
