/*
 * Stand-in for LeanCloud instant messaging (com.avos.avoscloud.im.v2): the error a callback hears.
 */
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {
}
