package oms.mmc.util;

/** A ViewClickListener under the name the dialogs use. */
public abstract class OnViewClickListener extends ViewClickListener {
}
