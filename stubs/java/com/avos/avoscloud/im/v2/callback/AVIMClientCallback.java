/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2): hears that a client was
 * opened or closed.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMClientCallback {

    public abstract void done(AVIMClient client, AVIMException e);
}
