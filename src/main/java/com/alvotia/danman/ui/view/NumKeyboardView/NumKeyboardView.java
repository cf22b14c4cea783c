/*
 * Shows a numeric keypad as a three-column RecyclerView grid and keeps the typed digits inside its
 * adapter. `init` builds the twelve key models and the adapter, and must run before `clear`,
 * because `numKeyboardAdapter` is null until then. Each tap changes `inputText` in the adapter and
 * reports the new text and length through `ClickNumKeyboard`.
 */
package com.alvotia.danman.ui.view.NumKeyboardView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseRecAdapter;
import com.alvotia.danman.base.BaseRecViewHolder;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The keypad is this RecyclerView itself, and the adapter owns the input state.
 */
public class NumKeyboardView extends RecyclerView {
    private ClickNumKeyboard clickNumKeyboard;
    private List<NumKeyboardModel> numKeyboardModelList;
    public NumKeyboardAdapter numKeyboardAdapter;
    public NumKeyboardView(@NonNull Context context) {
        super(context);
    }

    public NumKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NumKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resets the typed text and its length together, because delete cuts the string using
     * `inputTextLength`. It does not call the callback or rebind any view.
     */
    public void clear(){
        numKeyboardAdapter.inputText = "";
        numKeyboardAdapter.inputTextLength = 0;
    }

    /**
     * On the first call, builds keys 1–9, a blank key, 0 and a delete key, which the 3-column grid
     * lays out as 1 2 3 / 4 5 6 / 7 8 9 / blank 0 delete. Later calls only store the new listener,
     * redraw the rows and reset the background. The existing adapter keeps its first `MaxLength`.
     */
    public void init(Activity activity, int MaxLength, ClickNumKeyboard clickNumKeyboard){
        this.clickNumKeyboard = clickNumKeyboard;
        if (numKeyboardModelList == null){
            numKeyboardModelList = new ArrayList<>();
            for (int i = 1; i <= 9; i++) {
                numKeyboardModelList.add(new NumKeyboardModel(i+"",1));
            }
            numKeyboardModelList.add(new NumKeyboardModel("",2));
            numKeyboardModelList.add(new NumKeyboardModel("0",1));
            numKeyboardModelList.add(new NumKeyboardModel("",3));
            numKeyboardAdapter = new NumKeyboardAdapter(activity,numKeyboardModelList,MaxLength);
            setLayoutManager(new GridLayoutManager(activity,3, RecyclerView.VERTICAL,false));//设置布局
            setAdapter(numKeyboardAdapter);
        } else {
            numKeyboardAdapter.notifyDataSetChanged();
        }

        setBackground(MyShape.setMyshapeStroke(activity,0,1
                , ColorsUtil.getBlackWhiteColor(activity,R.color.gray_9,R.color.EEEEEE),0));
    }

    /**
     * `buttonType` picks how a key is drawn and what a tap does: 1 is a digit, 2 is blank with no
     * action, and 3 is delete.
     */
    public static class NumKeyboardModel {
        public String numberText;
        public int buttonType;  //1可以输入数字 2不输入数字并且无事件 3按钮==》即删除
        public boolean isInput;
        public NumKeyboardModel(String numberText, int buttonType) {
            this.numberText = numberText;
            this.buttonType = buttonType;
        }
    }

    /**
     * Holds the typed text. `inputTextLength` is recomputed from `inputText` after every change,
     * so the two always match.
     */
    public class NumKeyboardAdapter extends BaseRecAdapter<NumKeyboardModel, NumKeyboardAdapter.ViewHolder> {
        public int MaxLength;
        public String inputText = "";
        public int inputTextLength;
        public NumKeyboardAdapter(Activity activity, List<NumKeyboardModel> content,int MaxLength) {
            super(content, activity);
            this.MaxLength = MaxLength;
        }

        @Override
        public ViewHolder onCreateHolder() {
            return new ViewHolder(getViewByRes(R.layout.item_num_keyboard,true));
        }

        /**
         * Each key shows either its digit text or the delete icon, chosen by type, with dark-mode
         * variants of the background and icon.
         */
        @Override
        public void onHolder(ViewHolder holder, NumKeyboardModel myPublic, int pos) {
            holder.itemNumKeyboardLay.setBackgroundResource(SystemUtil.isAppDarkMode(activity) ? R.drawable.numkeyboard_click_selector_b : R.drawable.numkeyboard_click_selector_w);
            if (myPublic.buttonType == 1){
                holder.itemNumKeyboardText.setVisibility(View.VISIBLE);
                holder.itemNumKeyboardIcon.setVisibility(View.GONE);
                holder.itemNumKeyboardText.setText(myPublic.numberText);
            } else if (myPublic.buttonType == 3){
                holder.itemNumKeyboardText.setVisibility(View.GONE);
                holder.itemNumKeyboardIcon.setVisibility(View.VISIBLE);
                holder.itemNumKeyboardIcon.setImageResource(
                        SystemUtil.isAppDarkMode(activity) ? R.mipmap.num_keyboard_cancel_b : R.mipmap.num_keyboard_cancel_w);
            } else{
                holder.itemNumKeyboardText.setVisibility(View.GONE);
                holder.itemNumKeyboardIcon.setVisibility(View.GONE);
            }
            // The click listener is attached only if a callback was set by the time the row binds.
            if (clickNumKeyboard != null){
                holder.itemNumKeyboardLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (myPublic.buttonType == 2){
                            return;
                        } else if (myPublic.buttonType == 1){
                            // Digits are ignored once the text has reached MaxLength
                            // characters.
                            if (inputTextLength >= MaxLength){
                                return;
                            }
                            // For example, with `MaxLength` 6, "12345" plus "6" gives "123456"
                            // with length 6, and any further digit taps are ignored.
                            inputText = inputText+  myPublic.numberText;
                        } else {
                            // Delete does nothing on empty text; otherwise it drops the last
                            // character, so "123" becomes "12".
                            if (inputTextLength <= 0){
                                return;
                            }
                            inputText = inputText.substring(0, inputTextLength - 1);
                        }
                        inputTextLength = inputText.length();
                        // The callback receives the tapped key and the text after the change.
                        clickNumKeyboard.onClick(myPublic,inputText,inputTextLength);
                    }
                });
            }
        }

        public class ViewHolder extends BaseRecViewHolder {
            private FrameLayout itemNumKeyboardLay;
            private TextView itemNumKeyboardText;
            private ImageView itemNumKeyboardIcon;
            public ViewHolder(@NonNull View viewHolder) {
                super(viewHolder);
                itemNumKeyboardLay = viewHolder.findViewById(R.id.item_num_keyboard_lay);
                itemNumKeyboardText = viewHolder.findViewById(R.id.item_num_keyboard_text);
                itemNumKeyboardIcon = viewHolder.findViewById(R.id.item_num_keyboard_icon);
            }
        }
    }

    public interface ClickNumKeyboard{
        void onClick(NumKeyboardModel model,String inputText,int inputTextLength);
    }
}
