/*
 * Shared base for server replies: isSuccess is true only when retcode is 0, whatever status holds.
 */
package com.app.huole.common.model.base;

import java.io.Serializable;

public class BaseBean implements Serializable {
    final int SUCCESS = 0;
    public int retcode;
    public String retmsg;

    public int status;

    public boolean isSuccess() {
        return retcode == SUCCESS;
    }
}
