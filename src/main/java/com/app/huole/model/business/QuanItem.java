/*
 * Declares no fields, so it carries no data; list responses use it as an element type.
 */
package com.app.huole.model.business;

public class QuanItem {
}
