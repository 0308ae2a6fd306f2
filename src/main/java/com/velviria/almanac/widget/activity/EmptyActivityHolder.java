/*
 * Declares an empty final class holding no fields, methods or behavior.
 */
package com.velviria.almanac.widget.activity;

public final class EmptyActivityHolder {
}
