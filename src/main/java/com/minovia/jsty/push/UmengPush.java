/*
 * Declares an empty public class with no fields or methods.
 */
package com.minovia.jsty.push;

public class UmengPush {
}
