/*
 * Integer order status codes, held as constants in a nested interface.
 */
package com.app.huole.common;

public interface  ResponseExtraConstant {
    public interface OrderStatus {
        /**
         * Negative, so it cannot clash with the 0 to 2 statuses.
         */
        int DEFAULT = -1;
        int UNPAY = 0;
        int PAYED = 1;
        int COMMENT = 2;
    }
}
