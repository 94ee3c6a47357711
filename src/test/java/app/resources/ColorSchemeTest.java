/*
 * Reads a scheme key, loads the image it names and checks its width at once, then checks that an
 * absent key fails naming that key.
 */
package app.resources;

import static org.junit.Assert.*;

import java.util.MissingResourceException;
import org.junit.Test;

public class ColorSchemeTest {

	@Test
	public void aMissingKeyThrowsMissingResourceException() {
		assertEquals("smile.png", ColorScheme.getString("smiley.smile.image"));
		assertEquals(10, ColorScheme.getImage("smiley.smile.image").getWidth(null));
		try {
			ColorScheme.getImage("no.such.key");
			fail();
		} catch (MissingResourceException e) {
			assertEquals("no.such.key", e.getKey());
		}
	}
}
