/*
 * Lets a reader report a problem with a comic chapter by picking error categories and/or typing a
 * description. initData requests the category list from the server, and initInfo parses the reply
 * into tappable tags in a LineBreakLayout. Tapping a tag toggles it in correctionErrorTypesSelect
 * and adds or removes a "#value " token in the shared inputQuestion text. The edit box feeds typed
 * text back into that same field. On commit, the selected type codes and the text are posted
 * together, and the dialog closes once the server answers.
 */
package com.alvotia.danman.ui.dialog;

import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.alvotia.danman.R;
import com.alvotia.danman.autocalc.utils.TextUtils;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicChapter;
import com.alvotia.danman.model.CorrectionErrorType;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.LineBreakLayout;
import com.alvotia.danman.ui.view.MyTextWatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CorrectionErrorDialog extends BaseDialogFragment {
    private LineBreakLayout dialogErrorLineBreakLayout;
    private ImageView dialogErrorClose;
    private EditText dialogErrorEdit;
    private TextView dialogErrorCommit;
    /**
     * correctionErrorTypes holds every category from the server. correctionErrorTypesSelect holds
     * the tapped ones in tap order, which is also the order their codes are sent.
     */
    private List<CorrectionErrorType> correctionErrorTypes, correctionErrorTypesSelect;
    /**
     * The reason text that gets submitted. Tag toggles and keystrokes both write it, so it always
     * mirrors the edit box.
     */
    private String inputQuestion = "";
    private Comic comic;
    private ComicChapter comicChapter;
    private LinearLayout dialogErrorLayout;

    public CorrectionErrorDialog( ) {
    }

    public CorrectionErrorDialog(FragmentActivity activity, Comic comic, ComicChapter comicChapter) {
        super(Gravity.BOTTOM, activity);
        this.comic = comic;
        this.comicChapter = comicChapter;
    }


    @Override
    public int initContentView() {
        return R.layout.dialog_error;
    }

    @Override
    public void initData() {

        // The response arrives through the base class and is handed to initInfo as cachedData.
        readerParams = new ReaderParams(activity);
        startHttp("/novel/error-list");
    }

    @Override
    public void initInfo(String cachedData) {
        // The reply is expected to be a JSON array of CorrectionErrorType objects.
        correctionErrorTypes = HttpUtils.getGson().fromJson(cachedData, new TypeToken<List<CorrectionErrorType>>() {
        }.getType());

        dialogErrorLineBreakLayout.setCorrectionErrorType(activity, correctionErrorTypes, (obj, viewType, pos, tv) -> {
            // The token for a category is "#", its value and a trailing space. For example,
            // selecting "Typo" and then "Blurry" gives "#Typo #Blurry ".
            String value = String.format("#%s ", obj.getValue());
            // contains and remove depend on CorrectionErrorType equality, so tapping an
            // already-selected tag deselects it and never adds a duplicate.
            if (!correctionErrorTypesSelect.contains(obj)) {
                inputQuestion += value;
                correctionErrorTypesSelect.add(obj);
                obj.isSelect=true;
                tv.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tv.setBackground(MyShape.setMyShape(activity, 5, ContextCompat.getColor(activity, R.color.main_color)));
            } else {
                // Deselecting removes every occurrence of the token from the text. If the user has
                // edited the token away, nothing changes in the text, but the tag is still
                // deselected.
                inputQuestion = inputQuestion.replace(value, "");
                tv.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tv.setBackground(MyShape.setMyShape(activity, 5, ContextCompat.getColor(activity, R.color.C999999)));
                obj.isSelect=false;
                correctionErrorTypesSelect.remove(obj);
            }
            // Rewriting the edit box fires the text watcher, which stores the same string back
            // into inputQuestion.
            dialogErrorEdit.setText(inputQuestion);
        });

    }


    @Override
    public void initView() {
        dialogErrorLayout = rootView.findViewById(R.id.dialog_error_lay);
        dialogErrorClose = rootView.findViewById(R.id.dialog_error_close);
        dialogErrorEdit = rootView.findViewById(R.id.dialog_error_edit);
        dialogErrorCommit = rootView.findViewById(R.id.dialog_error_commit);
        dialogErrorLineBreakLayout = rootView.findViewById(R.id.dialog_error_LineBreakLayout);
        // The selection list is created here, and the tag callback set up in initInfo reads it, so
        // it must exist before any tag is tapped.
        correctionErrorTypesSelect = new ArrayList<>();
        setOnClickListener(dialogErrorClose, dialogErrorCommit);

        MyShape.setMainShape(dialogErrorCommit, 20);
        dialogErrorLayout.setBackground(MyShape.setMyshape(10, ColorsUtil.getAppLineBgColor(activity)));
        dialogErrorEdit.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps inputQuestion equal to the edit box after every change, whether the user
                // typed it or setText wrote it.
                inputQuestion = s.toString();
            }
        });
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.dialog_error_close:
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_error_commit:
                // A report needs at least one selected category or some text. Otherwise it is
                // rejected with a toast and nothing is sent.
                if (correctionErrorTypesSelect.isEmpty() && TextUtils.isEmpty(inputQuestion)) {
                    MyToast.ToastError(activity, "请描述您遇到的问题");
                    return;
                }
                readerParams = new ReaderParams(activity);
                StringBuilder type = new StringBuilder();
                // Each code gets a leading comma, and substring(1) later drops the first one. For
                // example, codes 2 and 4 build ",2,4" and send "2,4". With no category selected
                // but text present, code 6 is sent alone.
                if (!correctionErrorTypesSelect.isEmpty()) {
                    for (CorrectionErrorType typeValue : correctionErrorTypesSelect) {
                        type.append(",");
                        type.append(typeValue.getType());
                    }
                } else {
                    type.append(",");
                    type.append(6);
                }
                WaitDialogUtils.showDialog(activity);
                readerParams.putExtraParams("comic_id", comic.comic_id);
                readerParams.putExtraParams("type", type.substring(1));
                readerParams.putExtraParams("chapter_id", this.comicChapter.chapter_id);
                readerParams.putExtraParams("reason", inputQuestion);
                httpUtils.sendRequestRequestParams(activity, "/novel/post-error", readerParams.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String error) {
                        WaitDialogUtils.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // The success reply must carry a "tips" string for the toast. If it is
                            // missing or not JSON, the exception is printed and both dialogs still
                            // close.
                            JSONObject data = new JSONObject(response);
                            MyToast.ToastSuccess(activity, data.getString("tips"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WaitDialogUtils.dismissDialog();
                        dismissAllowingStateLoss();
                    }
                });
                break;
        }
    }
}
