/*
 * A title-less dialog with two buttons: one closes it and opens SubscriptionsActivity through the
 * dialog's context, and the other only closes it.
 */
package com.lorratix.mytarotapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorratix.mytarotapp.R;
import com.lorratix.mytarotapp.SubscriptionsActivity;

/**
 * Tells the user that the entry is premium and offers the subscriptions screen.
 */
public class PremiumDialog extends Dialog {

    public PremiumDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set; calling this after
        // setContentView throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_premium);

        findViewById(R.id.btn_get_premium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed first so the dialog is not still showing when the user returns from the
                // subscriptions screen.
                dismiss();
                getContext().startActivity(new Intent(getContext(), SubscriptionsActivity.class));
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
