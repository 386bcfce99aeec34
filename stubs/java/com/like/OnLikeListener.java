/*
 * Stand-in for the LikeButton library's OnLikeListener (com.like, 0.2.x): told after a tap has
 * turned the LikeButton on (liked) or off (unLiked).
 */
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
