/*
 * AWT panel that wraps an EmoticonArea text view, with a vertical scrollbar on the east and a
 * tooltip on the west. Nearly every getter and setter is forwarded straight to the view. The
 * constructor builds the view with both callbacks and then calls loadImages, which fills a map
 * from emoticon strings to images read through ColorScheme. That map, the longest-key length and
 * the initialized flag are static, so all panels share one cache, built on the first call only.
 */
package app.ui.emoticon;

import app.resources.ColorScheme;
import app.ui.Tooltip;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

public class SymbolPanel extends Panel {

    public static int ALIGN_LEFT = 0;
    public static int ALIGN_CENTER = 1;
    public static int ALIGN_RIGHT = 2;
    private EmoticonArea view;
    private Scrollbar scrollBar;
    private Tooltip tooltip;
    public static Font defaultFont = new Font("Helvetica", Font.PLAIN, 12);
    /**
     * Shared map from each emoticon token to its image; it is null until loadImages runs.
     */
    static Hashtable imageCache = null;
    /**
     * Length of the longest cached token, at least 1; for example, tokens ':)' and ':-)' give 3.
     */
    static int maxSymbolLength = 1;
    private static ColorScheme colorScheme;
    /**
     * Guards loadImages so the cache is built once for the class, not once per panel.
     */
    static boolean initialized = false;

    public void setPosition(int aPos) {
        // Negative positions are clamped, so -3 reaches the view as 0.
        if (aPos < 0) {
            aPos = 0;
        }
        view.setPosition(aPos);
    }

    public int getPosition() {
        return view.getPosition();
    }

    public void setBackground(Color c) {
        view.setBackground(c);
    }

    public Color getBackground() {
        return view.getBackground();
    }

    public void appendText(String aLine) {
        view.append(aLine, false);
    }

    /**
     * Creates the panel with its text view, vertical scrollbar and side
     * component, and loads all smileys and symbols from the config.
     *
     * @param ms the status listener passed to the text view
     * @param ls the log sink passed to the text view
     */
    public SymbolPanel(StatusListener ms, LogSink ls) {
        setLayout(new BorderLayout());
        tooltip = new Tooltip();
        // Scrollbar starts at value 5 with visible amount 5 over the range 0 to 10.
        scrollBar = new Scrollbar(Scrollbar.VERTICAL, 5, 5, 0, 10);
        view = new EmoticonArea(this, scrollBar, ms, ls, tooltip);
        add(view, "Center");
        add(scrollBar, "East");
        add(tooltip, "West");
        loadImages();
    }

    public void setHighlightColor(Color c) {
        view.setHighlightColor(c);
    }

    public Color getHighlightColor() {
        return view.getHighlightColor();
    }

    public void setAlignment(int align) {
        view.setAlignment(align);
    }

    public void insertSymbol(String lab, boolean image, String altText) {
        view.insertSymbol(lab, image, altText);
    }

    public static Color[] getPalette() {
        return EmoticonArea.PALETTE;
    }

    public void setFont(Font fnt) {
        view.setFontFace(fnt.getName(), fnt.getSize());
    }

    public void setFontFace(String fontName, int fontSize) {
        view.setFontFace(fontName, fontSize);
    }

    public Font getFont() {
        return (view.getFont());
    }

    public void setEditable(boolean editable) {
        view.setEditable(editable);
    }

    public void clear() {
        view.clear();
    }

    public void reset() {
        view.reset();
    }

    public void addSymbols(int[] newSyms) {
        // Codes go to the view one at a time, in array order.
        for (int i = 0; i < newSyms.length; i++) {
            view.addSymbol(newSyms[i]);
        }
    }

    public static void loadImages() {
        if (initialized) {
            return;
        }
        imageCache = new Hashtable();
        maxSymbolLength = 1;
        Enumeration keys = ColorScheme.properties.propertyNames();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            int iPos = key.indexOf(".image");
            // Keeps only keys that start with 'smiley.' or 'symbol.'; the prefix appearing later
            // in a key does not count.
            if (key.indexOf("smiley.") != 0 && key.indexOf("symbol.") != 0) {
                continue;
            }
            // the name between the prefix and ".image" must not be empty
            if (iPos >= "smiley.".length() + 1) {
                try {
                    // The result is discarded; if this lookup throws MissingResourceException, the
                    // empty catch skips the key.
                    ColorScheme.getString(key);
                    // The sibling '.emoticons' key lists whitespace-separated tokens; for example,
                    // 'smiley.happy.image' reads 'smiley.happy.emoticons', and ':) :-)' maps both
                    // tokens to one image.
                    String smileys = ColorScheme.getString(key.substring(0, iPos) + ".emoticons");
                    StringTokenizer toks = new StringTokenizer(smileys);
                    while (toks.hasMoreTokens()) {
                        String smiley = toks.nextToken();
                        Image img = ColorScheme.getImage(key);
                        imageCache.put(smiley, img);
                        if (smiley.length() > maxSymbolLength) {
                            maxSymbolLength = smiley.length();
                        }
                    }
                } catch (MissingResourceException mre) {
                }
            }
        }
        // Set only after the scan completes, so later calls take the early return.
        initialized = true;
    }

    public void setForeground(Color c) {
        view.setForeground(c);
    }

    public Color getForeground() {
        return view.getForeground();
    }

    public void setColor(int i, Color c) {
        view.setColor(i, c);
    }

    public Color getColor(int i) {
        return view.getColor(i);
    }

    public void setLength(int n) {
        view.setLength(n);
    }

    public int getLength() {
        return view.getLength();
    }

    public void appendLine(String aLine) {
        // Null or empty input becomes a single newline, so a blank line is still appended;
        // appendText makes the same view call with false instead.
        if (aLine == null || aLine.length() == 0) {
            aLine = "\n";
        }
        view.append(aLine, true);
    }

    public void setReadOnly(boolean newVal) {
        view.readOnly = newVal;
    }
}
