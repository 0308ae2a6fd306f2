/*
 * Declares an empty final class that has no members.
 */
package galmerio;

public final class GalmerioConstants {
}
