/*
 * Shows a two-button confirmation with an optional title and body. The left button dismisses the
 * dialog and then notifies the listener set through setConfirmListener; the right button only
 * dismisses. Views are filled in onCreate, so the text given to the constructor is applied when
 * the dialog is first shown.
 */
package mmc.fortunetelling.pray.qifutai.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;

import base.BaseDialog;

import oms.mmc.util.ViewClickListener;

public class ConfirmDialog extends BaseDialog {

    private String title;
    private Activity activity;
    private ViewClickListener confirmListener;
    private String content;

    public ConfirmDialog(Activity context, String title,String content) {
        super(context);
        this.title = title;
        this.activity = context;
        this.content=content;
    }

    public void setConfirmListener(ViewClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lingji_plug_dialog_change_deng);

        // An empty or null title or content leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(title)) {
            TextView tv_title= findViewById(R.id.tv_title);
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView tv_content = findViewById(R.id.tv_content);
            tv_content.setText(content);
        }
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs after the dialog has closed, and it
                // receives the clicked left-button view.
                dismiss();
                if(confirmListener!=null){
                    confirmListener.onClick(v);

                }
            }
        });


        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
