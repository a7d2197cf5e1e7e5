package crib.ai;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import util.Card;

/**
 * A computer player's choices. GameModel hands over its own hand and played cards: they are read,
 * never changed.
 */
public interface IComputerPlayer {

  int MAX_COUNT = 31;

  /** @return two cards of the six in pHand, in a new set, for the crib. */
  Set<Card> selectCrib(Set<Card> pHand, boolean pDealer);

  /** @return a card of pHand that keeps the count at 31 or under, or null to say go. */
  Card selectCard(List<Card> pPlayed, Set<Card> pHand);

  /** @return the cards of pHand that keep the count at 31 or under. */
  static List<Card> playable(List<Card> pPlayed, Set<Card> pHand) {
    int lCount = 0;
    for (Card lCard : pPlayed) {
      lCount += lCard.getPointValue();
    }
    List<Card> lPlayable = new ArrayList<>();
    for (Card lCard : pHand) {
      if (lCount + lCard.getPointValue() <= MAX_COUNT) {
        lPlayable.add(lCard);
      }
    }
    return lPlayable;
  }
}
