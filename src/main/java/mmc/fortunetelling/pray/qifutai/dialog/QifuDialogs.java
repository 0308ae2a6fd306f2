/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package mmc.fortunetelling.pray.qifutai.dialog;

public final class QifuDialogs {}
