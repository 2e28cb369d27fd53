/*
 * Declares no fields of its own, so everything it carries is inherited from BaseBean.
 */
package com.app.huole.model.points;

import com.app.huole.common.model.base.BaseBean;

public class PointListResponse extends BaseBean {

}
