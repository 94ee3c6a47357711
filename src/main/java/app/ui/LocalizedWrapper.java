/*
 * Wraps a SymbolPanel so appended lines, appended text and inserted symbol labels pass through
 * Translator.translate before the superclass sees them; the other members forward without change.
 */
package app.ui;

import app.text.Translator;
import java.awt.Color;
import app.ui.emoticon.EmoticonArea;
import app.ui.emoticon.LogSink;
import app.ui.emoticon.StatusListener;
import app.ui.emoticon.SymbolPanel;

public class LocalizedWrapper extends SymbolPanel
{

    public LocalizedWrapper(StatusListener statuslistener, LogSink logsink)
    {
        super(statuslistener, logsink);
    }

    public void appendLine(String s)
    {
        s = Translator.translate(s);
        super.appendLine(s);
    }

    public void appendText(String s)
    {
        s = Translator.translate(s);
        super.appendText(s);
    }

    /**
     * Only label is translated; altText passes through unchanged.
     */
    public void insertSymbol(String label, boolean image, String altText)
    {
        label = Translator.translate(label);
        super.insertSymbol(label, image, altText);
    }

    public static void setPalette(Color acolor[])
    {
        // Static: acts on EmoticonArea's palette rather than on this panel.
        EmoticonArea.setPalette(acolor);
    }

    public void clear()
    {
        super.clear();
    }
}
