/*
 * Serializable bill entry whose amount, date and text are all kept as strings.
 */
package com.app.huole.common.model.bills;

import java.io.Serializable;

public class Bill implements Serializable {
    public String fee;
    public String date;
    public String content;
}
