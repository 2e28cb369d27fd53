/*
 * Single no-argument callback invoked to request loading more content.
 */
package com.app.huole.widget.listener;

public interface LodeMoreCallBack {
    public void LodeMore();
}
