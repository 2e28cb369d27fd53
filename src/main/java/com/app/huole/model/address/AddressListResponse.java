/*
 * Serializable response that wraps a list of AddressItem records.
 */
package com.app.huole.model.address;

import com.app.huole.common.model.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AddressListResponse extends BaseBean implements Serializable {
    public List<AddressItem> lists;
}
