/*
 * Turns the language codes in langs into names, each written in its own language, and keeps row 0
 * for the system default, so a row position equals an index into langs. A tap stores the position
 * and recreates the host activity so its screens are built again under the new setting.
 */
package com.lorratix.mytarotapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorratix.mytarotapp.R;
import com.lorratix.mytarotapp.helper.Utils;

import java.util.Locale;

/**
 * Lists the languages of langs by name, the first being the system default; a tap stores the
 * choice and restarts the activity in that language.
 */
public class LanguageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] langs = getResources().getStringArray(R.array.langs);
        String[] names = new String[langs.length];
        // langs[0] is never turned into a name; the array needs at least one entry or this line
        // throws.
        names[0] = getString(R.string.system_default);
        for (int i = 1; i < langs.length; i++) {
            Locale locale = new Locale(langs[i]);
            // Names a language in itself: "de" gives "Deutsch" and "fr" gives "français".
            names[i] = locale.getDisplayLanguage(locale);
        }

        ListView listView = new ListView(getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        listView.setItemChecked(Utils.getLang(getContext()), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utils.setLang(position, getContext());
                getActivity().recreate();
            }
        });
        return listView;
    }

    @Override
    public void enablePremiumFeatures(boolean isPremium) {

    }
}
