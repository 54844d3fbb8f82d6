/*
 * Declares an empty interface that defines no constants or methods.
 */
package com.hs.gw.common;

public interface MessageConst {
}
