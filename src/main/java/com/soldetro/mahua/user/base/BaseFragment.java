/*
 * Base for the app's fragments. onCreateView inflates getFragmentLayout into the container and
 * binds it with ButterKnife. onViewCreated then builds the loading dialog if it is missing and
 * calls setUp with the view. The host is kept while attached if it is a BaseActivity. onDestroy
 * unbinds any Unbinder passed to setUnBinder and dismisses the dialog.
 */
package com.soldetro.mahua.user.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ObjectUtils;
import com.soldetro.mahua.user.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends Fragment {

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    /**
     * Null when the host is not a BaseActivity or after onDetach, so callers of getBaseActivity
     * must allow for null.
     */
    private BaseActivity mActivity;
    private Unbinder mUnBinder;

    private ProgressDialog mProgressDialog;

    protected QMUITipDialog mDialog;

    protected View emptyView;

    private View rootView;

    public BaseFragment() {
        // Required empty public constructor
    }

    /**
     * 获取当前的fragment所在的layout xml
     */
    @LayoutRes
    protected abstract int getFragmentLayout();

    /**
     * 设置 初始化视图
     */
    protected abstract void setUp(View view);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the layout root itself is returned and adding it to the
        // container is left to the fragment manager. container must not be null here, since its
        // context is read.
        rootView = LayoutInflater.from(container.getContext()).inflate(getFragmentLayout(), container, false);
        // Inflated with no parent, like the activity's empty view, so a subclass decides where it
        // goes.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_data, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is built only once per fragment instance, so a recreated view reuses the
        // existing one.
        if(ObjectUtils.isEmpty(mDialog)){
            mDialog = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("加载中...").create();
        }
        setUp(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host is any other kind of activity, mActivity stays null.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            this.mActivity = activity;
        }
    }

    @Override
    public void onDetach() {
        // Cleared on detach so the fragment does not keep its host after leaving it.
        mActivity = null;
        super.onDetach();
    }

    public BaseActivity getBaseActivity(){
        return mActivity;
    }

    public void setUnBinder(Unbinder unBinder) {
        this.mUnBinder = unBinder;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unbinding runs only when a subclass has supplied an Unbinder through setUnBinder.
        if (mUnBinder != null)
            mUnBinder.unbind();
        super.onDestroy();

        // Dismissing here closes the dialog if it is still showing when the fragment ends.
        if(ObjectUtils.isNotEmpty(mDialog)) mDialog.dismiss();
    }

    public void hideKeyboard() {
        // Uses getActivity directly, so this must be called while the fragment is attached.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public interface Callback {
        void onFragmentAttached();

        void onFragmentDetached(String tag);
    }
}
