/*
 * Full-screen dialog shown when a wish is finished: it shows the chosen god's image, a spinning
 * sun animation and two buttons whose click handlers the caller supplies. It can also fill a text
 * view with a fude message, either a free tip or one carrying an amount. The sun animation is held
 * in one field. onCreate or onStart loads and starts it when that field is null, and dismiss and
 * window detachment cancel and clear it, so each new showing starts it afresh.
 */
package mmc.fortunetelling.pray.qifutai.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;

import imageloader.ImageLoaderHolder;

import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;

public class WishFinishDialog extends FullScreenDialog {
    private Context context;
    private ImageView sunView;
    private ImageView godView;
    private int godId;
    private Button continueButton;
    private Button notContinueButton;
    private Animation sunAnimation;
    private boolean showFude;
    private long fudeValue;

    public WishFinishDialog(Context context, int godId) {
        super(context, R.style.qifu_xian_dialog);
        this.context = context;
        this.godId = godId;
    }

    /**
     * Only this constructor sets showFude and fudeValue; the other leaves them false and 0, so
     * onCreate does not touch the fude text.
     */
    public WishFinishDialog(Context context, int questGodId, boolean showFude, long fudeValue) {
        super(context, R.style.qifu_xian_dialog);
        this.context = context;
        this.godId = questGodId;
        this.showFude = showFude;
        this.fudeValue = fudeValue;
    }


    @Override
    public void dismiss() {
        super.dismiss();

        // Clear the field so the next onStart loads and starts a fresh sun animation.
        if (sunAnimation != null) {
            sunAnimation.cancel();
            sunAnimation = null;
        }
    }

    /**
     * The buttons are bound only in onCreate, so both setters must be called after the dialog has
     * been created, for example after show(), or the button field is still null.
     */
    public void setNotContinueListener(View.OnClickListener listener) {
        notContinueButton.setOnClickListener(listener);
    }

    public void setContinueListener(View.OnClickListener listener) {
        continueButton.setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qifu_wish_finish_dialog);
        if (showFude) {
            TextView fudeText = this.findViewById(R.id.xinde_content_edittext);
            // A value of exactly 0 selects the free-fude tip; any other value, negative included,
            // is formatted into the get-fude tip.
            if (fudeValue == 0) {
                fudeText.setText(R.string.qifu_endwish_freefude_tip);
            } else {
                String string = getContext().getString(R.string.qifu_endwish_getfude_tip);
                fudeText.setText(String.format(string, fudeValue));
            }
        }
        sunView = findViewById(R.id.qifu_sun);
        godView = findViewById(R.id.qifu_god);
        continueButton = findViewById(R.id.qufu_wish_continue);
        notContinueButton = findViewById(R.id.qifu_wish_not_continue);
        // An unknown god id yields null, and then no image is loaded into the god view.
        God god = GodDataManager.getGod(godId);
        if (god != null) {
            ImageLoaderHolder.getInstance().displayImage(context, god.getUrl(), godView, R.drawable.qifu_qingxian);
        }

        if (sunAnimation == null) {
            sunAnimation = AnimationUtils.loadAnimation(context, R.anim.qifu_sun_anim);
            sunView.startAnimation(sunAnimation);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Dialog.onCreate runs once per instance, so on a second show after dismiss only this
        // method can restart the sun; the sunView check skips the load if views are not bound yet.
        if (sunAnimation == null && sunView != null) {
            sunAnimation = AnimationUtils.loadAnimation(context, R.anim.qifu_sun_anim);
            sunView.startAnimation(sunAnimation);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sunAnimation != null) {
            sunAnimation.cancel();
            sunAnimation = null;
        }
    }

}
