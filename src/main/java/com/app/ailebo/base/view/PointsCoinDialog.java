/*
 * The Builder adds a coin count, which the private constructor copies. The dialog uses
 * dialog_points_coin as its layout, and after BaseDialog's setup it writes the count followed by
 * 乐豆 into points_coin_num.
 */
package com.app.ailebo.base.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.app.ailebo.R;

/**
 * A {@link BaseDialog} that shows, under its title, the coins (乐豆) an exchange gives.
 */
public class PointsCoinDialog extends BaseDialog {
    private final int coin;

    public static class Builder extends BaseDialog.Builder {
        private int coin;

        /**
         * Overridden only to return this Builder's type, so that setCoin can follow setTitle in a
         * chain.
         */
        @Override
        public Builder setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        public Builder setCoin(int coin) {
            this.coin = coin;
            return this;
        }

        @Override
        public BaseDialog build(Context context) {
            return new PointsCoinDialog(context, this);
        }
    }

    private PointsCoinDialog(Context context, Builder builder) {
        super(context, builder);
        coin = builder.coin;
    }

    @Override
    protected int layout() {
        return R.layout.dialog_points_coin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the content view from layout(), so the coin view can only be found
        // after that call.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.points_coin_num)).setText(coin + "乐豆");
    }
}
