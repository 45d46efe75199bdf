/*
 * Text view using the Suranna font from assets, or a bold variant derived from it when the XML
 * textStyle is bold.
 */
package com.lorratix.mytarotapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class SurannaTextView extends androidx.appcompat.widget.AppCompatTextView {

    public SurannaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SurannaTextView(Context context) {
        super(context);
        init(null);
    }

    public SurannaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Carrega a fonte principal
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/suranna_regular.ttf");
        // Cria a variação bold da fonte
        Typeface boldTypeface = Typeface.create(typeface, Typeface.BOLD);

        // Stays NORMAL when neither lookup below sets textStyle.
        int textStyle = Typeface.NORMAL;
        int[] attrsArray = new int[]{android.R.attr.textStyle};
        // Resolves textStyle through styles and the theme; hasValue(0) checks the single requested
        // attribute.
        TypedArray a = getContext().obtainStyledAttributes(attrs, attrsArray);
        if (a.hasValue(0)) {
            textStyle = a.getInt(0, Typeface.NORMAL);
        } else if (attrs != null) {
            // Fallback: lê o atributo textStyle diretamente do XML
            textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
        }
        // Recycled before setTypeface; the array must not be touched after this.
        a.recycle();

        // textStyle 1 (bold) picks the bold face; 0, 2 (italic) and 3 (bold|italic) all fall to
        // the regular face.
        setTypeface(textStyle == Typeface.BOLD ? boldTypeface : typeface);
    }
}
