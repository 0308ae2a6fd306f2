/*
 * An empty final class with no members, fields or methods.
 */
package com.velviria.almanac.main;

public final class MainContract {
}
