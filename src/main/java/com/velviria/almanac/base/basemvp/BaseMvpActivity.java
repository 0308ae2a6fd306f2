/*
 * Base activity for a view–presenter pairing, where subclasses supply the layout, view and
 * presenter. onCreate installs them in that order and checks the view and presenter for null. It
 * also owns one lazily created loading dialog, which the loading methods show and hide and which
 * is dismissed in onDestroy. A toast helper skips null or empty messages.
 */
package com.velviria.almanac.base.basemvp;

import android.os.Bundle;
import android.widget.Toast;

import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.dialog.LoadingDialog;

public abstract class BaseMvpActivity<V extends MvpView,P extends MvpPresenter<V>> extends BaseLingJiActivity implements MvpView{

    /**
     * Created on the first showLoading call and reused after that; it is null until then, which
     * hideLoading checks.
     */
    private LoadingDialog loadingDialog;

    private P mPresenter;
    private V mView;


    /***************************BASE抽象方法***************************/
    /******************************************************************/
    /**
     * 返回布局Id
     */
    protected abstract int getLayoutId();
    /**
     * 初始化view
     */
    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 创建present
     */
    protected abstract P createPresenter();

    /**
     * 创建View
     */
    protected abstract V createView();

    protected P getPresenter(){
        return null;
    }

    /***************************LIFE CYCLE***************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());  //布局编辑
        // An existing mView is kept, while createPresenter is called unconditionally.
        if (mView == null) {
            mView = createView();
        }
        mPresenter = createPresenter();
        // Both checks come after creation, so a subclass that returns null fails at once inside
        // onCreate rather than later.
        if (mView == null) {
            throw new NullPointerException("ViewIsEmpty");
        }
        if (mPresenter == null) {
            throw new NullPointerException("PresenterIsEmpty");
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from outliving the activity's
        // window.
        hideLoading();
        super.onDestroy();
    }

    /***************************功能***************************/

    /**
     * 显示加载进度条
     * @param msg 进度消息
     */
    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this); //实例化loading
            // Set to non-cancelable, so the back key does not close the dialog.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏加载进度条
     */
    public void hideLoading() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    /**
     * 显示加载数据失败
     */
    public abstract void loadDataFail();

    /**
     * 显示Toast信息
     * @param msg toast 信息
     */
    public void showToast(String msg) {
        if (msg == null) {
            return;
        }
        if (msg.isEmpty()) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
