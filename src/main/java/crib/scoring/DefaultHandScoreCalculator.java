package crib.scoring;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;

import util.Card;

/**
 * Scores a hand or the crib with the starter: fifteens, pairs, runs, flush and his nobs.
 */
public class DefaultHandScoreCalculator {

  private static final int FIFTEEN = 15;
  private static final int FIFTEEN_POINTS = 2;
  private static final int PAIR_POINTS = 2;
  private static final int MIN_RUN = 3;
  private static final int NOBS_POINTS = 1;

  public HandScore calculateScore(Card pStarter, Set<Card> pHand, boolean pCrib) {
    List<Card> lCards = new ArrayList<>(pHand);
    lCards.add(pStarter);
    // Sorted, so each set of cards reads low to high and a run is easy to see.
    Collections.sort(lCards);
    List<String> lDetails = new ArrayList<>();
    int lScore = 0;
    int lSets = 1 << lCards.size();

    // Each set of cards, as a bit mask over lCards.
    for (int lSet = 1; lSet < lSets; lSet++) {
      List<Card> lSubset = subset(lCards, lSet);
      int lSum = 0;
      for (Card lCard : lSubset) {
        lSum += lCard.getPointValue();
      }
      if (lSum == FIFTEEN) {
        lScore += detail(lDetails, "Fifteen", FIFTEEN_POINTS, lSubset);
      }
    }
    for (int i = 0; i < lCards.size(); i++) {
      for (int j = i + 1; j < lCards.size(); j++) {
        if (lCards.get(i).getRank() == lCards.get(j).getRank()) {
          lScore += detail(lDetails, "Pair", PAIR_POINTS, List.of(lCards.get(i), lCards.get(j)));
        }
      }
    }

    // Only the longest runs count, once for each set of cards that forms one, so a pair doubles a
    // run.
    boolean lRun = false;
    for (int lLength = lCards.size(); lLength >= MIN_RUN && !lRun; lLength--) {
      for (int lSet = 1; lSet < lSets; lSet++) {
        if (Integer.bitCount(lSet) == lLength && isRun(subset(lCards, lSet))) {
          lScore += detail(lDetails, "Run", lLength, subset(lCards, lSet));
          lRun = true;
        }
      }
    }

    // A flush needs every card of the hand in one suit; the crib's needs the starter too.
    List<Card> lHand = new ArrayList<>(pHand);
    Collections.sort(lHand);
    boolean lFlush = !lHand.isEmpty();
    for (Card lCard : lHand) {
      lFlush = lFlush && lCard.getSuit() == lHand.get(0).getSuit();
    }
    if (lFlush && lHand.get(0).getSuit() == pStarter.getSuit()) {
      lScore += detail(lDetails, "Flush", lCards.size(), lCards);
    } else if (lFlush && !pCrib) {
      lScore += detail(lDetails, "Flush", lHand.size(), lHand);
    }

    for (Card lCard : lHand) {
      if (lCard.getRank() == Card.Rank.JACK && lCard.getSuit() == pStarter.getSuit()) {
        lScore += detail(lDetails, "His nobs", NOBS_POINTS, List.of(lCard));
      }
    }

    lDetails.add("Total: " + lScore);
    return new HandScore(lScore, lDetails);
  }

  private static List<Card> subset(List<Card> pCards, int pSet) {
    List<Card> lSubset = new ArrayList<>();
    for (int i = 0; i < pCards.size(); i++) {
      if ((pSet & (1 << i)) != 0) {
        lSubset.add(pCards.get(i));
      }
    }
    return lSubset;
  }

  // pCards are sorted, so they form a run when each rank is one above the one before.
  private static boolean isRun(List<Card> pCards) {
    for (int i = 1; i < pCards.size(); i++) {
      if (pCards.get(i).getRank().ordinal() != pCards.get(i - 1).getRank().ordinal() + 1) {
        return false;
      }
    }
    return true;
  }

  private static int detail(List<String> pDetails, String pWhat, int pPoints, List<Card> pCards) {
    StringJoiner lNames = new StringJoiner(", ");
    for (Card lCard : pCards) {
      lNames.add(lCard.toString());
    }
    pDetails.add(pWhat + " for " + pPoints + ": " + lNames);
    return pPoints;
  }
}
