/*
 * Declares a final utility class with no members and no behavior.
 */
package com.talvavan.elrevan.lib.system.utils;

public final class EmptyUtils {
}
