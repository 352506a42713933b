/*
 * Builds its buttons from view_shaking_option and keeps the motion's on/off state, count and start
 * time in fields. Button presses are turned into callbacks; the view changes only its own on/off
 * state and count before calling back, and leaves the start time to whoever calls setStartingTime.
 * The setters update fields and labels without calling back, so code can load a recipe into the
 * view without echoing every value. A callback must be set with setShakingOptionBtnCallback before
 * the user can press anything, since the click handlers call it without a null check.
 */
package com.galnelia.kyochonfryingapp.display;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galnelia.kyochonfryingapp.R;
import com.galnelia.kyochonfryingapp.listener.ShakingOptionBtnCallback;

/**
 * Editor of one shaking motion of a recipe: on/off, start time and count. Its buttons call back
 * with cmd 0 (on/off, value 1 or 0), cmd 1 (move the start by value seconds) or cmd 2 (count
 * changed). The slot index comes from the first styleable attribute.
 */
public class ShakingOptionView extends ConstraintLayout {
    // 시작 시각 버튼 한 번에 옮기는 초
    private static final int TIME_STEP_SEC = 5;

    private int slotIndex;
    private int onOffState = 0;
    private int shakingCount = 1;
    private int startingTime = 0;
    private TextView onOffBtn;
    private TextView countTxt;
    private ShakingOptionBtnCallback shakingOptionBtnCallback;

    public ShakingOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShakingOptionView);
        // Index 0 of the typed array is the first attribute of the styleable; a missing attribute
        // gives slot 0.
        slotIndex = typedArray.getInteger(0, 0);
        // A TypedArray must be recycled once read.
        typedArray.recycle();

        View rootView = LayoutInflater.from(context).inflate(R.layout.view_shaking_option, this, true);
        ((TextView) rootView.findViewById(R.id.shakingTitleTxt))
                .setText(getResources().getString(R.string.shaking_option_title, slotIndex + 1));
        onOffBtn = rootView.findViewById(R.id.shakingOnOffBtn);
        countTxt = rootView.findViewById(R.id.shakingCountTxt);
        // The state flips first and the new state is reported, so pressing while off gives value
        // 1.
        onOffBtn.setOnClickListener(v -> {
            setOnOffUI(onOffState == 1 ? 0 : 1);
            shakingOptionBtnCallback.callback(slotIndex, 0, onOffState);
        });
        // The time buttons only report -5 or +5; startingTime stays as it is unless the receiver
        // calls setStartingTime.
        rootView.findViewById(R.id.shakingTimeMinusBtn).setOnClickListener(
                v -> shakingOptionBtnCallback.callback(slotIndex, 1, -TIME_STEP_SEC));
        rootView.findViewById(R.id.shakingTimePlusBtn).setOnClickListener(
                v -> shakingOptionBtnCallback.callback(slotIndex, 1, TIME_STEP_SEC));
        rootView.findViewById(R.id.shakingCountMinusBtn).setOnClickListener(v -> changeCount(-1));
        rootView.findViewById(R.id.shakingCountPlusBtn).setOnClickListener(v -> changeCount(1));
        initSetting();
    }

    private void changeCount(int step) {
        // The count never goes below 1: at 1, a minus press does nothing and sends no callback.
        // There is no upper limit.
        if (shakingCount + step < 1)
            return;
        setShakingCount(shakingCount + step);
        // The new count is sent, not the step, so a plus press from 3 reports 4.
        shakingOptionBtnCallback.callback(slotIndex, 2, shakingCount);
    }

    public void setShakingOptionBtnCallback(ShakingOptionBtnCallback callback) {
        shakingOptionBtnCallback = callback;
    }

    // 1 켜짐, 0 꺼짐
    public void setOnOffUI(int onOff) {
        onOffState = onOff;
        onOffBtn.setSelected(onOff == 1);
        onOffBtn.setText(onOff == 1 ? R.string.on_btn : R.string.off_btn);
    }

    public int getOnOffState() {
        return onOffState;
    }

    /**
     * Updates the label without calling back, so loading values does not look like a user press.
     */
    public void setShakingCount(int count) {
        shakingCount = count;
        countTxt.setText(String.valueOf(count));
    }

    public int getShakingCount() {
        return shakingCount;
    }

    public void setStartingTime(int time) {
        // Stored only; no text in this view shows the start time.
        startingTime = time;
    }

    public int getStartingTime() {
        return startingTime;
    }

    /**
     * Leaves the on/off state untouched, and it makes no callback, so it can run in the
     * constructor before a callback exists.
     */
    public void initSetting() {
        setShakingCount(1);
        setStartingTime(0);
    }
}
