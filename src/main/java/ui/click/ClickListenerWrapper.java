package ui.click;

import android.view.View;

/**
 * Forwards clicks to a callback together with a fixed source id.
 */
public final class ClickListenerWrapper implements View.OnClickListener {
  /**
   * Receives the wrapper's fixed position as id, so one callback can tell several wrapped views
   * apart.
   */
  public interface ClickCallback {
    void _internalCallbackOnClick(final int id, final View v);
  }

  final ClickCallback callback;
  final int position;

  public ClickListenerWrapper(final ClickCallback callback, final int position) {
    this.callback = callback;
    this.position = position;
  }

  @Override public void onClick(final View v) {
    callback._internalCallbackOnClick(position, v);
  }
}
