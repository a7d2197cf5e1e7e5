/*
 * Unit tests for Card, run with JUnit 3, which checks face-down visibility and flipping, point
 * values, the text form and the ordering. Every card of the four suits is built as a field, and
 * each test method asserts on a few of them. The tests touch no shared static state, so they can
 * run in any order.
 */
package util.test;

import junit.framework.TestCase;

import util.Card;

public class TestCard extends TestCase {

	/**
	 * These are instance fields, so JUnit 3 builds a fresh set of cards for each test method it
	 * runs. The flips in testflip therefore cannot leave a card face up for the other tests.
	 */
	private Card aAC = new Card( Card.Rank.ACE, Card.Suit.CLUBS );
	private Card a2C = new Card( Card.Rank.TWO, Card.Suit.CLUBS );
	private Card a3C = new Card( Card.Rank.THREE, Card.Suit.CLUBS );
	private Card a4C = new Card( Card.Rank.FOUR, Card.Suit.CLUBS );
	private Card a5C = new Card( Card.Rank.FIVE, Card.Suit.CLUBS );
	private Card a6C = new Card( Card.Rank.SIX, Card.Suit.CLUBS );
	private Card a7C = new Card( Card.Rank.SEVEN, Card.Suit.CLUBS );
	private Card a8C = new Card( Card.Rank.EIGHT, Card.Suit.CLUBS );
	private Card a9C = new Card( Card.Rank.NINE, Card.Suit.CLUBS );
	private Card aTC = new Card( Card.Rank.TEN, Card.Suit.CLUBS );
	private Card aJC = new Card( Card.Rank.JACK, Card.Suit.CLUBS );
	private Card aQC = new Card( Card.Rank.QUEEN, Card.Suit.CLUBS );
	private Card aKC = new Card( Card.Rank.KING, Card.Suit.CLUBS );

	private Card aAD = new Card( Card.Rank.ACE, Card.Suit.DIAMONDS );
	private Card a2D = new Card( Card.Rank.TWO, Card.Suit.DIAMONDS );
	private Card a3D = new Card( Card.Rank.THREE, Card.Suit.DIAMONDS );
	private Card a4D = new Card( Card.Rank.FOUR, Card.Suit.DIAMONDS );
	private Card a5D = new Card( Card.Rank.FIVE, Card.Suit.DIAMONDS );
	private Card a6D = new Card( Card.Rank.SIX, Card.Suit.DIAMONDS );
	private Card a7D = new Card( Card.Rank.SEVEN, Card.Suit.DIAMONDS );
	private Card a8D = new Card( Card.Rank.EIGHT, Card.Suit.DIAMONDS );
	private Card a9D = new Card( Card.Rank.NINE, Card.Suit.DIAMONDS );
	private Card aTD = new Card( Card.Rank.TEN, Card.Suit.DIAMONDS );
	private Card aJD = new Card( Card.Rank.JACK, Card.Suit.DIAMONDS );
	private Card aQD = new Card( Card.Rank.QUEEN, Card.Suit.DIAMONDS );
	private Card aKD = new Card( Card.Rank.KING, Card.Suit.DIAMONDS );

	private Card aAH = new Card( Card.Rank.ACE, Card.Suit.HEARTS );
	private Card a2H = new Card( Card.Rank.TWO, Card.Suit.HEARTS );
	private Card a3H = new Card( Card.Rank.THREE, Card.Suit.HEARTS );
	private Card a4H = new Card( Card.Rank.FOUR, Card.Suit.HEARTS );
	private Card a5H = new Card( Card.Rank.FIVE, Card.Suit.HEARTS );
	private Card a6H = new Card( Card.Rank.SIX, Card.Suit.HEARTS );
	private Card a7H = new Card( Card.Rank.SEVEN, Card.Suit.HEARTS );
	private Card a8H = new Card( Card.Rank.EIGHT, Card.Suit.HEARTS );
	private Card a9H = new Card( Card.Rank.NINE, Card.Suit.HEARTS );
	private Card aTH = new Card( Card.Rank.TEN, Card.Suit.HEARTS );
	private Card aJH = new Card( Card.Rank.JACK, Card.Suit.HEARTS );
	private Card aQH = new Card( Card.Rank.QUEEN, Card.Suit.HEARTS );
	private Card aKH = new Card( Card.Rank.KING, Card.Suit.HEARTS );

	private Card aAS = new Card( Card.Rank.ACE, Card.Suit.SPADES );
	private Card a2S = new Card( Card.Rank.TWO, Card.Suit.SPADES );
	private Card a3S = new Card( Card.Rank.THREE, Card.Suit.SPADES );
	private Card a4S = new Card( Card.Rank.FOUR, Card.Suit.SPADES );
	private Card a5S = new Card( Card.Rank.FIVE, Card.Suit.SPADES );
	private Card a6S = new Card( Card.Rank.SIX, Card.Suit.SPADES );
	private Card a7S = new Card( Card.Rank.SEVEN, Card.Suit.SPADES );
	private Card a8S = new Card( Card.Rank.EIGHT, Card.Suit.SPADES );
	private Card a9S = new Card( Card.Rank.NINE, Card.Suit.SPADES );
	private Card aTS = new Card( Card.Rank.TEN, Card.Suit.SPADES );
	private Card aJS = new Card( Card.Rank.JACK, Card.Suit.SPADES );
	private Card aQS = new Card( Card.Rank.QUEEN, Card.Suit.SPADES );
	private Card aKS = new Card( Card.Rank.KING, Card.Suit.SPADES );

	/**
	 * The two-argument constructor must create a hidden card. Each flip toggles visibility, so an
	 * even number of flips restores the starting state: hidden, then visible, then hidden again.
	 */
	public void testflip () {
		assertFalse( this.aAC.isVisible() );
		this.aAC.flip();
		assertTrue( this.aAC.isVisible() );
		this.aAC.flip();
		assertFalse( this.aAC.isVisible() );
	}
	
	/**
	 * Only clubs are checked here. Ace scores 1, two through nine score their face value, and ten,
	 * jack, queen and king all score 10. For example, aKC must give 10, not 13.
	 */
	public void testGetPointValue() {
		assertEquals( 1, this.aAC.getPointValue() );
		assertEquals( 2, this.a2C.getPointValue() );
		assertEquals( 3, this.a3C.getPointValue() );
		assertEquals( 4, this.a4C.getPointValue() );
		assertEquals( 5, this.a5C.getPointValue() );
		assertEquals( 6, this.a6C.getPointValue() );
		assertEquals( 7, this.a7C.getPointValue() );
		assertEquals( 8, this.a8C.getPointValue() );
		assertEquals( 9, this.a9C.getPointValue() );
		assertEquals( 10, this.aTC.getPointValue() );
		assertEquals( 10, this.aJC.getPointValue() );
		assertEquals( 10, this.aQC.getPointValue() );
		assertEquals( 10, this.aKC.getPointValue() );
	}

	/**
	 * The expected text is the enum constant name of the rank, then " of ", then the suit constant
	 * name, all in uppercase as declared. For example, TEN with CLUBS gives "TEN of CLUBS".
	 */
	public void testToString() {
		assertEquals( "ACE of CLUBS", this.aAC.toString() );
		assertEquals( "THREE of CLUBS", this.a3C.toString() );
		assertEquals( "TEN of CLUBS", this.aTC.toString() );
		assertEquals( "JACK of CLUBS", this.aJC.toString() );
		assertEquals( "QUEEN of HEARTS", this.aQH.toString() );
		assertEquals( "KING of SPADES", this.aKS.toString() );
		assertEquals( "QUEEN of DIAMONDS", this.aQD.toString() );
	}

	public void testCompareTo() {
		/*
		 * The rank of these cards are compared first.
		 * If the rank of two cards is the same, then the suit is compared.
		 */
		assertTrue( this.aAC.compareTo( this.a2C ) < 0 );
		// Comparing a card with itself must give exactly zero, not just a value that is not
		// negative.
		assertTrue( this.a2C.compareTo( this.a2C ) == 0 );
		// Reversing the pair from the line above must flip the sign, since two ranks above ace
		// compares as greater.
		assertTrue( this.a2C.compareTo( this.aAC ) > 0 );
		// Both cards are TWO, so the suit decides the order. CLUBS must come before HEARTS.
		assertTrue( this.a2C.compareTo( this.a2H ) < 0 );
	}
}
