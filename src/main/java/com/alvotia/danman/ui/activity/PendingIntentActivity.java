/*
 * Sets a transparent layout and finishes at once in onCreate, so starting it shows nothing and
 * leaves no screen of its own behind.
 */
package com.alvotia.danman.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alvotia.danman.R;

public class PendingIntentActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        finish();
    }
}
