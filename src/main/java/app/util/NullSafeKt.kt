/*
 * Calls the block with its arguments smart-cast to non-null only when none of them is null.
 * Otherwise it returns null without calling the block, so each helper returns R?.
 */
package app.util

fun <T1, T2, T3, T4, R> runIfAllNonNull4(
    arg1: T1?,
    arg2: T2?,
    arg3: T3?,
    arg4: T4?,
    block: (T1, T2, T3, T4) -> R
) = if (arg1 == null || arg2 == null || arg3 == null || arg4 == null) null else block(
    arg1,
    arg2,
    arg3,
    arg4
)

fun <T1, T2, T3, R> runIfAllNonNull3(arg1: T1?, arg2: T2?, arg3: T3?, block: (T1, T2, T3) -> R) =
    if (arg1 == null || arg2 == null || arg3 == null) null else block(arg1, arg2, arg3)


fun <T1, T2, R> runIfAllNonNull2(arg1: T1?, arg2: T2?, block: (T1, T2) -> R) =
    if (arg1 == null || arg2 == null) null else block(arg1, arg2)
