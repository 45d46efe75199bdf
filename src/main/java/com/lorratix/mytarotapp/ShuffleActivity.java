/*
 * Shows three card images from the chosen deck. A tap on the deck, or a device shake, flips them
 * at random for a while and then opens the card list. The deck prefix comes from the deck_prefix
 * array at the index Utils.getDeck returns, and each image is the drawable named by the prefix
 * plus a card number. A worker thread drives the flipping by posting to the UI and sleeping, then
 * passes this intent's extras on to CardsListActivity. The container's clickable flag marks
 * whether a shuffle may start and also gates resuming the shake listener.
 */
package com.lorratix.mytarotapp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lorratix.mytarotapp.helper.AdUtils;
import com.lorratix.mytarotapp.helper.BackableActivity;
import com.lorratix.mytarotapp.helper.ShakeListener;
import com.lorratix.mytarotapp.helper.Utils;

import java.util.Random;

public class ShuffleActivity extends BackableActivity{

    Toolbar toolbar;
    public ImageView iv_1;
    public ImageView iv_2;
    public ImageView iv_3;
    TextView tvInfo;
    LinearLayout ll_container;

    public boolean acc = false;
    final int count = 22;
    String prefix = "w";
    ShakeListener mShakeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuffle);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.shuffle_deck));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        iv_3 = findViewById(R.id.iv_3);

        String[] deckFiles = getResources().getStringArray(R.array.deck_prefix);
        // A prefix "w" with number 13 names the drawable "w13" in this package; getIdentifier
        // returns 0 when no such drawable exists.
        prefix = deckFiles[Utils.getDeck(this)];

        iv_1.setImageResource(getResources().getIdentifier(getPackageName()+":drawable/"+prefix+13, null, null));
        iv_2.setImageResource(getResources().getIdentifier(getPackageName()+":drawable/"+prefix+29, null, null));
        iv_3.setImageResource(getResources().getIdentifier(getPackageName()+":drawable/"+prefix+31, null, null));

        tvInfo = findViewById(R.id.tv_info);

        ll_container = findViewById(R.id.ll_container);

        // The shake listener is built only when the device reports an accelerometer. Without one,
        // or if building it throws, tapping the deck is the only trigger, and a shake runs the
        // same click handler as a tap.
        acc = getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
        if (acc) {
            try {
                mShakeListener = new ShakeListener(ShuffleActivity.this);
                mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener () {
                    public void onShake() {
                        ll_container.callOnClick();
                    }
                });
            }catch(Exception e){
                e.printStackTrace();
                Toast.makeText(this,"Phone Shake not supported. Please tap on the deck to shuffle cards.",Toast.LENGTH_LONG).show();
                tvInfo.setText("Please focus on your question and tap on deck to start");
            }
        }




        ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocking clicks and pausing the shake first keeps a second tap or shake from
                // starting another shuffle thread while this one runs.
                ll_container.setClickable(false);

                if(mShakeListener!=null)mShakeListener.pause();
                // One Random serves all posted updates. nextInt(Utils.NumOfCards) gives 0 to
                // NumOfCards−1, so drawables from prefix0 up to that number must exist for every
                // deck.
                final Random r = new Random();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //shuffle deck
                        for(int i=0;i<Utils.ShuffleIterations;i++) {
                            // Image changes must run on the UI thread, so each step posts them
                            // through iv_1 while the worker only sleeps. Total time is about
                            // ShuffleIterations × ShuffleWait ms; with 10 steps of 100 ms, for
                            // example, it takes roughly a second.
                            iv_1.post(new Runnable() {
                                public void run() {
                                    try {
                                        iv_1.setImageResource(
                                                getResources().getIdentifier(getPackageName()+":drawable/"+prefix+r.nextInt(Utils.NumOfCards), null, null)
                                            );
                                        iv_2.setImageResource(
                                                getResources().getIdentifier(getPackageName()+":drawable/"+prefix+r.nextInt(Utils.NumOfCards), null, null)
                                            );
                                        iv_3.setImageResource(
                                                getResources().getIdentifier(getPackageName()+":drawable/"+prefix+r.nextInt(Utils.NumOfCards), null, null)
                                            );
                                    }catch(Exception e){e.printStackTrace();}
                                }
                            });
                            try{Thread.sleep(Utils.ShuffleWait);}catch (Exception e){e.printStackTrace();}
                        }

                        //go next
                        Looper.prepare();
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The user left during the shuffle: no card list for them.
                                    if (isFinishing()) return;
                                    Intent i = new Intent(ShuffleActivity.this, CardsListActivity.class);
                                    // All extras this activity received are passed on unchanged,
                                    // so CardsListActivity sees the same spread.
                                    i.putExtras(getIntent().getExtras());
                                    startActivity(i);
                                    Utils.setEnterAnimation(ShuffleActivity.this);
                                    // Back from the card list, the deck can be shuffled again.
                                    ll_container.setClickable(true);
                                }
                            });
                        }catch(Exception e){e.printStackTrace();}
                    }
                }).start();
            }
        });

    }

    /**
     * Setting the click listener in onCreate made the container clickable, so the first resume
     * already starts the shake listener. After a shuffle the container is clickable again before
     * the list activity returns here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The shake stays paused while a shuffle runs; the deck is clickable again once it ended.
        if (mShakeListener != null && ll_container.isClickable()) mShakeListener.resume();
    }

    /**
     * Same banner rule as the other screens: the banner shows only while premium features are off.
     */
    @Override
    protected void enablePremiumFeatures(boolean enabled) {
        AdUtils.showBannerAd(this, !enabled);
    }
}
