/*
 * Drives MainActivity as a user would and checks what the screen shows. Views are found by type
 * and position, not by id: all walks the window's view tree in order. type, pick and click act on
 * the nth EditText, Spinner or Button, then idle the main looper before any assertion. A second
 * open in one test shows what the first activity saved.
 */
package dev.pages.convertkit.twa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private MainActivity a;

  /** Opens the app, as its launcher does. */
  private void open() {
    // setup takes the activity through create, start and resume to a visible window, and the
    // previous instance is not destroyed.
    a = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
  }

  /**
   * Robolectric's main looper is paused, so posted work waits until this runs it.
   */
  private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

  /** The views of a type on screen, in order; a spinner's own item views are left out. */
  private <T extends View> List<T> all(Class<T> type) {
    List<T> out = new ArrayList<>();
    collect(a.getWindow().getDecorView(), type, out);
    return out;
  }

  /**
   * Visits a parent before its children, so lists follow tree order. Children of AdapterViews are
   * skipped, so a spinner's item views never add texts or shift the helpers' indices.
   */
  private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
    if (type.isInstance(v)) out.add(type.cast(v));
    if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), type, out);
    }
  }

  private List<String> texts() {
    List<String> out = new ArrayList<>();
    for (TextView t : all(TextView.class)) out.add(t.getText().toString());
    return out;
  }

  /**
   * field counts EditTexts in tree order, and get throws when there are fewer, which fails the
   * test.
   */
  private void type(int field, String text) {
    all(EditText.class).get(field).setText(text);
    idle();
  }

  private Spinner spinner(int i) { return all(Spinner.class).get(i); }

  /**
   * A spinner reports a new selection to its listener only after a layout pass, which idle lets
   * run.
   */
  private void pick(int spinner, int item) {
    spinner(spinner).setSelection(item);
    idle();
  }

  /**
   * Only buttons whose whole text matches count toward nth, so labels that repeat, such as Set,
   * are told apart by order.
   */
  private void click(String text, int nth) {
    List<Button> found = new ArrayList<>();
    for (Button b : all(Button.class)) if (b.getText().toString().equals(text)) found.add(b);
    found.get(nth).performClick();
    idle();
  }

  /**
   * Each line must equal the whole text of some TextView, and the message lists every text shown.
   */
  private void assertShown(String... lines) {
    List<String> shown = texts();
    for (String l : lines) assertTrue(l + " in " + shown, shown.contains(l));
  }

  @Test public void startShowsHeaderUnitsScreenAndEmptyBannerSlot() {
    open();
    assertEquals("dev.pages.convertkit.twa", a.getPackageName());
    assertEquals("ConvertKit", a.getTitle().toString());
    assertShown("ConvertKit", "Every unit, every currency. Works offline.",
      "Money: currency converter \u203a", "Units");
    assertEquals("Length", spinner(0).getSelectedItem());
    assertEquals("Millimetres", spinner(1).getSelectedItem());
    assertEquals("Centimetres", spinner(2).getSelectedItem());
    // Header, scroll area, banner slot: with BANNER "" the slot holds nothing.
    ViewGroup content = a.findViewById(android.R.id.content);
    LinearLayout root = (LinearLayout) content.getChildAt(0);
    assertEquals(3, root.getChildCount());
    assertEquals(0, ((ViewGroup) root.getChildAt(2)).getChildCount());
  }

  @Test public void convertsUnitsOnEveryKeystrokeAndSpinnerChange() {
    open();
    type(0, "10");
    assertShown("1 Centimetres", "10 Millimetres = 1 Centimetres");
    pick(1, 4); // Inches
    // Ten inches at 2.54 cm each make 25.4, which is not whole, so it shows six significant
    // digits.
    assertShown("25.4000 Centimetres");
    pick(2, 2); // Metres
    assertShown("0.254000 Metres");
    type(0, "1");
    // Not whole: six significant digits.
    assertShown("0.0254000 Metres", "1 Inches = 0.0254000 Metres");
  }

  @Test public void temperatureGoesThroughCelsius() {
    open();
    // In category 2 the unit items are Celsius 0, Fahrenheit 1 and Kelvin 2, as the picks below
    // use.
    pick(0, 2);
    pick(1, 1); // Fahrenheit
    pick(2, 0); // Celsius
    type(0, "212");
    assertShown("100 Celsius");
    pick(2, 2);
    assertShown("373.150 Kelvin", "212 Fahrenheit = 373.150 Kelvin");
    pick(1, 0);
    pick(2, 1);
    type(0, "-40");
    assertShown("-40 Fahrenheit");
    pick(1, 2); // Kelvin
    // -40 K is -313.15 °C, and -313.15 × 9/5 + 32 = -531.67 °F.
    assertShown("-531.670 Fahrenheit");
  }

  @Test public void textThatDoesNotParseBlanksBothLines() {
    open();
    for (String bad : new String[] {"-", ""}) {
      // Entering 10 first makes both lines show, so each bad input must blank them.
      type(0, "10");
      type(0, bad);
      for (String t : texts()) assertFalse(t, t.contains("Centimetres"));
    }
  }

  @Test public void categoryOpensAgainOnNextStart() {
    open();
    pick(0, 1);
    assertEquals("Grams", spinner(1).getSelectedItem());
    // The second activity reopens on Weight, so the category is stored between starts.
    open();
    assertEquals("Weight", spinner(0).getSelectedItem());
    assertEquals("Kilograms", spinner(2).getSelectedItem());
  }

  @Test public void convertsCurrencyAndKeepsThePair() {
    open();
    click("Money: currency converter \u203a", 0);
    assertShown("Currency converter");
    type(0, "1550");
    // The default pair is NGN to USD, and 1550 NGN convert to exactly 1 USD.
    assertShown("1 USD");
    pick(1, 1); // to EUR
    assertShown("0.920000 EUR");
    open();
    click("Money: currency converter \u203a", 0);
    assertEquals("NGN", spinner(0).getSelectedItem());
    assertEquals("EUR", spinner(1).getSelectedItem());
    click("\u2039 Units", 0);
    assertShown("Units");
    assertEquals("Length", spinner(0).getSelectedItem());
  }

  @Test public void pairIsSavedOnlyOnceAnAmountParses() {
    open();
    click("Money: currency converter \u203a", 0);
    pick(0, 1);
    pick(1, 2);
    // No amount parses, so the pair picked above is never stored and the defaults return.
    type(0, "-");
    open();
    click("Money: currency converter \u203a", 0);
    assertEquals("NGN", spinner(0).getSelectedItem());
    assertEquals("USD", spinner(1).getSelectedItem());
  }

  @Test public void setRateConvertsAgainAndStays() {
    open();
    click("Money: currency converter \u203a", 0);
    pick(0, 0); // from USD
    pick(1, 1); // to EUR
    type(0, "1");
    type(2, "2"); // EUR's rate: field 0 is the amount, then one a currency
    // Set buttons come in currency order, so index 1 belongs to EUR, like field 2.
    click("Set", 1);
    assertShown("2 EUR");
    open();
    click("Money: currency converter \u203a", 0);
    assertEquals("2.0", all(EditText.class).get(2).getText().toString());
    type(0, "1");
    assertShown("2 EUR");
    // A rate that does not parse leaves the saved one.
    type(2, "abc");
    click("Set", 1);
    open();
    click("Money: currency converter \u203a", 0);
    assertEquals("2.0", all(EditText.class).get(2).getText().toString());
  }

  @Test public void adsStayOffWithEmptyIds() {
    open();
    assertFalse(Ads.showInterstitial(a));
    // A one-element array lets the lambda set a flag, because lambdas capture only effectively
    // final locals.
    boolean[] granted = {false};
    Ads.showRewarded(a, () -> granted[0] = true);
    assertTrue(granted[0]);
  }
}
