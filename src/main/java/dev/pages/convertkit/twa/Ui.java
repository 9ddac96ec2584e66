/*
 * Builds Android views in code for an activity: vertical columns, text labels, buttons with
 * rounded filled backgrounds, and fixed-height spacers. Sizes given in dp become pixels through
 * the activity's display density.
 */
package dev.pages.convertkit.twa;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Ui {
    /**
     * Multiplies by the screen density, so 10 dp at density 2.0 gives 20 px; callers cast the
     * float to int, which truncates.
     */
    public static float dp(Activity a, float v) {
        return v * a.getResources().getDisplayMetrics().density;
    }

    public static LinearLayout column(Activity a) {
        LinearLayout l = new LinearLayout(a);
        l.setOrientation(LinearLayout.VERTICAL);
        return l;
    }

    public static LinearLayout.LayoutParams wrap() {
        // The view fills the column's width and takes only the height it needs.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams wrapM(Activity a, int dpMargin) {
        LinearLayout.LayoutParams lp = wrap();
        int m = (int) dp(a, dpMargin);
        // Sides get the full margin and top and bottom half each, so two stacked views end up one
        // full margin apart; 16 dp at density 2 gives 32 px sides and 16 px above and below.
        lp.setMargins(m, m / 2, m, m / 2);
        return lp;
    }

    public static TextView tv(Activity a, String text, float sp, int color, boolean bold) {
        TextView t = new TextView(a);
        t.setText(text);
        t.setTextSize(sp);
        t.setTextColor(color);
        if (bold) {
            t.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return t;
    }

    public static Button btn(Activity a, String text, int fillColor, int textColor) {
        Button b = new Button(a);
        b.setText(text);
        b.setTextColor(textColor);
        b.setTextSize(15);
        // Shows the label as given rather than in capitals.
        b.setAllCaps(false);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(fillColor);
        bg.setCornerRadius(dp(a, 10));
        b.setBackground(bg);
        b.setPadding((int) dp(a, 14), (int) dp(a, 10), (int) dp(a, 14), (int) dp(a, 10));
        return b;
    }

    public static View gap(Activity a, int dp) {
        View v = new View(a);
        // A 1 px wide spacer adds only vertical space in a column.
        v.setLayoutParams(new LinearLayout.LayoutParams(1, (int) dp(a, dp)));
        return v;
    }

    public static void center(TextView t) {
        t.setGravity(Gravity.CENTER);
    }

    public static int col(String hex) {
        // Accepts "#RRGGBB" or "#AARRGGBB"; an unparseable string throws IllegalArgumentException.
        return Color.parseColor(hex);
    }

    private Ui() {}
}
