package app.ui.emoticon;

import app.resources.ColorScheme;
import app.ui.SymbolTable;
import app.ui.Tooltip;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * The text view inside SymbolPanel: the finished lines and the open line, drawn with their colour
 * and style codes, and with emoticons as their images.
 */
public class EmoticonArea extends Canvas
    implements MouseListener, MouseMotionListener, KeyListener, AdjustmentListener {

    /**
     * The palette every view shares: the 16 standard IRC colours.
     */
    public static Color[] PALETTE = {
        Color.white, Color.black, new Color(0, 0, 127), new Color(0, 147, 0),
        Color.red, new Color(127, 0, 0), new Color(156, 0, 156), new Color(252, 127, 0),
        Color.yellow, new Color(0, 252, 0), new Color(0, 147, 147), Color.cyan,
        new Color(0, 0, 252), Color.magenta, Color.gray, Color.lightGray
    };

    // A line part that ends the formatting in force.
    private static final Object RESET = new Object();

    boolean readOnly;

    private Scrollbar scrollBar;
    private StatusListener status;
    private LogSink log;
    private Tooltip tooltip;

    // Each line is a Vector of parts: text, Symbols and RESET.
    private Vector lines = new Vector();
    private Vector current = new Vector();
    private int length = 300;
    private int position;
    private int alignment;
    private boolean editable;
    private Color highlightColor = Color.yellow;

    private Image buffer;
    private Graphics bufferGraphics;

    // The registered word under the mouse: its line and runs; hoverLine -1 when there is none.
    private int hoverLine = -1, hoverStart, hoverEnd;
    private Point hoverPoint;
    private Symbol hoverSymbol;

    /**
     * A symbol inserted by insertSymbol: its image, or the text drawn without one.
     */
    private static class Symbol {
        String text, altText;
        Image image;
    }

    /**
     * One character, emoticon or symbol of a laid out line, with where and how it is drawn.
     */
    private static class Run {
        int x, width;
        String text;
        Image image;
        Symbol symbol;
        Color fg, bg;
        Font font;
        boolean underline;
    }

    public EmoticonArea(SymbolPanel owner, Scrollbar scrollBar, StatusListener status, LogSink log,
        Tooltip tooltip) {
        this.scrollBar = scrollBar;
        this.status = status;
        this.log = log;
        this.tooltip = tooltip;
        // Its own font and colours, so SymbolPanel's getters, which ask the view, end here.
        setFont(SymbolPanel.defaultFont);
        setForeground(Color.black);
        setBackground(Color.white);
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
        scrollBar.addAdjustmentListener(this);
    }

    /**
     * Adds text to the open line; a '\n' in it ends the line, and with newLine the line also ends
     * after the text unless the text already ended with '\n'.
     */
    public void append(String text, boolean newLine) {
        int start = 0, end;
        while ((end = text.indexOf('\n', start)) >= 0) {
            addText(text.substring(start, end));
            endLine();
            start = end + 1;
        }
        addText(text.substring(start));
        if (newLine && !text.endsWith("\n")) {
            endLine();
        }
        setPosition(lineCount());
    }

    public void addSymbol(int c) {
        append(String.valueOf((char) c), false);
    }

    /**
     * Adds the image the scheme gives for label, or altText where the key is missing; without
     * image, label as text. altText is the symbol's hover text.
     */
    public void insertSymbol(String label, boolean image, String altText) {
        Symbol symbol = new Symbol();
        symbol.text = image ? altText : label;
        symbol.altText = altText;
        if (image) {
            try {
                symbol.image = ColorScheme.getImage(label);
            } catch (MissingResourceException e) {
            }
        }
        current.addElement(symbol);
        setPosition(lineCount());
    }

    public void reset() {
        current.addElement(RESET);
    }

    public void clear() {
        lines.removeAllElements();
        current = new Vector();
        hoverLine = -1;
        setPosition(0);
    }

    private void addText(String text) {
        if (text.length() == 0) {
            return;
        }
        // Text joins the text before it, so codes and emoticons are read across appends.
        if (current.size() > 0 && current.lastElement() instanceof String) {
            current.setElementAt((String) current.lastElement() + text, current.size() - 1);
        } else {
            current.addElement(text);
        }
    }

    private void endLine() {
        lines.addElement(current);
        if (log != null) {
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < current.size(); i++) {
                Object part = current.elementAt(i);
                if (part instanceof String) {
                    text.append(part);
                } else if (part instanceof Symbol) {
                    text.append(((Symbol) part).text);
                }
            }
            log.log(text.toString());
        }
        current = new Vector();
        while (lines.size() > length) {
            lines.removeElementAt(0);
        }
    }

    private int lineCount() {
        return lines.size() + (current.isEmpty() ? 0 : 1);
    }

    private Vector line(int n) {
        return n < lines.size() ? (Vector) lines.elementAt(n) : current;
    }

    public void setLength(int n) {
        length = n;
        while (lines.size() > length) {
            lines.removeElementAt(0);
        }
        setPosition(position);
    }

    public int getLength() {
        return length;
    }

    /**
     * Keeps the position within the lines, so the view is full where there are lines enough.
     */
    public void setPosition(int n) {
        int fit = Math.max(1, getSize().height / getFontMetrics(getFont()).getHeight());
        position = Math.max(0, Math.min(n, lineCount() - fit));
        scrollBar.setValues(position, fit, 0, Math.max(lineCount(), fit));
        repaint();
    }

    public int getPosition() {
        return position;
    }

    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        setPosition(position);
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        setPosition(e.getValue());
    }

    public void setAlignment(int align) {
        alignment = align;
        repaint();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFontFace(String name, int size) {
        setFont(new Font(name, Font.PLAIN, size));
        setPosition(position);
    }

    public void setHighlightColor(Color c) {
        highlightColor = c;
        repaint();
    }

    public Color getHighlightColor() {
        return highlightColor;
    }

    public Color getColor(int i) {
        return PALETTE[i];
    }

    public void setColor(int i, Color c) {
        PALETTE[i] = c;
        repaint();
    }

    public static void setPalette(Color[] colors) {
        PALETTE = colors;
    }

    // One or two digits from i on; returns where they end.
    private static int skipDigits(String s, int i) {
        int end = Math.min(s.length(), i + 2);
        while (i < end && s.charAt(i) >= '0' && s.charAt(i) <= '9') {
            i++;
        }
        return i;
    }

    private static Color paletteColor(String digits, Color old) {
        int n = Integer.parseInt(digits);
        return n < PALETTE.length ? PALETTE[n] : old;
    }

    /**
     * Reads a line's codes and emoticons into runs, placed from x 0.
     */
    private Vector layout(Vector line) {
        Font plain = getFont();
        Font bold = new Font(plain.getName(), Font.BOLD, plain.getSize());
        Vector runs = new Vector();
        Color fg = null, bg = null;
        boolean isBold = false, underline = false, reverse = false;
        int x = 0;
        for (int p = 0; p < line.size(); p++) {
            Object part = line.elementAt(p);
            // RESET is read as the code that ends all formatting.
            String s = part == RESET ? "\017" : part instanceof String ? (String) part : null;
            for (int i = 0; s == null || i < s.length(); ) {
                Run run = new Run();
                if (s == null) {
                    run.symbol = (Symbol) part;
                    run.image = run.symbol.image;
                    run.text = run.symbol.text;
                } else {
                    char c = s.charAt(i++);
                    if (c == '\003') {
                        int end = skipDigits(s, i);
                        if (end == i) {
                            fg = bg = null;
                            continue;
                        }
                        fg = paletteColor(s.substring(i, end), fg);
                        i = end;
                        if (i < s.length() && s.charAt(i) == ',' && (end = skipDigits(s, i + 1)) > i + 1) {
                            bg = paletteColor(s.substring(i + 1, end), bg);
                            i = end;
                        }
                        continue;
                    }
                    if (c == '\002') isBold = !isBold;
                    if (c == '\037') underline = !underline;
                    if (c == '\026') reverse = !reverse;
                    if (c == '\017') {
                        fg = bg = null;
                        isBold = underline = reverse = false;
                    }
                    if (c < ' ') {
                        continue;
                    }
                    // The longest emoticon starting here is drawn as its image.
                    int len = Math.min(SymbolPanel.maxSymbolLength, s.length() - i + 1);
                    while (len > 0 && SymbolPanel.imageCache.get(s.substring(i - 1, i - 1 + len)) == null) {
                        len--;
                    }
                    if (len > 0) {
                        run.image = (Image) SymbolPanel.imageCache.get(s.substring(i - 1, i - 1 + len));
                        i += len - 1;
                    } else {
                        run.text = String.valueOf(c);
                    }
                }
                run.x = x;
                run.font = isBold ? bold : plain;
                run.width = run.image != null ? run.image.getWidth(this)
                    : getFontMetrics(run.font).stringWidth(run.text);
                run.fg = fg != null ? fg : getForeground();
                run.bg = bg;
                if (reverse) {
                    run.fg = bg != null ? bg : getBackground();
                    run.bg = fg != null ? fg : getForeground();
                }
                run.underline = underline;
                runs.addElement(run);
                x += run.width;
                if (s == null) {
                    break;
                }
            }
        }
        return runs;
    }

    // Where a line of these runs starts, by the alignment.
    private int offset(Vector runs) {
        int width = 0;
        if (runs.size() > 0) {
            Run last = (Run) runs.lastElement();
            width = last.x + last.width;
        }
        if (alignment == SymbolPanel.ALIGN_CENTER) {
            return (getSize().width - width) / 2;
        }
        if (alignment == SymbolPanel.ALIGN_RIGHT) {
            return getSize().width - width;
        }
        return 0;
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        if (bufferGraphics == null || buffer.getWidth(this) != d.width || buffer.getHeight(this) != d.height) {
            if (bufferGraphics != null) {
                bufferGraphics.dispose();
            }
            buffer = createImage(d.width, d.height);
            bufferGraphics = buffer.getGraphics();
        }
        Graphics b = bufferGraphics;
        b.setColor(getBackground());
        b.fillRect(0, 0, d.width, d.height);
        FontMetrics fm = getFontMetrics(getFont());
        int h = fm.getHeight();
        for (int n = position, y = 0; n < lineCount() && y < d.height; n++, y += h) {
            Vector runs = layout(line(n));
            int x = offset(runs);
            for (int r = 0; r < runs.size(); r++) {
                Run run = (Run) runs.elementAt(r);
                Color bg = n == hoverLine && r >= hoverStart && r < hoverEnd ? highlightColor : run.bg;
                if (bg != null) {
                    b.setColor(bg);
                    b.fillRect(x + run.x, y, run.width, h);
                }
                b.setColor(run.fg);
                if (run.image != null) {
                    b.drawImage(run.image, x + run.x, y, this);
                } else {
                    b.setFont(run.font);
                    b.drawString(run.text, x + run.x, y + fm.getAscent());
                }
                if (run.underline) {
                    b.drawLine(x + run.x, y + fm.getAscent() + 1, x + run.x + run.width - 1, y + fm.getAscent() + 1);
                }
            }
        }
        // The tooltip is drawn over the lines, as NickList draws its own.
        if (hoverLine >= 0) {
            tooltip.setLocation(hoverPoint);
            tooltip.paint(b);
        }
        g.drawImage(buffer, 0, 0, this);
    }

    private static boolean isNickChar(Run run) {
        return run.image == null && run.symbol == null
            && (Character.isLetterOrDigit(run.text.charAt(0)) || "[]\\`_^{|}-".indexOf(run.text.charAt(0)) >= 0);
    }

    /**
     * Finds the word and the symbol under the mouse: a registered word is highlighted and shown in
     * the tooltip, a symbol's text goes to the status.
     */
    public void mouseMoved(MouseEvent e) {
        int n = position + e.getY() / getFontMetrics(getFont()).getHeight();
        int start = 0, end = 0;
        Symbol symbol = null;
        String word = "";
        if (n < lineCount()) {
            Vector runs = layout(line(n));
            int x = e.getX() - offset(runs);
            for (int r = 0; r < runs.size(); r++) {
                Run run = (Run) runs.elementAt(r);
                if (x >= run.x && x < run.x + run.width) {
                    symbol = run.symbol;
                    start = end = r;
                    while (start > 0 && isNickChar(run) && isNickChar((Run) runs.elementAt(start - 1))) {
                        start--;
                    }
                    while (end < runs.size() && isNickChar((Run) runs.elementAt(end))) {
                        end++;
                    }
                    for (int i = start; i < end; i++) {
                        word += ((Run) runs.elementAt(i)).text;
                    }
                }
            }
        }
        if (SymbolTable.isRegistered(word)) {
            if (n != hoverLine || start != hoverStart) {
                tooltip.setTooltipText(word);
            }
            hoverLine = n;
            hoverStart = start;
            hoverEnd = end;
            hoverPoint = e.getPoint();
            repaint();
        } else {
            mouseExited(e);
        }
        if (symbol != hoverSymbol && (hoverSymbol = symbol) != null && status != null) {
            status.setStatus(symbol.altText);
        }
    }

    public void mouseClicked(MouseEvent e) {
        mouseMoved(e);
        if (hoverSymbol != null && status != null) {
            status.showMessage(hoverSymbol.altText);
        }
    }

    public void mouseExited(MouseEvent e) {
        if (hoverLine >= 0) {
            hoverLine = -1;
            tooltip.setVisible(false);
            repaint();
        }
    }

    public void mousePressed(MouseEvent e) {
        requestFocus();
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Typed characters join the open line while the view is editable and not read-only; Enter,
     * a '\n', ends the line.
     */
    public void keyTyped(KeyEvent e) {
        if (editable && !readOnly) {
            addSymbol(e.getKeyChar());
        }
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }
}
