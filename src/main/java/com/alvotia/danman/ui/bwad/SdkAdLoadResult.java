/*
 * Callback for SDK ad loads; both hooks default to doing nothing.
 */
package com.alvotia.danman.ui.bwad;

import android.view.View;

public abstract class SdkAdLoadResult {

    public void onRenderSuccess(View view, int adWidth, int adHeight) {
    }

    public void onError(int i, String msg) {

    }
}
