package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A live scene the user follows (payload of JsonAttentionScene).
 */
public class AttentionSceneBean implements Serializable {
}
