/*
 * Builds one page from its arguments: the card number picks both the image and the favourite row,
 * and the newsletter flag decides whether the sign-up form is shown. The favourite toggle writes
 * straight through the shared DBHelper instance. A subscribe tap checks the email on the main
 * thread. Then subscribe posts it on a new thread and hands the outcome back to the status view's
 * thread, where the status text and the button state change.
 */
package com.lorratix.mytarotapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.json.JSONObject;

import com.lorratix.mytarotapp.R;
import com.lorratix.mytarotapp.helper.DBHelper;
import com.lorratix.mytarotapp.helper.Utils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One card page: the card's image and name, its favourite toggle and, on pages opened from a
 * reading, the newsletter sign-up form.
 */
public class CardFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        final int card = getArguments().getInt(Utils.KEY_CARD);

        // The drawable name is the current deck's prefix followed by the card number; with prefix
        // "w" and card 9 it is "w9".
        String prefix = getResources().getStringArray(R.array.deck_prefix)[Utils.getDeck(getContext())];
        ((ImageView) view.findViewById(R.id.iv_card)).setImageResource(
                getResources().getIdentifier(prefix + card, "drawable", getActivity().getPackageName()));
        ((TextView) view.findViewById(R.id.tv_name)).setText(Utils.getCardTitle(card));

        final DBHelper dbHelper = DBHelper.getInstance(getContext());
        ToggleButton tbFavourite = view.findViewById(R.id.tb_favourite);
        // The saved state is set before the listener is attached, so opening a page writes nothing
        // to the database.
        tbFavourite.setChecked(dbHelper.isFavourite(card));
        tbFavourite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) dbHelper.insertCard(card);
                else dbHelper.removeCard(card);
            }
        });

        // Without the flag, as when a page is opened from the card list, the form keeps the
        // visibility set in the layout.
        if (getArguments().getBoolean(Utils.KEY_SHOW_NEWSLETTER_FORM, false)) {
            view.findViewById(R.id.ll_newsletter).setVisibility(View.VISIBLE);
            final EditText etName = view.findViewById(R.id.et_name);
            final EditText etEmail = view.findViewById(R.id.et_email);
            final TextView tvStatus = view.findViewById(R.id.tv_newsletter_status);
            view.findViewById(R.id.btn_subscribe).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String email = etEmail.getText().toString().trim();
                    // Only an empty email is refused, after trimming; the name may be empty and
                    // the email's form is not checked.
                    if (email.isEmpty()) {
                        tvStatus.setText(R.string.email_cant_be_empty);
                        return;
                    }
                    // Disabled so repeated taps do not start parallel posts; only a failed post
                    // enables it again.
                    v.setEnabled(false);
                    subscribe(etName.getText().toString().trim(), email, v, tvStatus);
                }
            });
        }
        return view;
    }

    /**
     * Posts the contact to the newsletter service on a worker thread, then shows the outcome.
     */
    private void subscribe(final String name, final String email, final View button, final TextView tvStatus) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(Utils.GET_RESPONSE_API_URL).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("X-Auth-Token", "api-key " + Utils.GET_RESPONSE_API_KEY);
                    byte[] body = new JSONObject().put("name", name).put("email", email).toString()
                            .getBytes(StandardCharsets.UTF_8);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                    // Any 2xx code counts as success: 200 and 201 pass, while 302 or 400 fail.
                    ok = connection.getResponseCode() / 100 == 2;
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    ok = false;
                }
                final boolean subscribed = ok;
                // Views may only be changed on the main thread, so the result is posted to the
                // status view's thread.
                tvStatus.post(new Runnable() {
                    @Override
                    public void run() {
                        tvStatus.setText(subscribed ? R.string.newsletter_subscribed : R.string.newsletter_failed);
                        // After success the button stays disabled so the contact is not sent
                        // twice; after failure it can be retried.
                        button.setEnabled(!subscribed);
                    }
                });
            }
        }).start();
    }

    @Override
    public void enablePremiumFeatures(boolean isPremium) {

    }
}
