/*
 * A dialog with one tappable row for the day's voice, titled from the model. newInstance stores
 * the DailyVoiceModel as JSON in the arguments, and onCreateView parses it back. The listener is
 * given only through show(manager, listener) and kept in a plain field, so after the dialog is
 * recreated it is null. A tap calls the listener first and then plays the voice URL through the
 * shared VoicePlayer. A play error shows a toast only while the dialog is still attached.
 */
package com.velviria.almanac.almanac.home.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.cesuan.yiqiwenvoice.model.DailyVoiceModel;
import com.velviria.almanac.util.res.GsonUtils;

import android.media.MediaPlayer;

import voice.VoicePlayer;

/**
 * The list of voices: the day's voice by its title; a tap plays it here, after telling the card
 * (whose own playing stops).
 */
public class YuyinListDialog extends DialogFragment {

    public interface OnPlayListener {
        void onPlay();
    }

    private static final String ARG_MODEL = "voice_model";

    private OnPlayListener onPlayListener;

    public static YuyinListDialog newInstance(DailyVoiceModel model) {
        YuyinListDialog dialog = new YuyinListDialog();
        Bundle args = new Bundle();
        // Only a JSON string goes into the bundle, so the model type needs no Parcelable support
        // and depends only on Gson being able to read it back.
        args.putString(ARG_MODEL, GsonUtils.getGson().toJson(model));
        dialog.setArguments(args);
        return dialog;
    }

    public void show(FragmentManager manager, OnPlayListener listener) {
        this.onPlayListener = listener;
        show(manager, "YuyinListDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final DailyVoiceModel model = GsonUtils.getGson().fromJson(requireArguments().getString(ARG_MODEL), DailyVoiceModel.class);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // With no model or no voice, the dialog is just the empty padded layout.
        if (model == null || model.getVoice() == null) {
            return root;
        }
        TextView row = new TextView(requireContext());
        row.setText(model.getVoice().getTitle());
        row.setTextSize(16);
        // The row gets half the layout padding above and below; for example, 48px becomes 24px.
        row.setPadding(0, pad / 2, 0, pad / 2);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the field is null, as it is after recreation, only playback runs.
                if (onPlayListener != null) onPlayListener.onPlay();
                VoicePlayer.getInstance().play(model.getVoice().getVoiceUrl(), new VoicePlayer.PlayerCallback() {
                    @Override
                    public void onError(MediaPlayer player) {
                        // The callback can come after the dialog has been detached; then
                        // getContext is null and the error is not shown.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), R.string.almanac_yuyin_play_net_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCompletion(MediaPlayer player) {
                    }

                    @Override
                    public void onPrepared(MediaPlayer player) {
                    }
                });
            }
        });
        root.addView(row);
        return root;
    }
}
