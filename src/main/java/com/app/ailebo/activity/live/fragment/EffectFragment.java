package com.app.ailebo.activity.live.fragment;

import android.support.v4.app.Fragment;

/**
 * The anchor's effects panel: what it chooses (compose nodes and their intensity, a filter, effects
 * on or off) goes to its callback.
 */
public class EffectFragment extends Fragment {

    public interface IEffectCallback {
        void updateComposeNodes(String[] nodes);

        void updateComposeNodeIntensity(String key, float value);

        void onFilterSelected(String fileName);

        void onFilterValueChanged(float value);

        void setEffectOn(boolean isOn);

        void onDefaultClick();
    }

    private IEffectCallback callback;

    public void setCallback(IEffectCallback callback) {
        this.callback = callback;
    }
}
