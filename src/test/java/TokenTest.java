/*
 * Checks that a Token returns the symbol, index and text it was built with, and which first
 * characters startsWithMarker accepts.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class TokenTest {

	@Test
	public void holdsItsValuesAndFindsTheMarker() {
		Token token = new Token("#", 3, "#chat");
		assertEquals("#", token.getSymbol());
		assertEquals(3, token.getIndex());
		assertEquals("#chat", token.getText());
		assertTrue(Token.startsWithMarker("#chat"));
		assertTrue(Token.startsWithMarker("+voice"));
		assertTrue(Token.startsWithMarker("!safe"));
		assertFalse(Token.startsWithMarker("chat#"));
		assertFalse(Token.startsWithMarker("@op"));
	}

	/**
	 * An empty string is expected to fail when its first character is read.
	 */
	@Test(expected = StringIndexOutOfBoundsException.class)
	public void anEmptyTextHasNoFirstCharacter() {
		Token.startsWithMarker("");
	}
}
