/*
 * Integer view-type codes 1, 2 and 3 that separate normal, header and footer rows in an adapter.
 */
package com.app.huole.common;

public interface AdapterConstant {
    public interface BaseAdapterViewType {
        public static final int IS_NORMAL = 0x01;
        public static final int IS_HEADER = 0x02;
        public static final int IS_FOOTER = 0x03;
    }
}
