package dialogfactory;

import android.content.Context;

import dialoghost.DialogHost;

/** Makes the loading-dialog host of a pay screen. */
public interface DialogFactory {
    DialogHost create(Context context);
}
