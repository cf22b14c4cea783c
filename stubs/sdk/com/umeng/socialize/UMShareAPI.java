// Stand-in for the Umeng Share SDK's UMShareAPI: no sign-in is ever stored here, so removing one
// always completes, and activity results need no handling.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public class UMShareAPI {
    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // The action code is not read by the callers.
        listener.onComplete(platform, 0, Collections.<String, String>emptyMap());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
