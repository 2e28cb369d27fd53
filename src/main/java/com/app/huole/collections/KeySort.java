/*
 * Strategy that extracts a key of type K from a value of type V.
 */
package com.app.huole.collections;

public  interface KeySort<K,V> {
     public K  getKey(V obj);
}
