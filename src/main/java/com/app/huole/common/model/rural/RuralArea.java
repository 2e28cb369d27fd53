/*
 * Serializable offer entry with title, image, two double prices and long countdown, sold count,
 * time and count.
 */
package com.app.huole.common.model.rural;

import java.io.Serializable;

public class RuralArea implements Serializable {
    public String title;
    public String img;
    public double price;
    public double discountPrice;
    public long countdown;
    public long saledCount;
    public long time;
    public long count;
}
