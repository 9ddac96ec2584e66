/*
 * Builds a two-screen converter: a unit screen that converts within a category, and a currency
 * screen that converts through US-dollar rates the user can overwrite. onCreate sets up a header,
 * a scrolling body and a banner slot, then unitScreen fills the body. Each screen clears body and
 * rebuilds it, so switching screens discards the other screen's views and listeners. Both screens
 * recompute on every keystroke and spinner selection through a local calc Runnable, which blanks
 * the output when the input doesn't parse. SharedPreferences keeps the chosen category, the last
 * currency pair and any edited rates, all keyed by array index.
 */
package dev.pages.convertkit.twa;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * ConvertKit — offline unit + currency converter.
 * Every unit in each category. Currency is OFFLINE: it uses the reference
 * rates bundled in the APK, which the user can edit and which are saved
 * on the phone.
 */
public class MainActivity extends Activity {

  private static final int CREAM = 0xFFFFF8EC;
  private static final int INK = 0xFF1A1A2E;
  private static final int TEAL = 0xFF00838F;
  private static final int NAVY = 0xFF12204A;
  private static final int GOLD = 0xFFC9A227;
  private static final int GREY = 0xFF6B6B7A;

  /**
   * Shared container that unitScreen and currencyScreen each empty and refill; it lives inside the
   * ScrollView, so both screens scroll.
   */
  private LinearLayout body;
  private SharedPreferences prefs;
  /**
   * Held in memory only, so it restarts at zero whenever the activity is recreated; only unit
   * conversions increment it, never currency ones.
   */
  private int convCount = 0;

  /**
   * A unit and the factor that multiplies a value in this unit into the category's base unit, the
   * entry whose factor is 1.0.
   */
  private static final class UnitDef {
    final String name; final double toBase;
    UnitDef(String n, double t) { name = n; toBase = t; }
  }

  /**
   * A LinkedHashMap keeps insertion order, so the spinner position saved under "cat" maps back to
   * the same category on the next launch, as long as the order of these put calls stays the same.
   */
  private static final java.util.Map<String, UnitDef[]> CATS = new java.util.LinkedHashMap<>();
  static {
    CATS.put("Length", new UnitDef[] {
      new UnitDef("Millimetres", 0.001), new UnitDef("Centimetres", 0.01), new UnitDef("Metres", 1.0),
      new UnitDef("Kilometres", 1000.0), new UnitDef("Inches", 0.0254), new UnitDef("Feet", 0.3048),
      new UnitDef("Yards", 0.9144), new UnitDef("Miles", 1609.344), new UnitDef("Nautical miles", 1852.0)});
    CATS.put("Weight", new UnitDef[] {
      new UnitDef("Grams", 0.001), new UnitDef("Kilograms", 1.0), new UnitDef("Tonnes", 1000.0),
      new UnitDef("Ounces", 0.028349523125), new UnitDef("Pounds", 0.45359237), new UnitDef("Stones", 6.35029318)});
    // These factors are never used: convertTempAware branches on the unit names for this category
    // instead of multiplying by toBase.
    CATS.put("Temperature", new UnitDef[] {
      new UnitDef("Celsius", 1.0), new UnitDef("Fahrenheit", -1.0), new UnitDef("Kelvin", -2.0)});
    CATS.put("Volume", new UnitDef[] {
      new UnitDef("Millilitres", 0.001), new UnitDef("Litres", 1.0), new UnitDef("Cubic metres", 1000.0),
      new UnitDef("Teaspoons (US)", 0.00492892159375), new UnitDef("Tablespoons (US)", 0.01478676478125),
      new UnitDef("Fluid ounces (US)", 0.0295735295625), new UnitDef("Cups (US)", 0.2365882365),
      new UnitDef("Pints (US)", 0.473176473), new UnitDef("Gallons (US)", 3.785411784),
      new UnitDef("Gallons (UK)", 4.54609)});
    CATS.put("Area", new UnitDef[] {
      new UnitDef("Square metres", 1.0), new UnitDef("Square kilometres", 1e6), new UnitDef("Hectares", 1e4),
      new UnitDef("Square feet", 0.09290304), new UnitDef("Square yards", 0.83612736),
      new UnitDef("Acres", 4046.8564224), new UnitDef("Square miles", 2.589988110336e6)});
    CATS.put("Speed", new UnitDef[] {
      new UnitDef("Metres/second", 1.0), new UnitDef("Kilometres/hour", 1.0 / 3.6),
      new UnitDef("Miles/hour", 0.44704), new UnitDef("Knots", 0.514444)});
    CATS.put("Time", new UnitDef[] {
      new UnitDef("Seconds", 1.0), new UnitDef("Minutes", 60.0), new UnitDef("Hours", 3600.0),
      new UnitDef("Days", 86400.0), new UnitDef("Weeks", 604800.0), new UnitDef("Years (365d)", 31536000.0)});
    CATS.put("Data", new UnitDef[] {
      new UnitDef("Bytes", 1.0), new UnitDef("Kilobytes", 1e3), new UnitDef("Megabytes", 1e6),
      new UnitDef("Gigabytes", 1e9), new UnitDef("Terabytes", 1e12),
      new UnitDef("Kibibytes", 1024.0), new UnitDef("Mebibytes", 1048576.0), new UnitDef("Gibibytes", 1073741824.0)});
    CATS.put("Pressure", new UnitDef[] {
      new UnitDef("Pascals", 1.0), new UnitDef("Kilopascals", 1e3), new UnitDef("Bars", 1e5),
      new UnitDef("Atmospheres", 101325.0), new UnitDef("PSI", 6894.757)});
    CATS.put("Energy", new UnitDef[] {
      new UnitDef("Joules", 1.0), new UnitDef("Kilojoules", 1e3), new UnitDef("Calories", 4.184),
      new UnitDef("Kilocalories", 4184.0), new UnitDef("Kilowatt-hours", 3.6e6), new UnitDef("BTU", 1055.05585)});
  }

  // Currencies: ISO code + rate vs USD (units per 1 USD). Reference rates.
  private static final String[] CUR = {
    "USD", "EUR", "GBP", "NGN", "GHS", "KES", "ZAR", "INR", "CNY", "JPY",
    "CAD", "AUD", "AED", "XOF", "EGP", "PKR", "BDT", "PHP", "IDR", "BRL"};
  /**
   * Parallel to CUR: the rate at index i belongs to the code at index i, and both arrays must keep
   * the same length and order, because saved preferences refer to currencies by index.
   */
  private static final double[] CUR_DEF = {
    1.0, 0.92, 0.79, 1550.0, 15.2, 129.0, 18.2, 83.5, 7.24, 156.0,
    1.39, 1.52, 3.67, 605.0, 48.5, 278.0, 110.0, 59.0, 15900.0, 5.05};

  @Override protected void onCreate(Bundle b) {
    super.onCreate(b);
    prefs = getSharedPreferences("convertkit", MODE_PRIVATE);
    // Ads.init returns at once after its first call, so recreating this activity doesn't
    // initialise the ad networks again.
    Ads.init(this); // preloads ads; shows nothing on its own

    LinearLayout root = Ui.column(this); root.setBackgroundColor(CREAM);
    LinearLayout head = Ui.column(this); head.setBackgroundColor(NAVY);
    head.setPadding((int) Ui.dp(this, 16), (int) Ui.dp(this, 14),
      (int) Ui.dp(this, 16), (int) Ui.dp(this, 10));
    head.addView(Ui.tv(this, "ConvertKit", 21, 0xFFFFFFFF, true));
    head.addView(Ui.tv(this, "Every unit, every currency. Works offline.", 13, GOLD, false));
    root.addView(head);

    // Scrollable area; the banner slot sits below it.
    ScrollView sv = new ScrollView(this);
    body = Ui.column(this);
    body.setPadding((int) Ui.dp(this, 14), (int) Ui.dp(this, 12),
      (int) Ui.dp(this, 14), (int) Ui.dp(this, 12));
    sv.addView(body);
    // Height 0 with weight 1 lets the scroll view take whatever height the header and the banner
    // slot leave free.
    root.addView(sv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
      0, 1f));

    LinearLayout bslot = Ui.column(this);      // thin slot; banner view lands in it
    root.addView(bslot);
    // When the banner ID is empty Ads.banner adds nothing and returns null, so the slot stays
    // empty; the returned view isn't kept.
    Ads.banner(this, bslot);                   // AdMob banner, if configured

    setContentView(root);
    unitScreen();
  }

  private Spinner spin(String[] items, int sel) {
    Spinner s = new Spinner(this);
    s.setAdapter(new ArrayAdapter<>(this,
      android.R.layout.simple_spinner_dropdown_item, items));
    // A saved index that no longer fits, for example after categories are removed, is ignored and
    // the spinner stays on its first item.
    if (sel >= 0 && sel < items.length) s.setSelection(sel);
    return s;
  }

  /* ---------------- UNITS (all units in every category) ---------------- */

  private void unitScreen() {
    body.removeAllViews();

    android.widget.Button toCurrency = Ui.btn(this, "Money: currency converter \u203a", TEAL, 0xFFFFFFFF);
    toCurrency.setOnClickListener(v -> currencyScreen());
    body.addView(toCurrency, Ui.wrapM(this, 4));
    body.addView(Ui.tv(this, "Units", 17, NAVY, true), Ui.wrapM(this, 4));

    // Spinner positions index into this array, which follows the map's key order.
    String[] cats = CATS.keySet().toArray(new String[0]);
    Spinner cs = spin(cats, prefs.getInt("cat", 0));
    body.addView(cs, Ui.wrapM(this, 4));

    LinearLayout area = Ui.column(this);
    body.addView(area);

    cs.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
      public void onItemSelected(android.widget.AdapterView<?> p, android.view.View v, int i, long id) {
        // Saving on each selection means the next unitScreen opens on this category.
        prefs.edit().putInt("cat", i).apply();
        buildUnit(area, cats[i]);
      }
      public void onNothingSelected(android.widget.AdapterView<?> p) {}
    });
    // Builds the area once up front for the spinner's current position, which is the restored
    // category or the first one.
    buildUnit(area, cats[cs.getSelectedItemPosition()]);
  }

  private void buildUnit(LinearLayout area, String cat) {
    area.removeAllViews();
    final UnitDef[] us = CATS.get(cat);
    String[] names = new String[us.length];
    for (int i = 0; i < us.length; i++) names[i] = us[i].name;

    final EditText in = new EditText(this);
    in.setHint("Type a value");
    in.setInputType(InputType.TYPE_CLASS_NUMBER
      | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
    final Spinner fs = spin(names, 0);
    // The target starts on the second unit so the first result is a real conversion, for example
    // Millimetres to Centimetres; a one-unit category would use the same unit twice.
    final Spinner ts = spin(names, us.length > 1 ? 1 : 0);
    final TextView out = Ui.tv(this, "", 22, TEAL, true);
    final TextView info = Ui.tv(this, "", 12, GREY, false);

    area.addView(in, Ui.wrapM(this, 4));
    area.addView(fs, Ui.wrapM(this, 2));
    area.addView(ts, Ui.wrapM(this, 2));
    area.addView(out, Ui.wrapM(this, 6));
    area.addView(info, Ui.wrapM(this, 2));

    final Runnable calc = () -> {
      try {
        // Empty text, a lone "-" or "." make parseDouble throw, and the catch blanks both lines
        // instead of showing a stale result.
        double v = Double.parseDouble(in.getText().toString());
        UnitDef f = us[fs.getSelectedItemPosition()], t = us[ts.getSelectedItemPosition()];
        double r = convertTempAware(cat, v, f, t);
        out.setText(fmt(r) + " " + t.name);
        info.setText(fmt(v) + " " + f.name + " = " + fmt(r) + " " + t.name);
      } catch (Exception e) { out.setText(""); info.setText(""); }
    };
    in.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
      public void onTextChanged(CharSequence s, int a, int b, int c) { calc.run(); }
      public void afterTextChanged(Editable s) {}
    });
    android.widget.AdapterView.OnItemSelectedListener l =
      new android.widget.AdapterView.OnItemSelectedListener() {
        public void onItemSelected(android.widget.AdapterView<?> p, android.view.View v, int i, long id) { calc.run(); }
        public void onNothingSelected(android.widget.AdapterView<?> p) {}
      };
    fs.setOnItemSelectedListener(l);
    ts.setOnItemSelectedListener(l);
  }

  private double convertTempAware(String cat, double v, UnitDef f, UnitDef t) {
    convCount++;
    // The count rises on every successful calc run, including each keystroke and each spinner
    // change, so the 25th, 50th and so on request an interstitial before the result is computed;
    // its boolean result is ignored.
    if (convCount % 25 == 0) Ads.showInterstitial(this); // every 25th conversion
    // Linear units go through the base unit: 1 Mile to Kilometres is 1 × 1609.344 / 1000 =
    // 1.609344, which fmt shows as 1.60934.
    if (!"Temperature".equals(cat)) return v * f.toBase / t.toBase;
    double c;
    // Converts to Celsius first; any name other than Celsius or Fahrenheit is treated as Kelvin.
    // For example 212 Fahrenheit gives c = (212 − 32) × 5 / 9 = 100, and a Kelvin target returns
    // 373.15.
    if (f.name.equals("Celsius")) c = v;
    else if (f.name.equals("Fahrenheit")) c = (v - 32) * 5 / 9;
    else c = v - 273.15;
    if (t.name.equals("Celsius")) return c;
    if (t.name.equals("Fahrenheit")) return c * 9 / 5 + 32;
    return c + 273.15;
  }

  /* ---------------- CURRENCY (offline, saved rates) ---------------- */

  private void currencyScreen() {
    body.removeAllViews();
    android.widget.Button back = Ui.btn(this, "\u2039 Units", NAVY, 0xFFFFFFFF);
    back.setOnClickListener(v -> unitScreen());
    body.addView(back, Ui.wrapM(this, 4));
    body.addView(Ui.tv(this, "Currency converter", 17, NAVY, true), Ui.wrapM(this, 4));
    body.addView(Ui.tv(this, "Rates are bundled reference rates dated 2026-11-20 and saved on your "
      + "phone. Tap any rate to correct it; your figures are used until you change them.", 12, GREY, false),
      Ui.wrapM(this, 4));

    final EditText in = new EditText(this);
    in.setHint("Amount");
    in.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    // Defaults are positions 3 and 0 of CUR until a successful calculation saves the user's own
    // pair.
    final Spinner fs = spin(CUR, prefs.getInt("curFrom", 3));
    final Spinner ts = spin(CUR, prefs.getInt("curTo", 0));
    final TextView out = Ui.tv(this, "", 22, TEAL, true);
    body.addView(in, Ui.wrapM(this, 4));
    body.addView(fs, Ui.wrapM(this, 2));
    body.addView(ts, Ui.wrapM(this, 2));
    body.addView(out, Ui.wrapM(this, 6));

    final Runnable calc = () -> {
      try {
        double v = Double.parseDouble(in.getText().toString());
        int fi = fs.getSelectedItemPosition(), ti = ts.getSelectedItemPosition();
        // The pair is saved only after the amount parses, so an empty amount leaves the stored
        // pair unchanged.
        prefs.edit().putInt("curFrom", fi).putInt("curTo", ti).apply();
        // Converts through US dollars: 3100 at the default rate of 1550 per dollar gives 2
        // dollars, times 1.0 for the target, shown as 2.
        double usd = v / rate(fi);
        out.setText(fmt(usd * rate(ti)) + " " + CUR[ti]);
      } catch (Exception e) { out.setText(""); }
    };
    in.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
      public void onTextChanged(CharSequence s, int a, int b, int c) { calc.run(); }
      public void afterTextChanged(Editable s) {}
    });
    android.widget.AdapterView.OnItemSelectedListener l =
      new android.widget.AdapterView.OnItemSelectedListener() {
        public void onItemSelected(android.widget.AdapterView<?> p, android.view.View v, int i, long id) { calc.run(); }
        public void onNothingSelected(android.widget.AdapterView<?> p) {}
      };
    fs.setOnItemSelectedListener(l);
    ts.setOnItemSelectedListener(l);

    // Editable saved rates
    body.addView(Ui.tv(this, "Edit rates (units per 1 USD)", 15, NAVY, true), Ui.wrapM(this, 6));
    for (int i = 0; i < CUR.length; i++) {
      final int idx = i;
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.addView(Ui.tv(this, CUR[i], 14, INK, true), new LinearLayout.LayoutParams(0,
        LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
      final EditText re = new EditText(this);
      // Shows the saved rate if there is one, else the bundled one; it is read once when the
      // screen is built.
      re.setText(String.valueOf(rate(idx)));
      re.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      row.addView(re, new LinearLayout.LayoutParams(0,
        LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
      android.widget.Button sb = Ui.btn(this, "Set", NAVY, 0xFFFFFFFF);
      sb.setOnClickListener(v -> {
        try {
          // The rate is stored as a float, so it keeps only float precision. Text that fails to
          // parse is dropped silently and nothing is saved.
          prefs.edit().putFloat("rate" + idx,
            (float) Double.parseDouble(re.getText().toString())).apply();
          // Recomputes right away so the result line uses the new rate.
          calc.run();
        } catch (Exception ignored) {}
      });
      row.addView(sb);
      body.addView(row, Ui.wrapM(this, 2));
    }
  }

  /**
   * Falls back to the bundled rate for any index that has never been set.
   */
  private double rate(int i) { return prefs.getFloat("rate" + i, (float) CUR_DEF[i]); }

  private String fmt(double v) {
    // Whole numbers below 1e15 print without a decimal part, so 2.0 becomes 2. Anything else uses
    // six significant digits with the US locale, so the decimal mark is always a dot: 0.3048
    // becomes 0.304800.
    if (v == Math.rint(v) && Math.abs(v) < 1e15) return String.valueOf((long) v);
    return String.format(java.util.Locale.US, "%.6g", v);
  }
}
