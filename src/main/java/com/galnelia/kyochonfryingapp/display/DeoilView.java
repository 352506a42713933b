/*
 * Tile that inflates view_deoil into itself when built from an XML layout; it holds no state or
 * logic of its own.
 */
package com.galnelia.kyochonfryingapp.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galnelia.kyochonfryingapp.R;

/**
 * Deoil tile of the cooking screen.
 */
public class DeoilView extends ConstraintLayout {

    public DeoilView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout's views become children of this ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.view_deoil, this, true);
    }
}
