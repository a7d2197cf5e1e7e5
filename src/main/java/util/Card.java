package util;

/**
 * A playing card. A new card lies face down; flip turns it over.
 */
public class Card implements Comparable<Card>, Cloneable {
	public enum Rank { ACE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING }

	public enum Suit { CLUBS, DIAMONDS, HEARTS, SPADES }

	private final Rank aRank;
	private final Suit aSuit;
	private boolean aVisible = false;

	public Card( Rank pRank, Suit pSuit ) {
		aRank = pRank;
		aSuit = pSuit;
	}

	public Rank getRank() {
		return aRank;
	}

	public Suit getSuit() {
		return aSuit;
	}

	public boolean isVisible() {
		return aVisible;
	}

	public void flip() {
		aVisible = !aVisible;
	}

	/**
	 * @return 1 for an ace, the number for two to ten, 10 for a face card.
	 */
	public int getPointValue() {
		return Math.min( aRank.ordinal() + 1, 10 );
	}

	@Override
	public String toString() {
		return aRank + " of " + aSuit;
	}

	@Override
	public int compareTo( Card pCard ) {
		if ( aRank != pCard.aRank ) {
			return aRank.compareTo( pCard.aRank );
		}
		return aSuit.compareTo( pCard.aSuit );
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch ( CloneNotSupportedException e ) {
			throw new Error( "Error when cloning Card." );
		}
	}
}
