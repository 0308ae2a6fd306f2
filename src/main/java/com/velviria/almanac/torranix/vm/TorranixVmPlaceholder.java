/*
 * Declares an empty final class with no members or behavior.
 */
package com.velviria.almanac.torranix.vm;

public final class TorranixVmPlaceholder {
}
