/*
 * Binds one day's almanac data into a card of four direction texts, with a red or green label
 * background chosen by whether the day is a rest day. The data is kept in a field so that a tap on
 * the card can open the day view for that date.
 */
package com.velviria.almanac.almanac.cesuan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.algorithmic.Ganzhi;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

import app.almanac.item.NoopItemAdapter;

import app.data.HuangLiItem;

import analytics.AnalyticsHelper;

import module.router.ModuleRouter;

public class LuopanCard extends NoopItemAdapter {

    private AlmanacData almanacData;

    public LuopanCard(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object data, int position) {
        super.bindViewHolder(holder, data, position);
        // The item must be a HuangLiItem; its almanacData is kept so onClick can use it.
        almanacData = ((HuangLiItem) data).almanacData;

        holder.itemView.getResources();
        // holidays and rest days use the red labels
        boolean restDay = (almanacData.isHoliday && !almanacData.isTiaoXiu) || almanacData.isPublicHoliday || Ganzhi.isRestDayCode(almanacData.caiTuId);
        Drawable bg = restDay
                ? ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.alc_hl_gradient_circle_red)
                : ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.alc_hl_gradient_circle_green);

        // One drawable instance is shared by all four labels.
        holder.setBackground(R.id.alc_card_luopan_xi_label, bg);
        holder.setBackground(R.id.alc_card_luopan_cai_label, bg);
        holder.setBackground(R.id.alc_card_luopan_gui_label, bg);
        holder.setBackground(R.id.alc_card_luopan_sheng_label, bg);
        holder.setText(R.id.alc_card_luopan_xi, almanacData.xishenfwStr);
        holder.setText(R.id.alc_card_luopan_cai, almanacData.caishenfwStr);
        holder.setText(R.id.alc_card_luopan_gui, almanacData.guishenfwStr);
        holder.setText(R.id.alc_card_luopan_sheng, almanacData.shengmenfwStr);

        holder.setOnClickListener(R.id.alc_luopan_card, this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Logs the tap, then opens the day view for the bound solar date.
        if (v.getId() == R.id.alc_luopan_card) {
            AnalyticsHelper.trackLuopanClick(v.getContext());
            ModuleRouter.INSTANCE.openToday(v.getContext(), almanacData.solar);
        }
    }
}
