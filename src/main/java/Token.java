/**
 * Value object holding a symbol, an integer index and text, all set once by the constructor. A
 * static helper tests whether a string starts with '#', '+' or '!'; an empty string makes charAt
 * throw.
 */
public class Token {

    private String symbol;
    private int index;
    private String text;

    public String getText() {
        return text;
    }

    public int getIndex() {
        return index;
    }

    public Token(String nSymbol, int nIndex, String nText) {
        symbol = nSymbol;
        index = nIndex;
        text = nText;
    }

    public String getSymbol() {
        return symbol;
    }

    public static boolean startsWithMarker(String text) {
        char c = text.charAt(0);
        return (c == '#' || c == '+' || c == '!');
    }
}
