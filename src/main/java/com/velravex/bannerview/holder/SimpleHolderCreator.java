/*
 * Factory with one method; its type parameter is named SimpleHolder.
 */
package com.velravex.bannerview.holder;

public interface SimpleHolderCreator<SimpleHolder> {

    SimpleHolder createHolder();

}
