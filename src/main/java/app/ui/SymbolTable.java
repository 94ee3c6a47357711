/*
 * Keeps a static table from names to entries and the helpers that read it. register parses an
 * entry's text with the parser that the static mode selects (1 bracketed, 2 compact, anything else
 * space-separated) and stores a MenuEntry with number, gender and text when parsing succeeds, or a
 * PlainEntry holding the raw text when it fails; formatCode writes text in the same mode's layout.
 * The getters look a name up and read one field of the stored entry, returning null, -1, '?' or
 * the unknown gender when the name is absent or the entry type lacks the field. A separate suffix
 * table maps endings of an entry's value to results for findSuffixValue.
 */
package app.ui;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SymbolTable
{

    public SymbolTable()
    {
    }

    public static String getDisplayText(String s)
    {
        if(s != null)
        {
            // Both entry types carry a name field; any other or missing key gives null.
            Object obj = symbols.get(s);
            if(obj instanceof MenuEntry)
                return ((MenuEntry)obj).name;
            if(obj instanceof PlainEntry)
                return ((PlainEntry)obj).name;
        }
        return null;
    }

    public static char getGenderLetter(String s)
    {
        // Unregistered names and PlainEntries reach '?' through getGenderKind's unknown result.
        switch(getGenderKind(s))
        {
        case genderMale:
            return 'M';

        case genderFemale:
            return 'F';

        default:
            return '?';
        }
    }

    public static String getLongName(String s)
    {
        if(s != null)
        {
            // Only a PlainEntry answers; a MenuEntry gives null here although getDisplayText reads
            // the same field from it.
            Object obj = symbols.get(s);
            if(obj instanceof PlainEntry)
                return ((PlainEntry)obj).name;
        }
        return null;
    }

    public static boolean renameSymbol(String s, String s1)
    {
        // The entry moves to the new key, replacing any entry already there; an unknown old name
        // changes nothing and returns false.
        Object obj = symbols.get(s);
        if(obj != null)
        {
            symbols.remove(s);
            symbols.put(s1, obj);
            return true;
        } else
        {
            return false;
        }
    }

    public static void addSuffixMapping(String s, String s1)
    {
        // A later mapping for the same suffix replaces the earlier one.
        suffixes.put(s, s1);
    }

    /**
     * Builds text that the same mode's parser reads back. With number "25", gender 2 and text "x":
     * mode 1 gives "[A:25|S:F|R:|V:x]", mode 2 gives "25F002x", other modes give "25 F x". Mode 1
     * writes nothing after S: for 0.
     */
    public static String formatCode(String number, int gender, String text)
    {
        switch(mode)
        {
        case 1:
            String s2 = "[A:" + number + "|S:";
            if(gender == genderMale)
                s2 = s2 + "H";
            if(gender == genderFemale)
                s2 = s2 + "F";
            s2 = s2 + "|R:" + "|V:" + text + "]";
            return s2;

        case 2:
            String s3 = number;
            if(gender == genderMale)
                s3 = s3 + "M";
            if(gender == genderFemale)
                s3 = s3 + "F";
            if(gender == genderUnknown)
                s3 = s3 + "U";
            s3 = s3 + "002" + text;
            return s3;
        }
        String s4 = number + " ";
        if(gender == genderMale)
            s4 = s4 + "M";
        if(gender == genderFemale)
            s4 = s4 + "F";
        if(gender == genderUnknown)
            s4 = s4 + "?";
        s4 = s4 + " " + text;
        return s4;
    }

    private static Vector parseBracketed(String s)
    {
        int i = -1;
        int j = -1;
        int k = -1;
        try
        {
            // The markers are searched in an upper-cased copy, so "a:" matches too; parsing goes
            // ahead when any one of them is found.
            int l = s.toUpperCase().indexOf("A:");
            int i1 = s.toUpperCase().indexOf("S:");
            int j1 = s.toUpperCase().indexOf("V:");
            if(l >= 0 || i1 >= 0 || j1 >= 0)
            {
                int k1 = 0;
                // One or two digits after "A:" give the number, no digit gives 0; a read past the
                // end throws and the catch below returns null.
                char c = s.charAt(l + 2);
                char c2 = s.charAt(l + 2 + 1);
                if(Character.isDigit(c) && Character.isDigit(c2))
                    k1 = Integer.parseInt(String.valueOf(c).concat(String.valueOf(c2)));
                else
                if(Character.isDigit(c))
                    k1 = Integer.parseInt(String.valueOf(c));
                char c1;
                // True exactly when "S:" was found (i1 >= 0); the character after it picks the
                // gender: H male, F female, anything else unknown.
                if(i1 + 2 > 1)
                    c1 = s.charAt(i1 + 2);
                else
                    c1 = '?';
                int l1 = genderUnknown;
                switch(Character.toUpperCase(c1))
                {
                case 'H':
                    l1 = genderMale;
                    break;

                case 'F':
                    l1 = genderFemale;
                    break;

                default:
                    l1 = genderUnknown;
                    break;
                }
                String s1 = "";
                // The value runs from after "V:" to the next "]"; a missing or immediately
                // following "]" leaves it empty. For "[A:25|S:F|R:|V:x]" the result is 25, female,
                // "x".
                int i2 = j1 + 2;
                int j2 = s.indexOf("]", i2);
                if(j2 > i2)
                    s1 = s.substring(i2, j2);
                Vector vector = new Vector(3, 0);
                vector.addElement(new Integer(k1));
                vector.addElement(new Integer(l1));
                vector.addElement(s1);
                return vector;
            }
        }
        catch(StringIndexOutOfBoundsException stringindexoutofboundsexception)
        {
            return null;
        }
        catch(NumberFormatException numberformatexception)
        {
            return null;
        }
        // None of the three markers is present, so register falls back to a PlainEntry.
        return null;
    }

    /**
     * Null or empty names are ignored, and text must be non-null. Its first two characters are
     * dropped when it is longer than two. Registering a name again replaces its entry.
     */
    public static void register(String name, String text, String label, String description)
    {
        if(name == null || name.equals(""))
            return;
        if(text.length() > 2)
            text = text.substring(2);
        // The result follows mode at registration time; changing mode later does not re-parse
        // stored entries.
        Vector vector = parseByMode(text);
        if(vector == null)
            symbols.put(name, new PlainEntry(text, label, description));
        else
        {
            // Parsers return number, gender and text in that order.
            int number = ((Integer)vector.firstElement()).intValue();
            int gender = ((Integer)vector.elementAt(1)).intValue();
            String parsedText = (String)vector.lastElement();
            symbols.put(name, new MenuEntry(number, gender, parsedText, label, description));
        }
    }

    public static Color getColor(String s)
    {
        // Gender values are used as kind values: male (1) gives primaryColor, female (2)
        // accentColor, unknown (0) neutralColor.
        return getColorForKind(getGenderKind(s));
    }

    public static String getLabel(String s)
    {
        if(s != null)
        {
            Object obj = symbols.get(s);
            // Returns the entry's description field for either type.
            if(obj instanceof PlainEntry)
                return ((PlainEntry)obj).description;
            if(obj instanceof MenuEntry)
                return ((MenuEntry)obj).description;
        }
        return null;
    }

    public static Vector getKeys()
    {
        // A copy of the keys at call time, so later register or remove calls do not change it; the
        // order is the Hashtable's, not insertion order.
        Vector vector = new Vector();
        Enumeration enumeration = symbols.keys();
        while(enumeration.hasMoreElements())
            vector.addElement(enumeration.nextElement());
        return vector;
    }

    public static int getNumber(String s)
    {
        if(symbols != null)
        {
            Object obj = symbols.get(s);
            // -1 marks a missing name or a PlainEntry, which has no number.
            if(obj instanceof MenuEntry)
                return ((MenuEntry)obj).number;
        }
        return -1;
    }

    public static Color getColorForKind(int i)
    {
        // Any value other than kindPrimary or kindAccent, kindNeutral included, gives
        // neutralColor.
        switch(i)
        {
        case kindPrimary:
            return primaryColor;

        case kindAccent:
            return accentColor;
        }
        return neutralColor;
    }

    public static Vector parseByMode(String s)
    {
        Vector vector;
        switch(mode)
        {
        case 1:
            vector = parseBracketed(s);
            break;

        case 2:
            vector = parseBracketedAlt(s);
            break;

        default:
            vector = parseDefault(s);
            break;
        }
        return vector;
    }

    public static boolean isRegistered(String s)
    {
        // True only when the entry's name field is non-null, not merely when the key is present.
        return getDisplayText(s) != null;
    }

    public static void setMode(int i)
    {
        // Affects later register, parseByMode and formatCode calls only.
        mode = i;
    }

    public static void clearSymbols()
    {
        symbols.clear();
    }

    public static String getDescription(String s)
    {
        if(s != null)
        {
            Object obj = symbols.get(s);
            // Returns the entry's value field, which findSuffixValue matches suffixes against.
            if(obj instanceof PlainEntry)
                return ((PlainEntry)obj).value;
            if(obj instanceof MenuEntry)
                return ((MenuEntry)obj).value;
        }
        return null;
    }

    private static Vector parseBracketedAlt(String s)
    {
        int i = 0;
        try
        {
            int j = 0;
            // Leading digits are optional: "F002x" reads as number 0, gender female, text "x".
            char c = s.charAt(i);
            char c3 = s.charAt(i + 1);
            if(Character.isDigit(c) && Character.isDigit(c3))
            {
                j = Integer.parseInt(String.valueOf(c).concat(String.valueOf(c3)));
                i += 2;
            } else
            if(Character.isDigit(c))
            {
                j = Integer.parseInt(String.valueOf(c));
                i++;
            }
            char c1 = s.charAt(i);
            int k = genderUnknown;
            // Unlike the other parsers, an unrecognised gender letter rejects the whole text.
            switch(Character.toUpperCase(c1))
            {
            case 'F':
                k = genderFemale;
                break;

            case 'M':
                k = genderMale;
                break;

            case 'U':
                k = genderUnknown;
                break;

            default:
                return null;
            }
            // Skips the gender letter and the three characters after it, the "002" that formatCode
            // writes in mode 2; for "25F002x" i goes 2, then 6, and the text is "x". Text too
            // short for this throws and returns null.
            i += 4;
            String s2 = s.substring(i);
            Vector vector = new Vector(3, 0);
            vector.addElement(new Integer(j));
            vector.addElement(new Integer(k));
            vector.addElement(s2);
            return vector;
        }
        catch(StringIndexOutOfBoundsException stringindexoutofboundsexception)
        {
            return null;
        }
        catch(NumberFormatException numberformatexception)
        {
            return null;
        }
    }

    public static String findSuffixValue(String s)
    {
        String s1 = getDescription(s);
        String s2 = "?";
        if(s1 != null)
        {
            // Every suffix is tested; when several match, the one enumerated last wins, and
            // Hashtable enumeration order is not defined. No entry or no match gives "?".
            Enumeration enumeration = suffixes.keys();
            while(enumeration.hasMoreElements()) 
            {
                String s3 = (String)enumeration.nextElement();
                if(s1.endsWith(s3))
                    s2 = (String)suffixes.get(s3);
            }
        }
        return s2;
    }

    public static int getGenderKind(String s)
    {
        if(s != null)
        {
            Object obj = symbols.get(s);
            // Only a MenuEntry has a gender.
            if(obj instanceof MenuEntry)
                return ((MenuEntry)obj).gender;
        }
        return genderUnknown;
    }

    private static Vector parseDefault(String s)
    {
        int i = 0;
        try
        {
            int j = 0;
            int k = genderUnknown;
            // Two digits are followed by one separator, and one digit must be followed by a space;
            // for "25 F x" i becomes 3, for "5 F x" it becomes 2. Anything else, or text under two
            // characters, gives null.
            char c = s.charAt(i);
            char c1 = s.charAt(i + 1);
            if(Character.isDigit(c) && Character.isDigit(c1))
            {
                j = Integer.parseInt(String.valueOf(c).concat(String.valueOf(c1)));
                i += 3;
            } else
            if(Character.isDigit(c) && c1 == ' ')
            {
                j = Integer.parseInt(String.valueOf(c));
                i += 2;
            } else
            {
                return null;
            }
            char c2 = '?';
            // A missing gender letter reads as '?', so "25" parses as number 25, unknown gender,
            // empty text.
            if(i < s.length())
                c2 = s.charAt(i);
            switch(Character.toUpperCase(c2))
            {
            case 'M':
                k = genderMale;
                break;

            case 'F':
                k = genderFemale;
                break;

            default:
                k = genderUnknown;
                break;
            }
            // Skips the gender letter and its separator to reach the text.
            i += 2;
            String s1 = "";
            if(i < s.length())
                s1 = s.substring(i);
            Vector vector = new Vector(3, 0);
            vector.addElement(new Integer(j));
            vector.addElement(new Integer(k));
            vector.addElement(s1);
            return vector;
        }
        catch(StringIndexOutOfBoundsException stringindexoutofboundsexception)
        {
            return null;
        }
        catch(NumberFormatException numberformatexception)
        {
            return null;
        }
    }

    public static boolean removeSymbol(String s)
    {
        if(symbols.remove(s) != null)
            return true;
        else
            return false;
    }

    private static Hashtable symbols = new Hashtable();
    private static Hashtable suffixes = new Hashtable();
    /**
     * Kind constants share the values of the gender constants below, which getColor relies on.
     */
    public static final int kindNeutral = 0;
    public static final int kindPrimary = 1;
    public static final int kindAccent = 2;
    public static final Color neutralColor;
    public static final Color primaryColor;
    public static final Color accentColor;
    public static final int genderUnknown = 0;
    public static final int genderMale = 1;
    public static final int genderFemale = 2;
    /**
     * Selects the parser and layout; 0 and any value other than 1 or 2 use the space-separated
     * form.
     */
    public static int mode = 0;

    static 
    {
        neutralColor = new Color(85, 85, 85);
        primaryColor = new Color(0, 0, 170);
        accentColor = new Color(170, 0, 170);
    }
}
