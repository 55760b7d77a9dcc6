/*
 * Lets the anchor set three beauty levels from bars that start at the cached values, and reports
 * each change to one onSettingCallBack given through setOnCallBack. A bar reports only when the
 * finger lifts, not at every step. The reset button sets all three bars to 50 and calls reset
 * alone. The popup spans the screen width and closes on a touch outside.
 */
package com.app.ailebo.activity.live.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;

/**
 * The anchor's beauty settings: smoothing, whitening and ruddiness (0 to 100, starting from the
 * saved ones, 50 when none), and a reset.
 */
public class BFPopWindow extends PopupWindow {

    public interface onSettingCallBack {
        void beautyLevel(int progress);

        void whiten(int progress);

        void redden(int progress);

        void reset();
    }

    /**
     * This is null until setOnCallBack is called, and every report checks it, so changes made
     * before then are dropped.
     */
    private onSettingCallBack callBack;

    public BFPopWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_beauty, null);
        setContentView(view);
        final SeekBar beauty = view.findViewById(R.id.beauty_level);
        final SeekBar whiten = view.findViewById(R.id.beauty_whiten);
        final SeekBar redden = view.findViewById(R.id.beauty_redden);
        beauty.setProgress(orHalf(SaveCache.getProgress()));
        whiten.setProgress(orHalf(SaveCache.getWhitenprogress()));
        redden.setProgress(orHalf(SaveCache.getReddeniprogress()));
        beauty.setOnSeekBarChangeListener(new Changed() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (callBack != null) {
                    callBack.beautyLevel(seekBar.getProgress());
                }
            }
        });
        whiten.setOnSeekBarChangeListener(new Changed() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (callBack != null) {
                    callBack.whiten(seekBar.getProgress());
                }
            }
        });
        redden.setOnSeekBarChangeListener(new Changed() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (callBack != null) {
                    callBack.redden(seekBar.getProgress());
                }
            }
        });
        view.findViewById(R.id.beauty_reset).setOnClickListener(v -> {
            // Setting progress in code does not fire onStopTrackingTouch. The three per-bar
            // callbacks stay silent, and the callback learns of the reset only through reset.
            beauty.setProgress(50);
            whiten.setProgress(50);
            redden.setProgress(50);
            if (callBack != null) {
                callBack.reset();
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background, together with focusable and outside-touchable, lets a touch
        // outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnCallBack(onSettingCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * A cached 0 is taken as no saved value: 0 shows as 50, while 30 stays 30.
     */
    private static int orHalf(int saved) {
        return saved == 0 ? 50 : saved;
    }

    /**
     * Changed leaves the other two listener methods empty, so each bar reports only the release of
     * the finger.
     */
    private abstract static class Changed implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
    }
}
