/*
 * Gives every call its own new DialogHost, whatever context is passed.
 */
package dialogfactory;

import android.content.Context;

import dialoghost.DialogHost;

public class DialogFactoryImpl implements DialogFactory {
    @Override
    public DialogHost create(Context context) {
        return new DialogHost();
    }
}
