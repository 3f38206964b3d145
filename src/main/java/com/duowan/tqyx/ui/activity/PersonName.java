/*
 * Shows the activity_person_name layout when created and has no other behavior, fields or
 * listeners.
 */
package com.duowan.tqyx.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.duowan.tqyx.R;

public class PersonName extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_name);
    }

}
