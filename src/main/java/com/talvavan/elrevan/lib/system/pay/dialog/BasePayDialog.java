/*
 * Dialog subclass that registers itself as a click listener but leaves onClick empty for
 * subclasses to override.
 */
package com.talvavan.elrevan.lib.system.pay.dialog;

import android.app.Dialog;
import android.view.View;

public class BasePayDialog extends Dialog implements View.OnClickListener {
	protected BasePayDialog() {
		super(null);
	}

	@Override
	public void onClick(View v) {

	}
}
