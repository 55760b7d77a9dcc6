/*
 * Shows a string as a QR code inside a popup that closes from its close button or from a touch
 * outside. The constructor inflates the layout, renders the code through qrBitmap into a square
 * bitmap 220dp on a side, and then sets the popup's flags. qrBitmap asks the ZXing QR writer for a
 * bit matrix of that size and copies it into the bitmap pixel by pixel.
 */
package com.app.ailebo.home.personal.view.popwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.app.ailebo.R;
import com.app.ailebo.util.ScreenUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Shows a code (a prize's claim link) as a QR code to be scanned; a tap on close or outside
 * dismisses it.
 */
public class HappyEggsQRPopWindow extends PopupWindow {

    public HappyEggsQRPopWindow(Context context, String code) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_happy_eggs_qr, null);
        setContentView(view);
        ImageView ivQr = view.findViewById(R.id.iv_qr);
        // The side is converted from 220dp, so the code has the same physical size at every screen
        // density.
        ivQr.setImageBitmap(qrBitmap(code, ScreenUtil.dip2px(context, 220)));
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A focusable, outside-touchable popup with a background set dismisses when the user
        // touches outside it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static Bitmap qrBitmap(String code, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size, size);
            // Pixels go row by row into one array at index y * size + x and are written with a
            // single setPixels call; a 660px side needs 435,600 ints.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        } catch (WriterException e) {
            // If encoding fails, a plain white bitmap is returned instead of the exception being
            // passed on.
            bitmap.eraseColor(Color.WHITE);
        }
        return bitmap;
    }
}
