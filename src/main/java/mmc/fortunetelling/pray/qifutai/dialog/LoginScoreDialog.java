/*
 * Login prompt that shows a score message and exposes its login and cancel buttons to the caller.
 * The layout is built in the constructor, so the setters work immediately.
 */
package mmc.fortunetelling.pray.qifutai.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;

import base.BaseDialog;

public class LoginScoreDialog extends BaseDialog {

    private Button loginButton;

    private TextView scoreText;
    private ImageView cancelButton;

    public LoginScoreDialog(Context context) {
        super(context);

        setContentView(R.layout.qifutai_score_login_dialog);
        // Outside taps do not close the dialog, and no button here dismisses it. The listeners
        // passed to setCancelListener and setLoginListener must call dismiss themselves.
        setCanceledOnTouchOutside(false);

        loginButton = (Button) findViewById(R.id.lingji_dialog_login);
        cancelButton = (ImageView) findViewById(R.id.lingji_dialog_cancel);
        scoreText = (TextView) findViewById(R.id.lingji_score_login_text);

        setScoreText(context.getString(R.string.qifu_gongfeng_dialog_text11));
    }

    public void setScoreText(String text) {
        this.scoreText.setText(text);
    }

    public void setCancelListener(View.OnClickListener listener){
        cancelButton.setOnClickListener(listener);
    }

    public void setLoginListener(View.OnClickListener listener){
        loginButton.setOnClickListener(listener);
    }
}
