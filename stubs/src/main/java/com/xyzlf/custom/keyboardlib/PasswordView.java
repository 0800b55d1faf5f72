// Stand-in for the pay-password keyboard library (com.xyzlf.custom.keyboardlib): six boxes that show
// a dot per entered digit and report the password as it changes and once six digits are in.
package com.xyzlf.custom.keyboardlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PasswordView extends View {

    public interface OnPasswordListener {
        void onPasswordChange(String pwd);

        void onPasswordComplete(String pwd);
    }

    private static final int LENGTH = 6;
    private final StringBuilder password = new StringBuilder();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPasswordListener listener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPasswordListener(OnPasswordListener listener) {
        this.listener = listener;
    }

    public void addPassword(int digit) {
        if (password.length() >= LENGTH) {
            return;
        }
        password.append(digit);
        changed();
        if (password.length() == LENGTH && listener != null) {
            listener.onPasswordComplete(password.toString());
        }
    }

    public void deletePassword() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            changed();
        }
    }

    public void clearPassword() {
        password.setLength(0);
        changed();
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onPasswordChange(password.toString());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width / LENGTH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) LENGTH;
        float height = getHeight();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(1, 1, getWidth() - 1, height - 1, paint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, paint);
        }
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < password.length(); i++) {
            canvas.drawCircle(cell * i + cell / 2, height / 2, Math.min(cell, height) / 8, paint);
        }
    }
}
