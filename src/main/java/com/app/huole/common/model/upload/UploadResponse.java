/*
 * Upload reply adding two file-related strings to the common return fields.
 */
package com.app.huole.common.model.upload;

import com.app.huole.common.model.base.BaseBean;

public class UploadResponse extends BaseBean {
    public String tmp;
    public String file;
}
