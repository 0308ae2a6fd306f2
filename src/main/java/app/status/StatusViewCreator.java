/*
 * Factory contract that builds a StatusViewCallback for a given context and MultipleStatusView.
 */
package app.status;

import android.content.Context;

import com.mellivora.widget.multiple.MultipleStatusView;

/**
 * 状态布局创建接口
 */
public interface StatusViewCreator {

    StatusViewCallback create(Context context, MultipleStatusView statusView);
}
