package app.resources;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.Properties;
import javax.imageio.ImageIO;

/**
 * The scheme: scheme.properties and the images it names, in this package's resource folder.
 */
public class ColorScheme {
	public static Properties properties = new Properties();

	public static Image buttonImage, buttonPressedImage, buttonDisabledImage, buttonCheckedImage,
	                    plainButtonImage, plainButtonPressedImage, plainButtonDisabledImage;

	static {
		try {
			InputStream in = ColorScheme.class.getResourceAsStream("scheme.properties");
			properties.load(in);
			in.close();
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
		buttonImage              = getImage("button");
		buttonPressedImage       = getImage("button.pressed");
		buttonDisabledImage      = getImage("button.disabled");
		buttonCheckedImage       = getImage("button.checked");
		plainButtonImage         = getImage("plainbutton");
		plainButtonPressedImage  = getImage("plainbutton.pressed");
		plainButtonDisabledImage = getImage("plainbutton.disabled");
	}

	/**
	 * Throws MissingResourceException where the key is absent.
	 */
	public static String getString(String key) {
		String value = properties.getProperty(key);
		if (value == null)
			throw new MissingResourceException("No scheme entry " + key, "ColorScheme", key);
		return value;
	}

	/**
	 * The image whose file name is getString(key), loaded completely, so its size is known at once.
	 */
	public static Image getImage(String key) {
		String file = getString(key);
		URL url = ColorScheme.class.getResource(file);
		try {
			if (url != null) return ImageIO.read(url);
		} catch (IOException e) {
		}
		throw new MissingResourceException("No image " + file, "ColorScheme", key);
	}
}
