/*
 * Shows a bottom menu of shelf actions and saves the shelf display mode. initView reads a boolean
 * mode flag from shared preferences, using one of two keys chosen by isViewed, and sets the mode
 * row's icon and label from it. A tap on the edit row posts a ShelfDeleteRefresh event on
 * EventBus. A tap on the mode row flips the flag and saves it under the same key. Any tap that
 * passes the click gate then dismisses the menu.
 */
package com.alvotia.danman.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.eventbus.ShelfDeleteRefresh;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.utils.LanguageUtil;
import com.alvotia.danman.utils.SharedUtils;

import org.greenrobot.eventbus.EventBus;

public class ShelfEditDialog extends BaseDialogFragment {
    /**
     * Loaded in initView and flipped by the mode row, so it holds the saved value as of the last
     * change.
     */
    public boolean ShelfListMode;
    /**
     * Chooses which preference key is read and written, and is passed on in the edit event.
     */
    private boolean isViewed;

    private LinearLayout dialogShelfMenuLay;

    private LinearLayout dialogShelfEditBooksLay;

    private LinearLayout dialogShelfListModeLay;

    private ImageView dialogShelfListModeLayIcon;

    private ArtFontsTextView dialogShelfListModeText;

    private ArtFontsTextView dialogShelfCancel;

    public ShelfEditDialog() {
    }

    public ShelfEditDialog(Activity activity,boolean isViewed) {
        super(Gravity.BOTTOM, (FragmentActivity) activity);
        this.isViewed=isViewed;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_shelf_menu;
    }

    @Override
    public void initView() {
        // The flag reads false when the key has never been saved.
        ShelfListMode = SharedUtils.getBoolean(activity,isViewed?"isViewedLinearLayoutMode":"ShelfListMode",false);

        dialogShelfMenuLay = rootView.findViewById(R.id.dialog_shelf_menu_lay);

        dialogShelfEditBooksLay = rootView.findViewById(R.id.dialog_shelf_EditBooks_lay);

        dialogShelfListModeLay = rootView.findViewById(R.id.dialog_shelf_ListMode_lay);

        dialogShelfListModeLayIcon = rootView.findViewById(R.id.dialog_shelf_ListMode_layIcon);

        dialogShelfListModeText = rootView.findViewById(R.id.dialog_shelf_ListMode_text);

        // In the default mode the row offers the list option. When the flag is already true, the
        // icon and text set in the layout stay unchanged.
        if (!ShelfListMode){
            dialogShelfListModeLayIcon.setImageResource(R.mipmap.shelf_mode_line);
            dialogShelfListModeText.setText(LanguageUtil.getString(activity,R.string.ListMode_List));
        }

        dialogShelfCancel = rootView.findViewById(R.id.dialog_shelf_cancel);

        // Taps on these three views arrive in onClick(int) below.
        setOnClickListener(dialogShelfEditBooksLay,dialogShelfListModeLay,dialogShelfCancel);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        // When CanOnClick returns false, the tap does nothing at all and the menu stays open. The
        // cancel view has no case of its own and only reaches the dismiss call.
        if(Constant.CanOnClick()){
            switch (id){
                case R.id.dialog_shelf_EditBooks_lay://编辑模式
                    EventBus.getDefault().post(new ShelfDeleteRefresh(isViewed,true));
                    break;
                case R.id.dialog_shelf_ListMode_lay://条模式
                    // The new mode is only saved here. No event is posted, so other screens see it
                    // only when they read the preference again.
                    ShelfListMode=!ShelfListMode;
                    SharedUtils.putBoolean(activity,isViewed?"isViewedLinearLayoutMode":"ShelfListMode",ShelfListMode);
                    break;
            }
            dismissAllowingStateLoss();
        }
    }

}
