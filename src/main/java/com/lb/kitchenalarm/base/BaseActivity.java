/*
 * Sets up every screen built on this class when initBaseView runs. The steps run in a fixed order:
 * portrait lock, a white status bar with dark icons, the presenter, the layout from getLayout,
 * view binding, saving the screen's class name under "className" in preferences, and finally the
 * subclass's initView. Separately, getResources pins the font scale to 1 on each call, and
 * attachBaseContext wraps the base context with a language picked from the stored "lang" setting.
 * onDestroy releases the presenter and view bindings, and finish hides the soft keyboard.
 */
package com.lb.kitchenalarm.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.lb.kitchenalarm.R;
import com.lb.kitchenalarm.util.LocaleManager;
import com.lb.kitchenalarm.util.SpUtils;

public abstract class BaseActivity<PRESENTER extends BasePresenter> extends BFYBaseActivity {
    protected Activity activity;
    private Unbinder bind;
    private InputMethodManager imm;
    protected PRESENTER mPresenter;
    protected ImmersionBar mImmersionBar;

    @Override
    protected void initBaseView(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initImmersionBar();
        activity = this;
        // createPresenter returns null unless a subclass overrides it, so mPresenter can stay
        // null; the check also keeps a presenter that was already set.
        if (mPresenter == null) mPresenter = createPresenter();
        setContentView(getLayout());
        // Binding has to follow setContentView so the annotated views exist when ButterKnife looks
        // them up.
        bind = ButterKnife.bind(this);
        SpUtils.put("className", getClass().getSimpleName());
        // initView runs last so subclasses can rely on bound views and the presenter being ready.
        initView(savedInstanceState);
        getSwipeBackLayout();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        //禁止app字体大小跟随系统字体大小调节
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1f;
        return resources;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        int type = SpUtils.getInt("lang", -1);
        // An unset value (-1) maps to an empty language tag, 0 maps to "zh", and any other value
        // maps to "en"; for example, a stored 1 gives "en".
        String lang = type == -1 ? "" : (type == 0 ? "zh" : "en");
        super.attachBaseContext(LocaleManager.wrapContext(newBase, lang));
    }


    /**
     * The colour and dark-font settings only configure the bar; init() is the call that applies
     * them, so it must come last.
     */
    private void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
    }

    protected abstract int getLayout();


    protected abstract void initView(Bundle savedInstanceState);


    /**
     * Override to supply a presenter; it is called from initBaseView only while mPresenter is
     * null.
     */
    protected PRESENTER createPresenter() {
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getBaseLayout() {
        return getLayout();
    }

    @Override
    protected void initAnylayerShow() {

    }

    @Override
    protected void onPrepareCreate() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching lets the presenter drop its reference to this screen before the activity goes
        // away.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if(bind!=null){
            bind.unbind();
        }
        // Clearing the cached manager means a later hideSoftKeyBoard call fetches it again instead
        // of using a stale one.
        imm = null;
    }

    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
    }

    /**
     * 关闭键盘
     */
    public void hideSoftKeyBoard() {
        // With no focused view there is no window token, so nothing is hidden; the manager is
        // looked up once and cached in imm.
        View localView = getCurrentFocus();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (localView != null && imm != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //给view添加一个点击缩小效果
    public void addScaleTouch(View v) {
        // Returning false leaves the event to normal click handling. Each press shrinks the view
        // to 90% over 50 ms, and a Handler restores full size 500 ms later no matter when the
        // finger lifts.
        v.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(50).start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (v != null) {
                                    v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                                }
                            }
                        },500);
                        break;
                }
                return false;
            }
        });
    }

}
