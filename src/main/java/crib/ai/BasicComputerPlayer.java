package crib.ai;

import crib.scoring.DefaultHandScoreCalculator;
import crib.scoring.DefaultPeggingScoreCalculator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.Card;
import util.Deck;

/**
 * Burninator, the strong computer player: it keeps the four cards that score most over every
 * starter it could still be dealt, and plays the card that pegs most.
 */
public class BasicComputerPlayer implements IComputerPlayer {

  private static final int FIFTEEN = 15;
  private static final int DISCARD_POINTS = 2;

  @Override
  public Set<Card> selectCrib(Set<Card> pHand, boolean pDealer) {
    List<Card> lCards = new ArrayList<>(pHand);
    List<Card> lStarters = starters(pHand);
    DefaultHandScoreCalculator lCalculator = new DefaultHandScoreCalculator();
    Set<Card> lBest = null;
    int lBestScore = Integer.MIN_VALUE;
    for (int i = 0; i < lCards.size(); i++) {
      for (int j = i + 1; j < lCards.size(); j++) {
        Set<Card> lCrib = new HashSet<>(List.of(lCards.get(i), lCards.get(j)));
        Set<Card> lKept = new HashSet<>(pHand);
        lKept.removeAll(lCrib);
        int lScore = 0;
        for (Card lStarter : lStarters) {
          lScore += lCalculator.calculateScore(lStarter, lKept, false).getScore();
        }
        // What the discards score together goes to the dealer's crib: it weighs once for every
        // starter, as the kept hand does.
        int lCribScore = discardScore(lCards.get(i), lCards.get(j)) * lStarters.size();
        lScore += pDealer ? lCribScore : -lCribScore;
        if (lScore > lBestScore) {
          lBestScore = lScore;
          lBest = lCrib;
        }
      }
    }
    return lBest;
  }

  @Override
  public Card selectCard(List<Card> pPlayed, Set<Card> pHand) {
    DefaultPeggingScoreCalculator lCalculator = new DefaultPeggingScoreCalculator();
    Card lBest = null;
    int lBestBonus = -1;
    for (Card lCard : IComputerPlayer.playable(pPlayed, pHand)) {
      List<Card> lPlayed = new ArrayList<>(pPlayed);
      lPlayed.add(lCard);
      int lBonus = lCalculator.peggingBonus(lPlayed);
      if (lBonus > lBestBonus) {
        lBestBonus = lBonus;
        lBest = lCard;
      }
    }
    return lBest;
  }

  // The cards of a full deck that are not in pHand.
  private static List<Card> starters(Set<Card> pHand) {
    List<Card> lStarters = new ArrayList<>();
    Deck lDeck = new Deck();
    while (lDeck.size() > 0) {
      Card lCard = lDeck.draw();
      boolean lHeld = false;
      for (Card lHeldCard : pHand) {
        lHeld = lHeld || lHeldCard.compareTo(lCard) == 0;
      }
      if (!lHeld) {
        lStarters.add(lCard);
      }
    }
    return lStarters;
  }

  private static int discardScore(Card pFirst, Card pSecond) {
    int lScore = 0;
    if (pFirst.getRank() == pSecond.getRank()) {
      lScore += DISCARD_POINTS;
    }
    if (pFirst.getPointValue() + pSecond.getPointValue() == FIFTEEN) {
      lScore += DISCARD_POINTS;
    }
    return lScore;
  }
}
