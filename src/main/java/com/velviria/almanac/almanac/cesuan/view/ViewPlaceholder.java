/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.velviria.almanac.almanac.cesuan.view;

public final class ViewPlaceholder {
}
