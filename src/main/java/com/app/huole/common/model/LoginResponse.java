/*
 * Login reply that adds a session id and a numeric user id to the common return fields.
 */
package com.app.huole.common.model;

import com.app.huole.common.model.base.BaseBean;

public class LoginResponse extends BaseBean {
    public String sid;
    public int uid;
}
