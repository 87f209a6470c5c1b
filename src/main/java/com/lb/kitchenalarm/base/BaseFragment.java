/*
 * Base for fragments. It inflates the layout from getLayoutId, creates the presenter once in
 * initBaseView, and then hands over to the subclass's finishCreateView. When the view is
 * destroyed, it unbinds views if bound and detaches the presenter so the presenter stops
 * referencing the fragment.
 */
package com.lb.kitchenalarm.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseFragment;

public abstract class BaseFragment<PRESENTER extends BasePresenter> extends BFYBaseFragment {
    private Unbinder bind;
    protected PRESENTER mPresenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    protected int getBaseLayoutId() {
        return getLayoutId();
    }

    @Override
    protected void initBaseView(Bundle savedInstanceState) {

        // The presenter is created before finishCreateView so subclasses can use it there; by
        // default it stays null.
        if(mPresenter == null) mPresenter = createPresenter();
        finishCreateView(savedInstanceState);
    }



    protected abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(bind != null){
            bind.unbind();
        }
        if (mPresenter != null){
            mPresenter.detachView();
        }
    }

    protected PRESENTER createPresenter(){
        return null;
    }
}
