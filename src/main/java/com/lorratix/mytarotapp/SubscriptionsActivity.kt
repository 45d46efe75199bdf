/*
 * Presents three subscription packages as a single-choice picker and passes the chosen product id
 * to the inherited startPurchase. Each package's click handler first clears all packages through
 * unCheckAllPkgs, then checks its own layout, shows its star, stores its product id in selectedSub
 * and writes its price into the note. The subscribe button reads selectedSub only when tapped, so
 * it buys whichever package was clicked last. onCreate ends by clicking the yearly package, so a
 * selection and a note exist before any user input.
 */
package com.lorratix.mytarotapp

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.lorratix.mytarotapp.helper.BackableActivity
import com.lorratix.mytarotapp.helper.underline
import com.lorratix.mytarotapp.view.CheckableLinearLayout

class SubscriptionsActivity : BackableActivity() {

    private lateinit var layoutPkgMonthly: CheckableLinearLayout
    private lateinit var layoutPkg6Monthly: CheckableLinearLayout
    private lateinit var layoutPkgYearly: CheckableLinearLayout
    private lateinit var tvSaveYearly: TextView
    private lateinit var tvSave6Monthly: TextView
    private lateinit var ivStarMonthly: ImageView
    private lateinit var ivStar6Monthly: ImageView
    private lateinit var ivStarYearly: ImageView
    private lateinit var btnSubscription: TextView
    private lateinit var toolbar: Toolbar
    private lateinit var tvNote: TextView
    /**
     * These prices are used only as the format argument of price_after_7_days_trial; for example,
     * the monthly package fills that string's placeholder with 2.99.
     */
    private val PRICE_MONTHLY = 2.99
    private val PRICE_6MONTHLY = 9.99
    private val PRICE_YEARLY = 14.99
    /**
     * Matches the yearly default, and the performClick at the end of onCreate sets it again
     * anyway.
     */
    private var selectedSub = "psychicsreading_sub_yearly"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscriptions)

        layoutPkgYearly = findViewById(R.id.layoutPkgYearly)
        layoutPkgMonthly = findViewById(R.id.layoutPkgMonthly)
        layoutPkg6Monthly = findViewById(R.id.layoutPkg6Monthly)
        tvSaveYearly = findViewById(R.id.tvSaveYearly)
        tvSave6Monthly = findViewById(R.id.tvSave6Monthly)
        tvNote = findViewById(R.id.tvNote)
        btnSubscription = findViewById(R.id.btnSubscription)
        ivStarMonthly = findViewById(R.id.ivMonthlySelectedStar)
        ivStar6Monthly = findViewById(R.id.iv6MonthlySelectedStar)
        ivStarYearly = findViewById(R.id.ivYearlySelectedStar)
        toolbar = findViewById(R.id.toolbar)

        setSupportActionBar(toolbar)
        toolbar.title = getString(R.string.app_name)
        // setSupportActionBar has just installed the toolbar, so the non-null assertion holds
        // here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        tvSaveYearly.underline()
        tvSave6Monthly.underline()

        layoutPkgMonthly.setOnClickListener {
            // Clearing before checking keeps exactly one package checked and one star shown,
            // whatever was selected before.
            unCheckAllPkgs()
            layoutPkgMonthly.isChecked = true
            ivStarMonthly.visibility = View.VISIBLE
            selectedSub = "psychicsreading_sub_monthly"
            tvNote.text = getString(R.string.price_after_7_days_trial, PRICE_MONTHLY)
        }

        layoutPkg6Monthly.setOnClickListener {
            unCheckAllPkgs()
            layoutPkg6Monthly.isChecked = true
            ivStar6Monthly.visibility = View.VISIBLE
            selectedSub = "psychicsreading_sub_6monthly"
            tvNote.text = getString(R.string.price_after_7_days_trial, PRICE_6MONTHLY)
        }

        layoutPkgYearly.setOnClickListener {
            unCheckAllPkgs()
            layoutPkgYearly.isChecked = true
            ivStarYearly.visibility = View.VISIBLE
            selectedSub = "psychicsreading_sub_yearly"
            tvNote.text = getString(R.string.price_after_7_days_trial, PRICE_YEARLY)
        }

        btnSubscription.setOnClickListener {
            // The lambda reads selectedSub at tap time, not at the moment the listener is set.
            startPurchase(selectedSub)
        }

        // select the yearly package by default
        layoutPkgYearly.performClick()
    }

    /**
     * INVISIBLE, unlike GONE, keeps each star's space, so the rows do not shift when the selection
     * changes.
     */
    private fun unCheckAllPkgs() {
        layoutPkgMonthly.isChecked = false
        layoutPkg6Monthly.isChecked = false
        layoutPkgYearly.isChecked = false

        ivStarMonthly.visibility = View.INVISIBLE
        ivStar6Monthly.visibility = View.INVISIBLE
        ivStarYearly.visibility = View.INVISIBLE
    }

    override fun enablePremiumFeatures(isPremium: Boolean) {
        // Already subscribed: tell the user instead of starting a purchase
        if (isPremium) {
            // A view keeps a single click listener, so this replaces the one that called
            // startPurchase.
            btnSubscription.setOnClickListener {
                Toast.makeText(this, getString(R.string.you_have_already_subscribed), Toast.LENGTH_LONG).show()
            }
        }
    }
}
