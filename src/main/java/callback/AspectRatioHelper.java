package callback;

import android.view.View;

/**
 * Click listener of data binding layouts: a click is handed to the binding with the id of the view
 * expression it was made for, and the binding runs that expression.
 */
public final class AspectRatioHelper implements View.OnClickListener {

    /** The binding that runs the click expressions, by source id. */
    public interface MeasuredSize {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }

    private final MeasuredSize mListener;
    private final int mSourceId;

    public AspectRatioHelper(MeasuredSize listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
}
