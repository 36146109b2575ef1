package com.allania.trending.memes.imageedit.Outline;

import android.content.Context;
import android.util.AttributeSet;

import com.allania.trending.memes.editor.TextViewOutline;

/**
 * The old editor's name for editor.TextViewOutline: its outline width is the outline size.
 */
public class OutlineTextView extends TextViewOutline {

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutlineWidth(int width) {
        setOutlineSize(width);
    }
}
