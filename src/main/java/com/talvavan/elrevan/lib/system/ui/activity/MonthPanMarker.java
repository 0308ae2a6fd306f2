/*
 * Declares an empty final class with no fields or methods.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

public final class MonthPanMarker {
}
