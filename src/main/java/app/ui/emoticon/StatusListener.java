/*
 * Receiver for status text and user messages; SymbolPanel hands one to its text view.
 */
package app.ui.emoticon;

public interface StatusListener {

    public void setStatus(String status);

    public void showMessage(String message);
}
