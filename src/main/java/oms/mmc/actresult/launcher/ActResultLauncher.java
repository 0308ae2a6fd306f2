package oms.mmc.actresult.launcher;

import android.content.Intent;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Starts an activity and hands its result code and data to a callback.
 */
public interface ActResultLauncher {
    void launch(Intent intent, Function2<Integer, Intent, Unit> callback);
}
