/*
 * Full-screen dialog that plays a sun and a light-spot animation and closes itself four seconds
 * after each show.
 */
package mmc.fortunetelling.pray.qifutai.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.velviria.almanac.qifu.R;

import java.util.Timer;
import java.util.TimerTask;

public class WishSuccessDialog extends FullScreenDialog {
    private Context context;
    private ImageView sunView;
    private ImageView lightView;
    private Timer dismissTimer;

    public WishSuccessDialog(Context context) {
        super(context, R.style.qifu_xian_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qifu_xuyuan_success_dialog);
        sunView = findViewById(R.id.qifu_sun);
        lightView = findViewById(R.id.qi_light_spot_iv);
        // Both animations start once, in onCreate; a later show of the same instance does not
        // restart them here.
        Animation sunAnimation = AnimationUtils.loadAnimation(context, R.anim.qifu_sun_anim);
        Animation lightAnimation = AnimationUtils.loadAnimation(context, R.anim.qifu_light_spots);

        sunView.startAnimation(sunAnimation);
        lightView.startAnimation(lightAnimation);
    }

    @Override
    public void show() {
        super.show();
        // Cancelling the previous timer means that showing again restarts the 4000 ms countdown
        // instead of letting an older one close the dialog early.
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
        final Timer timer = new Timer();
        dismissTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread; cancelling the timer afterwards ends that
                // thread.
                dismiss();
                timer.cancel();
            }
        }, 4000);
    }
}
