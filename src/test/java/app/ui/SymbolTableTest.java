/*
 * Exercises SymbolTable, a static store of user entries keyed by name, across the three text
 * formats chosen by setMode, along with rename, remove, clear and suffix lookups. Because the
 * table and the mode are static, tearDown puts the mode back to 0 and clears the entries after
 * each test.
 */
package app.ui;

import static org.junit.Assert.*;

import java.util.Vector;
import org.junit.After;
import org.junit.Test;

public class SymbolTableTest {

	@After
	public void tearDown() {
		SymbolTable.setMode(0);
		SymbolTable.clearSymbols();
	}

	/**
	 * Checks every derived field of one entry at once. It ties getColor to getColorForKind and
	 * expects no long name, which holds only when the text parsed.
	 */
	void assertUser(String name, int number, int kind, char letter, String text) {
		assertEquals(number, SymbolTable.getNumber(name));
		assertEquals(kind, SymbolTable.getGenderKind(name));
		assertEquals(letter, SymbolTable.getGenderLetter(name));
		assertEquals(SymbolTable.getColorForKind(kind), SymbolTable.getColor(name));
		assertEquals(text, SymbolTable.getDisplayText(name));
		assertNull(SymbolTable.getLongName(name));
	}

	@Test
	public void registersEachFormatAndReadsItBack() {
		// register drops the first two characters of the text.
		SymbolTable.register("alice", "--25 F likes tea", "Alice", "alice@home");
		// Each register call parses under the mode set just before it: alice's text uses mode 0,
		// bob's bracketed tags mode 1, and carol's packed form mode 2.
		SymbolTable.setMode(1);
		SymbolTable.register("bob", "--[A:31|S:H|R:|V:chess]", "Bob", "bob@work");
		SymbolTable.setMode(2);
		SymbolTable.register("carol", "--7U002sea", "Carol", "carol@sea");

		// alice's "F" gives kind 2, bob's S:H gives kind 1 and 'M', and carol's U gives kind 0 and
		// '?'. Each kind maps to its own colour.
		assertUser("alice", 25, 2, 'F', "likes tea");
		assertEquals(SymbolTable.accentColor, SymbolTable.getColor("alice"));
		assertUser("bob", 31, 1, 'M', "chess");
		assertEquals(SymbolTable.primaryColor, SymbolTable.getColor("bob"));
		assertUser("carol", 7, 0, '?', "sea");
		assertEquals(SymbolTable.neutralColor, SymbolTable.getColor("carol"));
		assertEquals("Bob", SymbolTable.getLabel("bob"));
		assertEquals("bob@work", SymbolTable.getDescription("bob"));
		assertEquals(3, SymbolTable.getKeys().size());
	}

	@Test
	public void formatCodeReadsBackThroughTheSameModesParser() {
		for (int mode = 0; mode <= 2; mode++) {
			SymbolTable.setMode(mode);
			for (int kind = 0; kind <= 2; kind++) {
				// formatCode followed by parseByMode under the same mode returns what it was
				// given. For example, "25", kind 1 and "text" read back as [25, 1, text] in every
				// mode.
				Vector v = SymbolTable.parseByMode(SymbolTable.formatCode("25", kind, "text"));
				assertEquals("mode " + mode + " kind " + kind, "[25, " + kind + ", text]", String.valueOf(v));
			}
			assertEquals("[5, 1, x]", String.valueOf(SymbolTable.parseByMode(SymbolTable.formatCode("5", 1, "x"))));
		}
	}

	@Test
	public void textThatDoesNotParseIsAPlainEntry() {
		String[][] bad = { { "0", "--Carol the Great" }, { "1", "--no tags here" }, { "1", "--[A:" },
			{ "2", "--25X002x" }, { "2", "5" } };
		for (int i = 0; i < bad.length; i++) {
			SymbolTable.setMode(Integer.parseInt(bad[i][0]));
			// Strips the first two characters as register does, except for text of two characters
			// or fewer; "5" is passed whole. Each sample must fail to parse under its mode.
			assertNull(bad[i][1], SymbolTable.parseByMode(bad[i][1].substring(bad[i][1].length() > 2 ? 2 : 0)));
		}
		SymbolTable.setMode(0);
		// Text that does not parse is kept whole as the long name and display text, with number -1
		// and letter '?'. The label and description are still stored.
		SymbolTable.register("carol", "--Carol the Great", "Carol", "carol@sea");
		assertEquals("Carol the Great", SymbolTable.getLongName("carol"));
		assertEquals("Carol the Great", SymbolTable.getDisplayText("carol"));
		assertEquals(-1, SymbolTable.getNumber("carol"));
		assertEquals('?', SymbolTable.getGenderLetter("carol"));
		assertEquals("Carol", SymbolTable.getLabel("carol"));
		assertEquals("carol@sea", SymbolTable.getDescription("carol"));
	}

	@Test
	public void renameRemoveClearAndEmptyNames() {
		SymbolTable.register("alice", "--25 F x", "", "");
		// An empty name and a null name are both left out, so only alice is listed.
		SymbolTable.register("", "--25 F x", "", "");
		SymbolTable.register(null, "--25 F x", "", "");
		assertEquals("[alice]", SymbolTable.getKeys().toString());
		// A rename moves the entry's data to the new name. Rename and remove return false for a
		// name that is not registered.
		assertTrue(SymbolTable.renameSymbol("alice", "ally"));
		assertFalse(SymbolTable.isRegistered("alice"));
		assertEquals(25, SymbolTable.getNumber("ally"));
		assertFalse(SymbolTable.renameSymbol("nobody", "x"));
		assertFalse(SymbolTable.removeSymbol("nobody"));
		assertTrue(SymbolTable.removeSymbol("ally"));
		assertFalse(SymbolTable.isRegistered("ally"));
		SymbolTable.register("bob", "--31 M y", "", "");
		SymbolTable.clearSymbols();
		assertTrue(SymbolTable.getKeys().isEmpty());
	}

	@Test
	public void suffixMappingsMatchTheEndOfTheDescription() {
		// findSuffixValue compares the end of a name's registered description with each mapped
		// suffix. No match and an unknown name both yield "?".
		SymbolTable.addSuffixMapping(".de", "Germany");
		SymbolTable.register("alice", "--25 F x", "Alice", "alice@home.de");
		SymbolTable.register("bob", "--31 M y", "Bob", "bob@home.fr");
		assertEquals("Germany", SymbolTable.findSuffixValue("alice"));
		assertEquals("?", SymbolTable.findSuffixValue("bob"));
		assertEquals("?", SymbolTable.findSuffixValue("nobody"));
	}
}
