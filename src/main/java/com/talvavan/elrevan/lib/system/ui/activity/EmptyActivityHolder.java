/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

public final class EmptyActivityHolder {
}
