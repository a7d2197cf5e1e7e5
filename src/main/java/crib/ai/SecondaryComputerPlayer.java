/*
 * Makes a computer player's choices at random. The crib pair is the first two cards of a shuffled
 * copy of the hand. A card to play is drawn evenly from those IComputerPlayer.playable allows.
 */
package crib.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import util.Card;

/** Kooki, the easy computer player: it picks at random. */
public class SecondaryComputerPlayer implements IComputerPlayer {

  private final Random aRandom = new Random();

  @Override
  public Set<Card> selectCrib(Set<Card> pHand, boolean pDealer) {
    List<Card> lCards = new ArrayList<>(pHand);
    Collections.shuffle(lCards, aRandom);
    // Shuffling a copy leaves pHand as it was. A hand of fewer than two cards makes subList throw.
    return new HashSet<>(lCards.subList(0, 2));
  }

  @Override
  public Card selectCard(List<Card> pPlayed, Set<Card> pHand) {
    List<Card> lPlayable = IComputerPlayer.playable(pPlayed, pHand);
    // No card keeps the count at 31 or under, so null says go.
    if (lPlayable.isEmpty()) {
      return null;
    }
    return lPlayable.get(aRandom.nextInt(lPlayable.size()));
  }
}
