/*
 * Draws plain-string text itself, spreading each wrapped line's characters so the line fills the
 * width between the paddings. onDraw walks the layout's lines and passes each to drawScaledText,
 * which adds an equal gap after every character, while the last line stays left-aligned. Text that
 * is not a String falls back to normal TextView drawing.
 */
package com.rentebex.fktyt.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.rentebex.fktyt.R;

/**
 * 可设置对齐，文字不至于尴尬在屏幕中央
 */
public class AlignTextView extends AppCompatTextView {

    /**
     * Read from the alignOnlyOneLine attribute, false by default. It only matters for one-line
     * text, which would otherwise be drawn unspread as the last line.
     */
    private boolean alignOnlyOneLine;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        this.alignOnlyOneLine = ta.getBoolean(R.styleable.AlignTextView_alignOnlyOneLine, false);
        ta.recycle();
        setTextColor(getCurrentTextColor());
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        super.setTextColor(color);
        // onDraw draws through getPaint, so the paint color is kept equal to the text color here;
        // init calls this once to bring them in step.
        getPaint().setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence content = getText();
        if (!(content instanceof String)) {
            super.onDraw(canvas);
            return;
        }

        String textStr = (String) content;
        Layout pageText = getLayout();
        for (int i = 0; i < pageText.getLineCount(); i++) {
            // This is the line's baseline y, shifted by the top padding because layout coordinates
            // start inside it.
            int lineTop = pageText.getLineBaseline(i) + getPaddingTop();
            int lineStart = pageText.getLineStart(i);
            int lineEnd = pageText.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(textStr, lineStart, lineEnd, getPaint());

            if (alignOnlyOneLine && pageText.getLineCount() == 1) {
                String text = textStr.substring(lineStart, lineEnd);
                drawScaledText(canvas, text, lineTop, width);
            } else {
                if (i == pageText.getLineCount() - 1) {
                    // The last line is drawn from its start to the end of the text, unspread.
                    canvas.drawText(textStr.substring(lineStart), getPaddingLeft(), lineTop, getPaint());
                    break;
                }
                String text = textStr.substring(lineStart, lineEnd);
                drawScaledText(canvas, text, lineTop, width);
            }
        }
    }

    private void drawScaledText(Canvas canvas, String text, float textbasey, float text_width) {
        if (text.length() < 1) {
            return;
        }
        float x = getPaddingLeft();
        // A line ending in a newline, or a single character, is drawn unspread.
        boolean isNewLine = text.charAt(text.length() - 1) == '\n';
        int divideNumber = text.length() - 1;

        if (!isNewLine && divideNumber != 0) {
            // Spare width is split over the gaps between characters. For example, a measured width
            // of 300, paddings of 10 each, a line width of 200 and 5 characters give (300 - 200 -
            // 20) / 4 = 20 px per gap.
            float justifyWidth = (getMeasuredWidth() - text_width - getPaddingLeft() - getPaddingRight()) / divideNumber;
            for (int i = 0; i < text.length(); i++) {
                String c = String.valueOf(text.charAt(i));
                float text_width2 = StaticLayout.getDesiredWidth(c, getPaint());
                if (c.equals("，") || c.equals("。") || c.equals(".") || c.equals("、") || c.equals(",") || c.equals("_")) {
                    // These punctuation marks are drawn 10 px below the baseline.
                    canvas.drawText(c, x, textbasey + 10, getPaint());
                    x += text_width2 + justifyWidth;
                    continue;
                }
                canvas.drawText(c, x, textbasey, getPaint());
                x += text_width2 + justifyWidth;
            }
        } else {
            canvas.drawText(text, x, textbasey, getPaint());
        }
    }
}
