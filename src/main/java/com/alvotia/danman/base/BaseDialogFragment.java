/*
 * Provides a base for dialogs that inflate a subclass layout, sit at the bottom or the center of
 * the screen, and can send one network request. onCreateView inflates the layout and binds the
 * shared title bar and confirm button. onViewCreated creates the request helpers and EventBus
 * registration only when there is a live activity and the user has agreed, then runs initView and
 * initData. Replies reach initInfo or errorInfo through responseListener. The gravity chosen at
 * construction picks both the style in onCreate and the window size in onStart.
 */
package com.alvotia.danman.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alvotia.danman.R;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.DialogDismissInterface;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.ImageUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.view.PostSureTextView;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SystemUtil;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDialogFragment extends DialogFragment implements BaseInterface {
    protected FragmentActivity activity;
    protected ReaderParams readerParams;                //请求类
    protected HttpUtils httpUtils;                     //网络请求类

    protected View rootView;

    /**
     * onCreate and onStart act only on BOTTOM and CENTER. Any other value keeps the default dialog
     * style and window attributes.
     */
    protected int gravity = Gravity.BOTTOM;                                     //默认位置是底部
    /**
     * Read only for CENTER gravity: true gives a fixed 301 by 378 dp window instead of wrapping
     * the content width.
     */
    protected boolean isFixedSize = false;
    /**
     * Read in onCreateDialog and onViewCreated, so it must be set before the dialog is shown. It
     * blocks outside touches, the back key and setCancelable.
     */
    protected boolean noCancel;
    /**
     * Both registering in onViewCreated and unregistering in onDestroy require this flag and the
     * user agreement to be true.
     */
    protected boolean eventBusEnabled = false;

    /**
     * Zero keeps whatever text the layout gives the title view.
     */
    protected int titleResId;

    public LayoutInflater layoutInflater;

    public DialogDismissInterface dialogDismissInterface;

    protected TextView titleText;
    protected TextView contentText;
    public PostSureTextView postSureTextView;
    public  ImageView publicTitleBack;
    public  ImageView publicTitleTipsImg;
    protected View titleLayout;

    private boolean isEnabledLogin = true;

    /**
     * Passes the raw reply strings straight on to the subclass. Unlike BaseFragment, it keeps no
     * loading state.
     */
    protected HttpUtils.ResponseListener responseListener = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String response) {
            initInfo(response);
        }

        @Override
        public void onErrorResponse(String error) {
            errorInfo(error);
        }
    };

    /**
     * Keeps BOTTOM gravity and leaves activity null, so onViewCreated skips request setup and the
     * no-argument showAllowingStateLoss does nothing.
     */
    protected BaseDialogFragment() {
    }

    /**
     * 创建传入的dialog
     * @param gravity
     */
    protected BaseDialogFragment(int gravity, FragmentActivity activity) {
        this.gravity = gravity;
        this.activity = activity;
    }

    /**
     * The activity given here is used for strings, colors, dark-mode checks, sizes and the
     * fragment manager used to show the dialog.
     */
    protected BaseDialogFragment(int gravity, FragmentActivity activity, DialogDismissInterface dialogDismissInterface) {
        this.gravity = gravity;
        this.activity = activity;
        this.dialogDismissInterface = dialogDismissInterface;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        // The view is not attached here because DialogFragment places the returned view in the
        // dialog itself.
        rootView = inflater.inflate(initContentView(), container, false);
        // The field initializer runs before a subclass constructor body, so a subclass can clear
        // this flag there to keep its own layout background.
        if (USE_BOTTOM_BG){
            // Replaces the layout background with a MyShape drawable built from two 15 dp values
            // and the app's ad background color.
            rootView.setBackground(MyShape.setMyshape(ImageUtil.dp2px(15), ImageUtil.dp2px(15),0,0, ColorsUtil.getAppAdBgColor(activity)));
        }
        bindView(rootView);
        return rootView;
    }

    /**
     * 设置自定义dialog style
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The style must be set before the dialog is created. Any throwable is swallowed,
            // which leaves the default style.
            if (gravity == Gravity.BOTTOM)
                setStyle(STYLE_NO_FRAME, R.style.BottomDialogFragment);
            if (gravity == Gravity.CENTER)
                setStyle(STYLE_NO_FRAME, R.style.TranslateDialogFragment);
        } catch (Throwable ignored) {
        }
    }
    @Override
    public void startHttp() {

    }

    /**
     * Call only after onViewCreated has created httpUtils and readerParams. That happens only with
     * a live activity and user agreement.
     */
    public void startHttp(String requestUrl) {
        httpUtils.sendRequestRequestParams(activity, requestUrl, readerParams.generateParamsJson(), responseListener);
    }

    @Override
    public void bindView(View view) {
        // rootView is the same view that onCreateView passes in as view. A layout without this id
        // simply has no confirm action.
        postSureTextView = rootView.findViewById(R.id.post_sure_textView);
        if (postSureTextView != null)
        {
            postSureTextView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            postSure();
                        }
                    }
            );
        }
        titleLayout = view.findViewById(R.id.dialog_title_lay);
        titleText = view.findViewById(R.id.dialog_title_title);
        publicTitleBack = view.findViewById(R.id.dialog_title_close);
        // A nonzero titleResId requires the layout to contain dialog_title_title.
        if (titleResId != 0) {
            titleText.setText(LanguageUtil.getString(activity,titleResId));
        }
        if (publicTitleBack != null) {
            // In dark mode the close icon is tinted white.
            if (SystemUtil.isAppDarkMode(activity))
                ImageUtil.ImageViewToColor(0xFFFFFFFF,publicTitleBack);
            publicTitleBack.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing through the overridden dismissAllowingStateLoss makes sure
                            // dialogDismissInterface is notified.
                            dismissAllowingStateLoss();
                        }
                    }
            );
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            if (noCancel)
                this.setCancelable(false);
            if (activity != null && !activity.isFinishing()) {
                if (Constant.isAgreeUser(activity)) {
                    httpUtils = HttpUtils.getInstance();
                    readerParams = new ReaderParams(activity);
                    // The isRegistered check prevents a second registration when the view is
                    // created again for the same instance.
                    if (eventBusEnabled && !EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                }
            }
            // Any throwable from initView or initData is caught and printed.
            initView();
            initData();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void errorInfo(String error) {

    }

    /**
     * Receives the id of any view wired through setOnClickListener. It does nothing unless a
     * subclass overrides it.
     */
    public void onClick(int viewId) {

    }

    /**
     * Unlike the View overload, this one has no null check, so every id must exist in rootView.
     */
    public void setOnClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            rootView.findViewById(viewId).setOnClickListener(onClickListener);
        }
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null)
                view.setOnClickListener(onClickListener);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The back key's ACTION_UP is consumed, while the down event and other keys pass through.
        if (noCancel) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                    return false;
                }
            });
        }
        return dialog;
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The callback runs after the framework dismissal, and only for dismissals that go through
        // this override.
        super.dismissAllowingStateLoss();
        if (dialogDismissInterface != null) {
            dialogDismissInterface.dialogDismiss();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // BOTTOM spans the full width at the bottom. CENTER either wraps its width or uses the
            // fixed size.
            if(gravity == Gravity.BOTTOM) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
            }
            if (gravity == Gravity.CENTER) {
                if (!isFixedSize) {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    params.width = ImageUtil.dp2px(activity, 301);
                    params.height = ImageUtil.dp2px(activity, 378);
                }
                params.gravity = Gravity.CENTER;
            }
            window.setAttributes(params);
        }
    }

    @Override
    public void onThemeChanged() {

    }

    /**
     * Read in onCreateView. Set it to false before the view is created to keep the layout's own
     * background.
     */
    public boolean USE_BOTTOM_BG=true;

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseDialogFragment.this.onClick(v.getId());
        }
    };

    public void postSure(){

    }

    /**
     * The class name is used as the tag. Nothing is shown when no activity was passed to the
     * constructor.
     */
    public BaseDialogFragment showAllowingStateLoss() {
        if (activity != null) {
            showAllowingStateLoss(activity.getSupportFragmentManager(), getClass().getName());
        }
        return this;
    }

    /**
     * Replaces any dismiss callback given at construction before showing.
     */
    public void showAllowingStateLoss(DialogDismissInterface dialogDismissInterface){
        this.dialogDismissInterface = dialogDismissInterface;
        if (activity != null){
            showAllowingStateLoss(activity.getSupportFragmentManager(),getClass().getName());
        }
    }

    /**
     * Before adding the fragment, two private DialogFragment fields are set by reflection, one to
     * false and one to true. A missing or inaccessible field is only printed, and showing goes on.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            Field declaredField = DialogFragment.class.getDeclaredField("\u7974\u569a\u6a7a\u8c0b\u80ac\u9b27\u8218");
            declaredField.setAccessible(true);
            declaredField.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field declaredField = DialogFragment.class.getDeclaredField("\u9550\u85fb");
            declaredField.setAccessible(true);
            declaredField.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, at the cost of losing the transaction if that state is restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Mirrors the gating in onViewCreated. The null check covers the case where request
            // setup was skipped, and any throwable is swallowed.
            if (Constant.isAgreeUser(activity)) {
                if (readerParams != null) {
                    readerParams.destroy();
                }
                if (eventBusEnabled && EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
            }
        } catch (Throwable throwable) {
        }
    }
}
