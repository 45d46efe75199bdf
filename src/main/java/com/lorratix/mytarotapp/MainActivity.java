/*
 * Main screen: a navigation drawer whose header entries swap fragments into one container, open
 * other activities or hand off to other apps. It starts on the spread list and then checks the
 * purchase status through the inherited verifyPurchaseStatus. enablePremiumFeatures rebuilds the
 * drawer so the premium entry matches the new state and forwards the flag to attached fragments.
 * Leaving with back takes two presses within two seconds.
 */
package com.lorratix.mytarotapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.lorratix.mytarotapp.fragment.BaseFragment;
import com.lorratix.mytarotapp.fragment.DeckFragment;
import com.lorratix.mytarotapp.fragment.LanguageFragment;
import com.lorratix.mytarotapp.fragment.SpreadListFragment;
import com.lorratix.mytarotapp.fragment.WebViewFragment;
import com.lorratix.mytarotapp.helper.LocaleActivity;
import com.lorratix.mytarotapp.helper.Utils;

public class MainActivity extends LocaleActivity {
    public static final String TAG = "MainActivity";
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;

    FragmentManager fragmentManager;
    /**
     * Set by the first back press and cleared by a delayed runnable two seconds later; while it is
     * true, back goes to the default handling.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.nav_view);

        fragmentManager = getSupportFragmentManager();

        setSupportActionBar(toolbar);
        setNavigationDrawer();

        showFragment(new SpreadListFragment());

        verifyPurchaseStatus();
    }

    /**
     * The blank variant counts as premium for the fragments even when nothing was bought, in line
     * with the drawer hiding the premium entry for it.
     */
    @Override
    protected void enablePremiumFeatures(boolean purchased) {
        setNavigationDrawer();

        // Only fragments extending BaseFragment are told; other attached fragments are left as
        // they are.
        for(Fragment f : fragmentManager.getFragments()) if (f instanceof BaseFragment) ((BaseFragment) f).enablePremiumFeatures(purchased || Utils.isBlankVariant());
    }



    /**
     * replace drops whatever fragment the container held and nothing goes on a back stack, so back
     * never returns to an earlier drawer screen. commitNow applies the change before returning, so
     * the new fragment is attached when this call ends.
     */
    public void showFragment(Fragment f) {
        fragmentManager.beginTransaction().replace(R.id.frameLayout, f).commitNow();
    }

    /**
     * Called from onCreate and again on each premium change. Each call builds a new toggle and
     * sets every header listener anew; setOnClickListener replaces the previous listener rather
     * than adding a second one.
     */
    private void setNavigationDrawer() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        drawerToggle.syncState();

        // All drawer entries live in the header view at index 0, not in a menu, so each one is
        // wired with its own click listener.
        View v = navigationView.getHeaderView(0);

        v.findViewById(R.id.item_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                showFragment(new SpreadListFragment());
                setTitle(getString(R.string.app_name));
            }
        });

        v.findViewById(R.id.item_fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                // The "fav" spread makes CardsListActivity list the stored favourite cards under
                // the title passed here.
                startActivity(new Intent(MainActivity.this, CardsListActivity.class)
                        .putExtra("title", getString(R.string.favourite_cards))
                        .putExtra("spread", "fav"));
                Utils.setEnterAnimation(MainActivity.this);
            }
        });

        v.findViewById(R.id.item_select_lang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                showFragment(new LanguageFragment());
                setTitle(getString(R.string.select_language));
            }
        });

        v.findViewById(R.id.item_change_deck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                showFragment(new DeckFragment());
                setTitle(getString(R.string.change_tarot_deck));
            }
        });
        v.findViewById(R.id.item_tou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);

                // WebViewFragment takes its content kind from the WV_TYPE argument; the four web
                // entries below differ only in that value and the title.
                Bundle b = new Bundle();
                b.putString("WV_TYPE", "TYPE_TOU");
                WebViewFragment pf = new WebViewFragment();
                pf.setArguments(b);
                showFragment(pf);

                setTitle(getString(R.string.terms_of_use));
            }
        });
        v.findViewById(R.id.item_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);

                Bundle b = new Bundle();
                b.putString("WV_TYPE", "TYPE_PRIVACY");
                WebViewFragment pf = new WebViewFragment();
                pf.setArguments(b);
                showFragment(pf);

                setTitle(getString(R.string.privacy_policy));
            }
        });
        v.findViewById(R.id.item_designer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);

                Bundle b = new Bundle();
                b.putString("WV_TYPE", "TYPE_DESIGNER");
                WebViewFragment pf = new WebViewFragment();
                pf.setArguments(b);
                showFragment(pf);

                setTitle(getString(R.string.tarot_card_designer));
            }
        });
        v.findViewById(R.id.item_disc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);

                Bundle b = new Bundle();
                b.putString("WV_TYPE", "TYPE_DISC");
                WebViewFragment pf = new WebViewFragment();
                pf.setArguments(b);
                showFragment(pf);

                setTitle(getString(R.string.disclaimer));
            }
        });
        v.findViewById(R.id.item_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                // Opens the store page for this app's own package name.
                Utils.openAppPage(MainActivity.this,getPackageName());
            }
        });

        v.findViewById(R.id.item_get_premium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                Log.i(TAG,"getPremium clicked");
                Intent i = new Intent(MainActivity.this, SubscriptionsActivity.class);
                startActivity(i);
                }
        });

        v.findViewById(R.id.item_invite_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawerLayout.closeDrawer(GravityCompat.START);

                // The share text is the recommendation line plus a store link built from the
                // package name; a failure to start the chooser is only logged.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String sAux = "\nLet me recommend you this application\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The get-premium entry is hidden for premium users and for the blank variant.
        if (Utils.getIsPremium(this) || Utils.isBlankVariant()) v.findViewById(R.id.item_get_premium).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set falls through to the default handling, which
        // closes the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is made on the main thread, so the reset runs there 2000 ms after the first
        // press. A press after that starts over with a new toast.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

}
