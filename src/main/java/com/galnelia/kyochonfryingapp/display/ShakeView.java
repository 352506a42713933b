/*
 * Tile that inflates view_shake into itself when built from an XML layout; it holds no state or
 * logic of its own.
 */
package com.galnelia.kyochonfryingapp.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galnelia.kyochonfryingapp.R;

/**
 * Shake button tile of one fryer basket.
 */
public class ShakeView extends ConstraintLayout {

    public ShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout's views become children of this ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.view_shake, this, true);
    }
}
