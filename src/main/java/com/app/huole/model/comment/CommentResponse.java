/*
 * Reply wrapping a list of CommentEntity reviews on top of BaseBean.
 */
package com.app.huole.model.comment;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class CommentResponse extends BaseBean {



    public List<CommentEntity> lists;
}
