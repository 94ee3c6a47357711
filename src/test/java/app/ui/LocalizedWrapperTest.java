/*
 * Switches the default locale to German, feeds text through a LocalizedWrapper, and checks the
 * lines it logs. It then shows that setPalette installs the very array that SymbolPanel instances
 * read. The finally block restores the locale and palette, so later tests see the defaults.
 */
package app.ui;

import static org.junit.Assert.*;

import app.ui.emoticon.LogSink;
import app.ui.emoticon.SymbolPanel;
import java.awt.Color;
import java.awt.Frame;
import java.util.Locale;
import java.util.Vector;
import org.junit.Test;

public class LocalizedWrapperTest {

	@Test
	public void translatesWhatItShowsAndSetsEveryViewsPalette() throws Exception {
		final Vector logged = new Vector();
		Locale locale = Locale.getDefault();
		Color[] palette = SymbolPanel.getPalette();
		Locale.setDefault(Locale.GERMAN);
		final LocalizedWrapper view = new LocalizedWrapper(null, new LogSink() {
			public void log(String s) { logged.addElement(s); }
		});
		Frame frame = Gui.show(view, 300, 100);
		try {
			Gui.edt(new Gui.Body() { public void run() {
				view.appendLine("Hello");
				view.appendText("Goodbye");
				view.appendText(" ");
				view.insertSymbol("Hello", false, "");
				view.appendLine("Untranslated");
				view.appendLine(null);
				// "Hello" becomes "Hallo" both as a line and as a symbol, and "Untranslated"
				// passes through unchanged. The appendText and insertSymbol calls join the next
				// appendLine into one entry, and appendLine(null) logs an empty line.
				assertEquals("[Hallo, Auf Wiedersehen HalloUntranslated, ]", logged.toString());
				Color[] colors = new Color[16];
				java.util.Arrays.fill(colors, Color.pink);
				LocalizedWrapper.setPalette(colors);
				assertSame(colors, SymbolPanel.getPalette());
				assertEquals(Color.pink, new SymbolPanel(null, null).getColor(3));
			}});
		} finally {
			Locale.setDefault(locale);
			LocalizedWrapper.setPalette(palette);
			frame.dispose();
		}
	}
}
