/*
 * Bottom dialog for changing the nickname, given the current one. Each text change stores the
 * input in newName and enables the confirm control once it has two or more characters. postSure
 * shows an error toast for names outside 2 to 12 characters or equal to oldName. Otherwise it asks
 * UserInfoActivity to apply the name and closes. Closing also hides the soft keyboard.
 */
package com.alvotia.danman.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.ui.activity.UserInfoActivity;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.MyTextWatcher;
import com.alvotia.danman.utils.LanguageUtil;

public class SetCodeDialog extends BaseDialogFragment {

    private EditText mSetEditCode;
    private String newName;
    private String oldName;
    private View dialogLayout;

    public SetCodeDialog(FragmentActivity activity, String oldName) {
        super(Gravity.BOTTOM, activity);
        this.oldName = oldName;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        dialogLayout = v.findViewById(R.id.dialog_set_code_layout);
        mSetEditCode = v.findViewById(R.id.set_edit_code);
        // titleText comes from the base class and is set only after super.bindView.
        titleText.setText("修改昵称");
        mSetEditCode.setBackground(MyShape.setMyShape(activity, 4, ColorsUtil.getAppAdBgColor(activity)));

    }

    @Override
    public int initContentView() {
        return R.layout.dialog_set_code;
    }

    @Override
    public void initInfo(String info) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mSetEditCode.setFocusable(true);


        mSetEditCode.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newName = s.toString();
                // Enabling at two characters matches the lower bound in postSure; the upper bound
                // of 12 is enforced only on confirm.
                postSureTextView.setPostSureTextViewStatus(newName.length() >= 2);
            }
        });

    }


    /**
     * Click handling is empty; confirmation arrives through postSure.
     */
    @Override
    public void onClick(int id) {

    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hides the keyboard using the window token of the activity's decor view.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void postSure() {
        super.postSure();
        if (!Constant.CanOnClick())
            return;

        // Example: "ab" passes. "a" or a 13-character name shows the namesize error and leaves the
        // dialog open.
        if (newName.length() < 2 || newName.length() > 12) {
            MyToast.ToastError(activity, LanguageUtil.getString(activity, R.string.UserInfoActivity_namesize));
            return;
        }
        if (newName.equals(oldName)) {
            MyToast.ToastError(activity, LanguageUtil.getString(activity, R.string.UserInfoActivity_not_change));
            return;
        }
        // The change is forwarded only when the host is UserInfoActivity; from any other host, the
        // dialog just closes.
        if (activity instanceof UserInfoActivity) {
            ((UserInfoActivity) activity).modifyNickname(31, newName);
        }

        dismissAllowingStateLoss();
    }

}
