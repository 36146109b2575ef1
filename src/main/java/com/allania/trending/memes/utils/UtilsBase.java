/*
 * Abstract class with no members.
 */
package com.allania.trending.memes.utils;

public abstract class UtilsBase {
}
