package oms.mmc.util;

/** A ViewClickListener under the name the meditation screen uses. */
public abstract class BaseClickListener extends ViewClickListener {
}
