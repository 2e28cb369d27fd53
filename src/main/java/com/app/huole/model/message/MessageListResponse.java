/*
 * Wraps a reply that carries its messages as MessageItem entries in the field lists.
 */
package com.app.huole.model.message;

import com.app.huole.common.model.base.BaseBean;

import java.util.List;

public class MessageListResponse extends BaseBean {

    public List<MessageItem> lists;
}
