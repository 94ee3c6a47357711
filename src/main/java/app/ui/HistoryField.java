/*
 * Extends a text field with a recallable line history and control-character shortcuts. The field
 * listens to its own action and key events: Enter stores the submitted line, Up, Down and Escape
 * copy a stored line back into the text, and Ctrl combinations insert single control characters or
 * open a ColorChooserDialog shared by every instance. Slot 0 of history holds the line being
 * edited, stored lines follow newest first, and historyIndex says which slot is on screen.
 */
package app.ui;

import app.resources.ColorScheme;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class HistoryField extends TextField
    implements ActionListener, KeyListener
{

    public HistoryField(Frame frame)
    {
        this(0);
        // parentFrame is static, so the most recent frame given here owns the shared dialog for
        // every field.
        parentFrame = frame;
    }

    public void transferFocus()
    {
    }

    public void keyTyped(KeyEvent keyevent)
    {
    }

    public void keyPressed(KeyEvent keyevent)
    {
        if(!isEditable())
            return;
        // Ctrl alone: every Ctrl combination returns inside this block, so none reaches the history
        // keys below.
        if(keyevent.getModifiers() == InputEvent.CTRL_MASK)
        {
            switch(keyevent.getKeyCode())
            {
            case KeyEvent.VK_B:
                insertText(String.valueOf('\002'));
                break;

            case KeyEvent.VK_U:
                insertText(String.valueOf('\037'));
                break;

            case KeyEvent.VK_G:
                insertText(String.valueOf('\007'));
                break;

            case KeyEvent.VK_I:
                insertText(String.valueOf('\024'));
                break;

            case KeyEvent.VK_O:
                insertText(String.valueOf('\017'));
                break;

            case KeyEvent.VK_R:
                insertText(String.valueOf('\026'));
                break;

            case KeyEvent.VK_P:
                openPopup();
                break;

            default:
                return;
            }
            // The keys handled above are consumed, so the peer's own bindings (Ctrl-B moves the
            // caret back) do not act on them as well; Ctrl-C, Ctrl-V and the rest stay the peer's.
            keyevent.consume();
            return;
        }
        switch(keyevent.getKeyCode())
        {
        // Up: leaving slot 0 saves the draft there first. The index wraps: with three slots it goes
        // 0, 1, 2, 0, so the draft returns after the oldest line.
        case KeyEvent.VK_UP:
            if(historyIndex == 0)
                history.setElementAt(getText(), 0);
            historyIndex = ++historyIndex % history.size();
            showHistoryEntry(historyIndex);
            break;

        // Down: from 0 the index jumps to size, so the decrement lands on the oldest line. From 1 it
        // lands on the draft.
        case KeyEvent.VK_DOWN:
            if(historyIndex == 0)
            {
                history.setElementAt(getText(), 0);
                historyIndex = history.size();
            }
            historyIndex--;
            showHistoryEntry(historyIndex);
            break;

        // Any other key, typing included, resets to slot 0, so an edited recalled line becomes the
        // draft that the next Up or Down saves.
        default:
            historyIndex = 0;
            break;

        // Escape shows slot 0 again.
        case KeyEvent.VK_ESCAPE:
            historyIndex = 0;
            showHistoryEntry(historyIndex);
            break;
        }
    }

    public void keyReleased(KeyEvent keyevent)
    {
    }

    public HistoryField(int i)
    {
        this("", i);
    }

    public HistoryField(String s)
    {
        this(s, 0);
    }

    public HistoryField(String s, int i)
    {
        super(s, i);
        // history starts with the empty draft as slot 0, the slot that Up and Down save into.
        history = new Vector(1);
        history.addElement("");
        historyIndex = 0;
        // The field is its own listener, so history works without outside wiring.
        addActionListener(this);
        addKeyListener(this);
    }

    public void insertText(String s)
    {
        // With no selection, s goes in at the caret and the caret moves past it; with a selection,
        // s is placed on both sides and the selection widens over both copies: "abc" with "b"
        // selected and s "X" becomes "aXbXc" with "XbX" selected.
        int i = getSelectionStart();
        int j = getSelectionEnd();
        String s1 = getText();
        if(i == j)
        {
            int k = getCaretPosition();
            setText(s1.substring(0, k).concat(s).concat(s1.substring(k)));
            setCaretPosition(k + s.length());
        } else
        {
            setText(s1.substring(0, i).concat(s).concat(s1.substring(i, j)).concat(s).concat(s1.substring(j)));
            setSelectionStart(i);
            setSelectionEnd(j + s.length() * 2);
        }
    }

    public void setActive(boolean flag)
    {
        active = flag;
    }

    public int getHistorySize()
    {
        return historySize;
    }

    public void openPopup()
    {
        // popup is static, so one dialog serves all fields: the first call builds it for this
        // field, later calls point it at this field and show it.
        if(popup == null)
        {
            popup = new ColorChooserDialog(parentFrame, this, new Dimension(16, 1), new Dimension(12, 16), new Dimension(2, 2));
            popup.addWindowListener(new WindowAdapter() {

                public void windowClosing(WindowEvent windowevent)
                {
                    windowevent.getWindow().dispose();
                }

                public void windowClosed(WindowEvent windowevent)
                {
                    // Clearing the shared reference after close makes the next openPopup build a
                    // new dialog.
                    HistoryField.popup = null;
                }

            }
);
        } else
        {
            popup.setInputField(this);
            popup.show();
        }
    }

    public void setHistorySize(int i)
    {
        historySize = i;
        // only shrink; growing would pad the history with null entries
        if(history.size() > historySize)
            history.setSize(historySize);
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        if(actionevent.getActionCommand().length() == 0)
            return;
        historyIndex = 0;
        // New lines go in at slot 1, behind the draft, and truncation drops the oldest: with
        // historySize 3, history ["", "b", "a"] and command "c" becomes ["", "c", "b"].
        history.insertElementAt(actionevent.getActionCommand(), 1);
        if(history.size() > historySize)
            history.setSize(historySize);
    }

    private void showHistoryEntry(int i)
    {
        // Reads the historyIndex field; every caller passes that same value. The caret goes to the
        // end of the recalled line.
        String s = (String)history.elementAt(historyIndex);
        setText(s);
        setCaretPosition(s.length());
    }

    /**
     * The cap counts the draft slot, so 40 keeps 39 submitted lines.
     */
    private int historySize = 40;
    private Vector history;
    private int historyIndex;
    private boolean active;
    private static Frame parentFrame;
    private static ColorScheme colorScheme;
    static ColorChooserDialog popup;
}
