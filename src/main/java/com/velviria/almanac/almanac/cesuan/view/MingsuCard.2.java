/*
 * Fills a card of almanac text for one day: lucky and unlucky spirits, the lu positions, and three
 * values looked up by index in string arrays. The bound AlmanacData is kept in a field so that
 * taps on the jishen or xingyao rows can log a detail or time view for that date.
 */
package com.velviria.almanac.almanac.cesuan.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import com.velviria.almanac.util.res.AlmanacTextHelper;
import com.velviria.almanac.util.res.ResourceUtils;

import app.almanac.item.NoopItemAdapter;

import detail.CalendarLogger;

/**
 * 命宿信息
 */

public class MingsuCard extends NoopItemAdapter {

    AlmanacData almanacData;

    public MingsuCard(Context context) {
        super(context);
    }

    @Override
    public void bindData(ViewHolder holder, Object data, int position) {
        // The bound object must itself be an AlmanacData; it is cast directly, not taken from a
        // wrapper item.
        almanacData = (AlmanacData) data;
        holder.getView(R.id.alc_home_hl_mingsu_jishen_yi_ll).setOnClickListener(this);
        holder.getView(R.id.alc_home_hl_mingsu_jishen_ji_ll).setOnClickListener(this);
        holder.getView(R.id.alc_home_hl_mingsu_xingyao2_ll).setOnClickListener(this);
        holder.getView(R.id.alc_home_hl_mingsu_xingyao1_ll).setOnClickListener(this);

        TextView jishenTv = holder.getView(R.id.alc_home_hl_mingsu_jishen_tv);
        TextView xiongshaTv = holder.getView(R.id.alc_home_hl_mingsu_xiongsha_tv);
        TextView riluTv = holder.getView(R.id.alc_home_hl_mingsu_rilu_tv);
        TextView liuyaoTv = holder.getView(R.id.alc_home_hl_mingsu_liuyao_tv);
        TextView jingfuTv = holder.getView(R.id.alc_home_hl_mingsu_jingfu_tv);
        TextView wuhouTv = holder.getView(R.id.alc_home_hl_mingsu_wuhou_tv);
        jishenTv.setText(AlmanacTextHelper.replaceHashWithSpace(almanacData.jishen));
        xiongshaTv.setText(AlmanacTextHelper.replaceHashWithSpace(almanacData.xiongshen));
        StringBuffer luStr = new StringBuffer();
        // luHu indexes the di zhi array and must be within its range. If luJin is -1 there is no
        // jin lu and the text has one line; otherwise a second line is appended after a newline.
        String dizhiName = ResourceUtils.getStringArray(R.array.oms_mmc_di_zhi)[almanacData.luHu];
        luStr.append(ResourceUtils.getFormattedString(R.string.alc_card_feixing_hulu, dizhiName));
        if (-1 != almanacData.luJin) {
            String tianganName = ResourceUtils.getStringArray(R.array.oms_mmc_tian_gan)[almanacData.luJin];
            luStr.append("\n").append(ResourceUtils.getFormattedString(R.string.alc_card_feixing_jinlu, tianganName));
        }
        riluTv.setText(luStr);

        // These three fields are indexes into their string arrays and must be in range, or the
        // lookup throws ArrayIndexOutOfBoundsException.
        liuyaoTv.setText(ResourceUtils.getStringArray(R.array.alc_data_liuyao)[almanacData.liuyao]);
        jingfuTv.setText(ResourceUtils.getStringArray(R.array.alc_data_jinfujing)[almanacData.jinfujing]);
        wuhouTv.setText(ResourceUtils.getStringArray(R.array.alc_data_wuhou)[almanacData.wuhou]);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.alc_home_hl_mingsu_jishen_yi_ll || id == R.id.alc_home_hl_mingsu_jishen_ji_ll) {
            // The yi row passes 0 and the ji row passes 1, both with the bound date in
            // milliseconds. Either xingyao row logs the time view instead.
            CalendarLogger.logMingsuDetail(getContext(), false, almanacData.solar.getTimeInMillis(), id == R.id.alc_home_hl_mingsu_jishen_yi_ll ? 0 : 1);
        } else if (id == R.id.alc_home_hl_mingsu_xingyao2_ll || id == R.id.alc_home_hl_mingsu_xingyao1_ll) {
            CalendarLogger.logMingsuTime(getContext(), almanacData.solar.getTimeInMillis());
        }
    }
}
