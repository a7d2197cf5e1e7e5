package util;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Loads the card icons from images/ on the classpath, each once.
 */
public final class CardImages {
	private static final String IMAGE_LOCATION = "images/";
	private static final Map<String, ImageIcon> aIcons = new HashMap<String, ImageIcon>();

	private CardImages() {
	}

	/**
	 * @return the face of pCard when it is visible, else the back.
	 */
	public static ImageIcon getCard( Card pCard ) {
		String lName = "back";
		if ( pCard.isVisible() ) {
			lName = pCard.getRank().toString().toLowerCase() + "_" + pCard.getSuit().toString().toLowerCase();
		}
		return aIcons.computeIfAbsent( lName,
				pKey -> new ImageIcon( CardImages.class.getClassLoader().getResource( IMAGE_LOCATION + pKey + ".gif" ) ) );
	}
}
