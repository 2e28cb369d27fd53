/*
 * Withdrawal record with date, text, price, and status as both text and int.
 */
package com.app.huole.common.model.cash;

public class ItemWithdraw {
    public String date;
    public String content;
    public String price;
    public String status;
    public int statusInt;
}
