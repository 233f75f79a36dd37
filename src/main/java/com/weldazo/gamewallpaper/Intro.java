/*
 * Sets fullscreen flags on its window, then at once opens New_Online_Page and finishes itself, so
 * back never returns to this screen.
 */
package com.weldazo.gamewallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class Intro extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        Intent intent = new Intent(Intro.this,New_Online_Page.class) ;
        startActivity(intent);
        finish();
    }
}
