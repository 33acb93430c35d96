package zenveza.cloudagridata.biometrics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import zenveza.cloudagridata.activities.FrmFarmerRegistrationActivity;

/**
 * A pad the finger signs on: each stroke is added to one Path and drawn in black. clear() wipes
 * the pad; save(container) renders the given container (the pad's parent layout) into a new
 * bitmap held in FrmFarmerRegistrationActivity.signatureBitmap.
 */
public class SignatureView extends View {

    /**
     * Stroke width in dp; converted to pixels with the screen density.
     */
    private static final float STROKE_WIDTH_DP = 3.0f;

    private final Paint paint = new Paint();
    private final Path path = new Path();
    private float lastTouchX;
    private float lastTouchY;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Renders the container (with this pad in it) into a new bitmap and stores it in
     * FrmFarmerRegistrationActivity.signatureBitmap, recycling any bitmap left there by an
     * earlier save. A container that has not been laid out yet leaves the field null.
     */
    public void save(View container) {
        Bitmap previous = FrmFarmerRegistrationActivity.signatureBitmap;
        FrmFarmerRegistrationActivity.signatureBitmap = null;
        if (previous != null && !previous.isRecycled()) {
            previous.recycle();
        }

        int width = container.getWidth();
        int height = container.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White underneath, so a transparent container still gives a readable signature.
        canvas.drawColor(Color.WHITE);
        container.draw(canvas);
        FrmFarmerRegistrationActivity.signatureBitmap = bitmap;
    }

    /**
     * Removes every stroke and redraws the empty pad.
     */
    public void clear() {
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The pad sits in a ScrollView; without this a vertical stroke scrolls the form.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                path.moveTo(eventX, eventY);
                lastTouchX = eventX;
                lastTouchY = eventY;
                return true;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The points batched since the last event keep fast strokes smooth.
                int historySize = event.getHistorySize();
                for (int i = 0; i < historySize; i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                if (event.getAction() == MotionEvent.ACTION_UP
                        && historySize == 0 && eventX == lastTouchX && eventY == lastTouchY) {
                    // A tap without movement still leaves a dot.
                    path.lineTo(eventX + 0.5f, eventY + 0.5f);
                } else {
                    path.lineTo(eventX, eventY);
                }
                lastTouchX = eventX;
                lastTouchY = eventY;
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;

            default:
                return false;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
