/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2): hears that an action on a
 * conversation has ended.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {

    public abstract void done(AVIMException e);
}
