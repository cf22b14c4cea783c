/*
 * Shows a bottom-anchored sheet for rating a comic. The static getRate first fetches the rating
 * summary from /comic/rating-info and parses it into ComicRate. Only then does it build and show
 * the dialog, so a dialog built that way always has a comicRate before bindView and initView run.
 * bindView looks up the views and registers clicks. initView fills in the summary and wires the
 * lower star bar, whose callback keeps starNum current. Posting sends starNum to /comic/rate, then
 * hands the server's updated ComicRate back through the caller's ComicRateInterface before the
 * sheet closes.
 */
package com.alvotia.danman.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.base.BaseDialogFragment;
import com.alvotia.danman.constant.Constant;
import com.alvotia.danman.model.Comic;
import com.alvotia.danman.model.ComicRate;
import com.alvotia.danman.net.HttpUtils;
import com.alvotia.danman.net.ReaderParams;
import com.alvotia.danman.net.ResponseListenerSuccess;
import com.alvotia.danman.ui.utils.ColorsUtil;
import com.alvotia.danman.ui.utils.MyShape;
import com.alvotia.danman.ui.utils.MyToast;
import com.alvotia.danman.ui.view.ArtFontsTextView;
import com.alvotia.danman.ui.view.MyRatingBar;

public class RateComicDialog extends BaseDialogFragment {
    private ImageView dialogRateClose;
    private ArtFontsTextView dialogRateTitle;
    private ArtFontsTextView dialogRateTopRateValue;
    private MyRatingBar dialogRateTopRate;
    private MyRatingBar dialogRateRateNum;
    private ArtFontsTextView dialogRateRatePost;
    private ArtFontsTextView dialogRateTopMan;
    private View dialogRateTopLine;
    private View dialogRateDesc;
    /**
     * Star count sent on submit. It is set by the rating bar callback, or to 5 by default in
     * initView.
     */
    private int starNum;
    private RelativeLayout dialogRateTopLay;
    private long comic_id;

    private Comic comic;
    private ComicRate.ComicRateInterface comicRateInterface;
    ComicRate comicRate;
    public int pageFlag;

    /**
     * The activity must be a FragmentActivity, because it is cast to one for the base class. comic
     * must be non-null, because its comic_id is read here.
     */
    public RateComicDialog(Activity activity, int pageFlag, Comic comic, ComicRate comicRate, ComicRate.ComicRateInterface comicRateInterface) {
        super(Gravity.BOTTOM, (FragmentActivity) activity);
        this.comic = comic;
        this.comicRateInterface = comicRateInterface;
        this.comicRate = comicRate;
        this.pageFlag = pageFlag;
        this.comic_id = comic.comic_id;
    }

    public RateComicDialog() {
    }

    /**
     * Nothing is shown until the request succeeds. The callback builds the dialog with the freshly
     * parsed summary, and showAllowingStateLoss lets it appear even if the activity has saved its
     * state in the meantime.
     */
    public static void getRate(Activity activity, int pageFlag, Comic comic, ComicRate.ComicRateInterface comicRateInterface) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("comic_id", comic.comic_id);
        HttpUtils.getInstance().sendRequestRequestParams(activity,
                "/comic/rating-info", params.generateParamsJson(),
                new ResponseListenerSuccess() {
                    @Override
                    public void onResponse(String s) {
                        ComicRate comicRate = HttpUtils.getGson().fromJson(s, ComicRate.class);
                        new RateComicDialog(activity, pageFlag, comic, comicRate, comicRateInterface).showAllowingStateLoss();
                    }
                });
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        dialogRateTitle = v.findViewById(R.id.dialog_rate_title);
        dialogRateDesc = v.findViewById(R.id.dialog_rate_desc);
        dialogRateClose = v.findViewById(R.id.dialog_rate_close);
        dialogRateTopLay = v.findViewById(R.id.dialog_rate_topLay);
        dialogRateTopRateValue = v.findViewById(R.id.dialog_rate_topRateValue);
        dialogRateTopMan = v.findViewById(R.id.dialog_rate_topMan);
        dialogRateTopLine = v.findViewById(R.id.dialog_rate_topLine);
        dialogRateTopRate = v.findViewById(R.id.dialog_rate_topRate);
        dialogRateRateNum = v.findViewById(R.id.dialog_rate_RateNum);
        dialogRateRatePost = v.findViewById(R.id.dialog_rate_RatePost);
        // One listener covers the info link, the submit button and the close icon; onClick tells
        // them apart by id.
        setOnClickListener(dialogRateDesc, dialogRateRatePost, dialogRateClose);

        MyShape.setMainShape(dialogRateRatePost, 21);
        dialogRateTopLay.setBackground(MyShape.setMyShape(activity, 6, ColorsUtil.getF61B(activity)));

    }


    @Override
    public int initContentView() {
        return R.layout.dialog_rate_comic;
    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {


        // Keeps starNum in step with what the user taps, so a post sends the latest choice.
        dialogRateRateNum.setBookScore(new MyRatingBar.BookScore() {
            @Override
            public void bookScore(int s) {
                starNum = s;
            }
        });
        // A comic with no rating of its own gets a user_rate of 10 and a starting starNum of 5.
        if (comic.user_rate == 0f) {
            comic.user_rate = 10f;
            starNum = 5;
        }
        // The top block shows the summary: how many users rated, the score as text and the score
        // on the upper star bar. The lower bar starts at the user's own rating from the same
        // response.
        dialogRateTopMan.setText(comicRate.getRating_count() + "人参与打分");
        dialogRateTopRateValue.setText(comicRate.getRatingString());
        dialogRateTopRate.setRating(comicRate.getRating());
        dialogRateRateNum.setRating(comicRate.getUser_rating());
    }


    @Override
    public void onClick(int id) {
        super.onClick(id);
        // When Constant.CanOnClick reports false, the tap is dropped for every button, including
        // close.
        if (!Constant.CanOnClick())
            return;

        if (id == R.id.dialog_rate_RatePost) {
            ReaderParams params = new ReaderParams(activity);
            params.putExtraParams("comic_id", comic.comic_id);
            params.putExtraParams("star", starNum);
            HttpUtils.getInstance().sendRequestRequestParams(activity,
                    "/comic/rate", params.generateParamsJson(),
                    new ResponseListenerSuccess() {
                        @Override
                        public void onResponse(String response) {
                            MyToast.ToastSuccess(activity, "打分成功");
                            // The response carries the updated summary, which the caller receives
                            // through getComicRate before the sheet is dismissed.
                            ComicRate comicRate = HttpUtils.getGson().fromJson(response.toString(), ComicRate.class);
                            comicRateInterface.getComicRate(comicRate);
                            dismissAllowingStateLoss();
                        }
                    });
        } else if (id == R.id.dialog_rate_desc) {
            // The explanation dialog opens only when the server sent tips text; otherwise the tap
            // does nothing.
            if (!TextUtils.isEmpty(comicRate.getTips())) {
                PublicTipsDialog.publicDialogVoid(activity, null, comicRate.getTips(), null, "我已知晓", isSure -> {
                });
            }
        } else {
            // Any other id dismisses the sheet. Among the registered views, that is the close
            // icon.
            dismissAllowingStateLoss();
        }
    }


}
