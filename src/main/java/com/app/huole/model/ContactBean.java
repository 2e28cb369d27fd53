/*
 * Plain holder for a contact's name and phone number.
 */
package com.app.huole.model;

public class ContactBean {
    public String contactName;
    public String contactPhone;
}
