/*
 * A dialog showing the teacher of the day's voice. newInstance stores the DailyVoiceModel as JSON
 * in the arguments, and onCreateView parses it back and builds a centered vertical column in code:
 * avatar, nickname, then praise count.
 */
package com.velviria.almanac.almanac.home.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.cesuan.yiqiwenvoice.model.DailyVoiceModel;
import com.velviria.almanac.util.res.GsonUtils;

import oms.mmc.liba_login.widget.image.SmartImageView;

/** The teacher of the day's voice: picture, name and praise count. */
public class YuyinTeacherDialog extends DialogFragment {

    private static final String ARG_MODEL = "voice_model";

    public static YuyinTeacherDialog newInstance(DailyVoiceModel model) {
        YuyinTeacherDialog dialog = new YuyinTeacherDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MODEL, GsonUtils.getGson().toJson(model));
        dialog.setArguments(args);
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, "YuyinTeacherDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DailyVoiceModel model = GsonUtils.getGson().fromJson(requireArguments().getString(ARG_MODEL), DailyVoiceModel.class);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24dp becomes the padding, and it also sets the avatar size.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        SmartImageView avatar = new SmartImageView(requireContext());
        avatar.setImageUrl(model.getTeacher().getAvatar());
        // The avatar is a square three paddings wide; for example, density 2 gives a 48px padding
        // and a 144px (72dp) avatar.
        root.addView(avatar, new LinearLayout.LayoutParams(pad * 3, pad * 3));
        TextView name = new TextView(requireContext());
        name.setText(model.getTeacher().getNickname());
        name.setTextSize(18);
        root.addView(name);
        TextView praise = new TextView(requireContext());
        // The praise count is passed as the format argument of the string resource.
        praise.setText(getString(R.string.almanac_yuyin_teacher_praise, model.getTeacher().getPraiseCount()));
        root.addView(praise);
        return root;
    }
}
