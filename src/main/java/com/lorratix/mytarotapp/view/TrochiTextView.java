/*
 * Text view that loads the Trochi font from assets, derives a bold variant, and sets one of them
 * by the textStyle attribute. Each constructor calls init after super, so this typeface wins over
 * the base class's.
 */
package com.lorratix.mytarotapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class TrochiTextView extends androidx.appcompat.widget.AppCompatTextView {

        public TrochiTextView(Context context, AttributeSet attrs) {
                super(context, attrs);
                init(attrs);
        }

        /**
         * No attribute set here, so init gets null and skips the raw XML fallback.
         */
        public TrochiTextView(Context context) {
                super(context);
                init(null);
        }

        public TrochiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
                init(attrs);
        }

        private void init(AttributeSet attrs) {
                // Carrega a fonte principal
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/trochi_regular.ttf");
                // Cria a variação bold da fonte
                Typeface boldTypeface = Typeface.create(typeface, Typeface.BOLD);

                int textStyle = Typeface.NORMAL;
                // Holds only textStyle, so index 0 in the TypedArray below refers to it.
                int[] attrsArray = new int[]{android.R.attr.textStyle};
                TypedArray a = getContext().obtainStyledAttributes(attrs, attrsArray);
                if (a.hasValue(0)) {
                        textStyle = a.getInt(0, Typeface.NORMAL);
                } else if (attrs != null) {
                        // Fallback: lê o atributo textStyle diretamente do XML
                        textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
                }
                a.recycle();

                // Example: textStyle="bold" resolves to 1 and picks boldTypeface; "italic" (2) or
                // "bold|italic" (3) keep the regular font.
                setTypeface(textStyle == Typeface.BOLD ? boldTypeface : typeface);
        }
}
