/*
 * Activity with no layout: onCreate only calls the superclass, so it shows an empty window.
 */
package com.duowan.tqyx.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ActivityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}
