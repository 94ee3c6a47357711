/*
 * Receiver for log message strings; SymbolPanel hands one to its text view.
 */
package app.ui.emoticon;

public interface LogSink {

    public void log(String message);
}
