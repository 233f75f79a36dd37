/*
 * Main screen: a ViewPager fed by OnlinePagerAdapter and tied to a bottom navigation bar, plus a
 * side drawer, a refresh control and an exit dialog shown on back. onCreate first creates the
 * notification channel that MessaginService posts to and subscribes to the ALL messaging topic. It
 * then finds the views and builds the dialog. Pager setup and listener setup are passed to
 * runOnUiThread as two Runnable objects. Because onCreate already runs on the UI thread, each runs
 * at once and in order, and neither Thread object is ever started.
 */
package com.weldazo.gamewallpaper;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.ui.FinishClickListener;
import app.ui.main.Note9ClickListener;
import app.ui.main.AmoledClickListener;
import app.ui.main.pages.adapter.OnlinePagerAdapter;

import com.facebook.ads.AdSettings;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

public class New_Online_Page extends AppCompatActivity {

    public BottomNavigationView bottomNavigation ;
    public Dialog exitDialog ;
    public OnlinePagerAdapter pagerAdapter ;
    public ViewPager viewPager ;
    public DrawerLayout drawerLayout ;
    public NavigationView navigationView ;
    public ImageButton menuButton ;
    public ImageView refreshView ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__online__page);
        // Create the notification channel on Android 8.0 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0 onward. This id must match the one
            // MessaginService passes to its builder, and creating a channel with an existing id on
            // each start keeps the existing channel.
            NotificationChannel notificationChannel = new NotificationChannel("M_Notification", "M_Notification", NotificationManager.IMPORTANCE_DEFAULT) ;
            NotificationManager notificationManager = getSystemService(NotificationManager.class) ;
            notificationManager.createNotificationChannel(notificationChannel) ;
        }
        FirebaseMessaging.getInstance().subscribeToTopic("ALL")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {

                        }
                    }
                });
        //Here is the Variables
        AdSettings.addTestDevice("60709cf0-2a8a-4e34-9f65-c511c0e584e5");
        navigationView = findViewById(R.id.navigation_view) ;
        drawerLayout  =findViewById(R.id.Drawer_Layout) ;
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark,getTheme()));
        refreshView = findViewById(R.id.refreshList);
        menuButton = findViewById(R.id.imageButton) ;
        viewPager = findViewById(R.id.view_pager); // Here is the ViewPager with slide Move [ Views ]
        bottomNavigation = findViewById(R.id.bottomView) ; // THis is the Bottom Navigation View
        //When User Press the Back Button But it Will Give him Choice to close ..
        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.back_theme);
        exitDialog.setCancelable(true);
        // Setting windowAnimations in the window attributes picks the dialog's enter and exit
        // animation style.
        exitDialog.getWindow().getAttributes().windowAnimations = R.style.bounce;
        ConstraintLayout note9 = exitDialog.findViewById(R.id.note9);
        Button exitButton  =exitDialog.findViewById(R.id.Exit);
        ConstraintLayout amoledLayout = exitDialog.findViewById(R.id.amoled);
        exitButton.setOnClickListener(new FinishClickListener(this));
        note9.setOnClickListener(new Note9ClickListener(this));
        amoledLayout.setOnClickListener(new AmoledClickListener(this));
        //This View to Select Category Images
        //And Adding onClick Listener
        Thread thread = new Thread(){
            @Override
            public void run() {
                super.run();
                // Pager setup runs on the UI thread, where the views live. Any exception shows a
                // snackbar instead of ending the activity.
                try {
                    bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
                    pagerAdapter = new OnlinePagerAdapter(New_Online_Page.this,getSupportFragmentManager());
                    viewPager.setAdapter(pagerAdapter);
                    // Keeps up to three pages on each side of the current one alive, so swiping
                    // between nearby pages does not rebuild them.
                    viewPager.setOffscreenPageLimit(3);
                }
                catch (Exception e) {
                    Snackbar.make(getWindow().getDecorView().getRootView(),
                            "failed to do Try again "
                            ,Snackbar.LENGTH_LONG).show();
                }
            }
        };
        runOnUiThread(thread);

        // Also used only as a Runnable. It sets listeners on views found above, so it must run
        // after those findViewById calls.
        ViewSetupThread viewSetupThread = new ViewSetupThread() ;
        runOnUiThread(viewSetupThread) ;
    }

    /**
     * Returning true lets an item be shown as selected, as the pager's page change asks for.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            return true;
        }
    };


    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it only shows the exit dialog, whose Exit button
        // is wired to FinishClickListener.
        exitDialog.show();
    }

    public class ViewSetupThread extends Thread {
        @Override
        public void run() {
            super.run();
            //This Listener To control the Navigation Drawn
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Returning false leaves a tapped drawer item unselected, and no action is
                    // taken.
                    return false;
                }
            });
            // This Listener to give ViewPager the Ability to Move from One View to The Other With Slide Postion
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Inside onPageSelected, getCurrentItem equals position. Page 0 selects the
                    // i12 item and page 1 the MORE item, and both show refresh. Page 2 only hides
                    // refresh and leaves the bottom selection as it was. Any other position
                    // changes nothing.
                    switch (viewPager.getCurrentItem()) {
                        case 0:
                            // setSelectedItemId also calls navigationListener, whose true result
                            // marks the item as selected.
                            bottomNavigation.setSelectedItemId(R.id.i12);
                            refreshView.setVisibility(View.VISIBLE);
                            break ;
                        case 1:
                            bottomNavigation.setSelectedItemId(R.id.MORE);
                            refreshView.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            refreshView.setVisibility(View.GONE);
                            break ;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes this activity and starts a new copy, so the pager and its pages are
                    // built again from scratch. The same fade animation is used for both the enter
                    // and the exit transition.
                    finish();
                    Intent intent = new Intent(New_Online_Page.this,New_Online_Page.class) ;
                    startActivity(intent);
                    overridePendingTransition(R.anim.fading_animation,R.anim.fading_animation);
                }
            });
            //This Is the On Click Listener to Open The Navigation Drawer
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the drawer: closes it when it is open, otherwise opens it.
                    if (drawerLayout.isDrawerOpen(navigationView)) {
                        drawerLayout.closeDrawer(navigationView);
                    }
                    else {
                        drawerLayout.openDrawer(navigationView);
                    }
                }
            });
        }
    }

}
