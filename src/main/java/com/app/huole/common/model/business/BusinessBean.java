/*
 * Plain holder for a business name, grade, two counts and descriptive text.
 */
package com.app.huole.common.model.business;

public class BusinessBean {
    public String grade;
    public int statsCount;
    public String name;
    public int count;
    public String content;
}
