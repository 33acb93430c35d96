package zenveza.cloudagridata.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar at the top of most screens, placed in layouts as
 * zenveza.cloudagridata.common.Header with id "header". Its views are built in code: a "Back"
 * button (hidden until initHeader asks for it) and a title, white on the app's green. Until
 * initHeader is called it shows the application's label.
 */
public class Header extends LinearLayout {

    private static final int BAR_COLOUR = Color.parseColor("#2E7D32");

    private Button btnHeaderBack;
    private TextView tvHeaderTitle;

    public Header(Context context) {
        super(context);
        buildViews(context);
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildViews(context);
    }

    public Header(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildViews(context);
    }

    /**
     * Shows title in the bar (the application's label when title is empty). With showBack the
     * "Back" button is shown and finishes activity when pressed; without it the button is hidden.
     */
    public void initHeader(final Activity activity, String title, boolean showBack) {
        if (TextUtils.isEmpty(title))
            tvHeaderTitle.setText(GeneralUtilities.getApplicationName(getContext()));
        else
            tvHeaderTitle.setText(title);

        if (showBack && activity != null) {
            btnHeaderBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });
            btnHeaderBack.setVisibility(View.VISIBLE);
        } else {
            btnHeaderBack.setOnClickListener(null);
            btnHeaderBack.setVisibility(View.GONE);
        }
    }

    private void buildViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(BAR_COLOUR);
        setMinimumHeight(dp(48));
        setPadding(dp(4), 0, dp(12), 0);

        btnHeaderBack = new Button(context);
        btnHeaderBack.setText("Back");
        btnHeaderBack.setContentDescription("Back");
        btnHeaderBack.setTextColor(Color.WHITE);
        btnHeaderBack.setBackgroundColor(Color.TRANSPARENT);
        btnHeaderBack.setAllCaps(false);
        btnHeaderBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnHeaderBack.setMinWidth(dp(48));
        btnHeaderBack.setMinimumWidth(dp(48));
        btnHeaderBack.setMinHeight(dp(48));
        btnHeaderBack.setMinimumHeight(dp(48));
        btnHeaderBack.setPadding(dp(8), 0, dp(8), 0);
        btnHeaderBack.setVisibility(View.GONE);
        addView(btnHeaderBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvHeaderTitle = new TextView(context);
        tvHeaderTitle.setTextColor(Color.WHITE);
        tvHeaderTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvHeaderTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvHeaderTitle.setSingleLine(true);
        tvHeaderTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvHeaderTitle.setGravity(Gravity.CENTER_VERTICAL);
        tvHeaderTitle.setPadding(dp(8), dp(12), 0, dp(12));
        tvHeaderTitle.setText(GeneralUtilities.getApplicationName(context));
        addView(tvHeaderTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
