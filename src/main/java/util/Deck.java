package util;

import java.util.Collections;
import java.util.Stack;

/**
 * Deck represents a deck of cards. Calling shuffle refills the deck with all
 * cards and puts them in a random order.
 */
public class Deck implements Cloneable {
	private Stack<Card> aCards = new Stack<Card>();

	@Override
	public Object clone() {
		try {
			Deck lDeepCopy = (Deck)super.clone();
			// Gives the copy its own stack so drawing from one deck leaves the other intact; the
			// Card objects themselves stay shared, so flipping one shows in both decks.
			lDeepCopy.aCards = (Stack<Card>)aCards.clone();
			return lDeepCopy;
		} catch ( CloneNotSupportedException e ) {
			e.printStackTrace();
			throw new Error( "Error when cloning Deck." );
		}
	}

	public Deck() {
		reset();
	}

	private void reset() {
		aCards.clear();
		for ( Card.Suit lSuit : Card.Suit.values() ) {
			for ( Card.Rank lRank : Card.Rank.values() ) {
				// This Card constructor creates a face down card by default.
				aCards.add( new Card( lRank, lSuit ) );
			}
		}
	}

	public void shuffle() {
		// Refills first, so shuffling after draws still yields a full deck.
		reset();
		Collections.shuffle( aCards );
	}

	/**
	 * Removes and returns the top Card of the deck.
	 * 
	 * @return the drawn Card.
	 */
	public Card draw() {
		assert size() > 0;
		return aCards.pop();
	}
	
	/**
	 * 
	 * @return the number of Cards in the deck.
	 */
	public int size() {
		return aCards.size();
	}
}
