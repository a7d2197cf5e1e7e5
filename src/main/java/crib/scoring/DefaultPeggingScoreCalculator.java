package crib.scoring;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.Card;

/**
 * Scores the card just played, the last of the cards in the current count.
 */
public class DefaultPeggingScoreCalculator {

  private static final int FIFTEEN = 15;
  private static final int THIRTY_ONE = 31;
  private static final int COUNT_POINTS = 2;
  private static final int MIN_RUN = 3;
  private static final String[] SAME_RANK = {"", "", "pair", "three of a kind", "four of a kind"};

  /** The points the last card of pPlayed earns. */
  public int peggingBonus(List<Card> pPlayed) {
    return score(pPlayed, new ArrayList<>());
  }

  /** One line: the card, the count and what the card scored. */
  public String peggingMessage(List<Card> pPlayed) {
    List<String> lScored = new ArrayList<>();
    int lPoints = score(pPlayed, lScored);
    String lMessage = pPlayed.get(pPlayed.size() - 1) + ": count " + count(pPlayed);
    if (lPoints > 0) {
      lMessage += ", " + String.join(", ", lScored) + " = " + lPoints + " points";
    }
    return lMessage;
  }

  private static int count(List<Card> pPlayed) {
    int lCount = 0;
    for (Card lCard : pPlayed) {
      lCount += lCard.getPointValue();
    }
    return lCount;
  }

  private static int score(List<Card> pPlayed, List<String> pScored) {
    int lPoints = 0;
    int lCount = count(pPlayed);
    if (lCount == FIFTEEN || lCount == THIRTY_ONE) {
      lPoints += COUNT_POINTS;
      pScored.add(lCount + " for " + COUNT_POINTS);
    }

    // Cards of the same rank played in a row, ending with the last: n of them score n * (n - 1).
    int lLast = pPlayed.size() - 1;
    int lSame = 1;
    while (lSame <= lLast
        && pPlayed.get(lLast - lSame).getRank() == pPlayed.get(lLast).getRank()) {
      lSame++;
    }
    if (lSame > 1) {
      lPoints += lSame * (lSame - 1);
      pScored.add(SAME_RANK[lSame] + " for " + lSame * (lSame - 1));
    }

    // The longest run, in any order, that the last cards form.
    for (int lLength = pPlayed.size(); lLength >= MIN_RUN; lLength--) {
      if (isRun(pPlayed.subList(pPlayed.size() - lLength, pPlayed.size()))) {
        lPoints += lLength;
        pScored.add("run of " + lLength + " for " + lLength);
        break;
      }
    }
    return lPoints;
  }

  // Distinct ranks that span no more than their number form a run.
  private static boolean isRun(List<Card> pCards) {
    Set<Card.Rank> lRanks = new HashSet<>();
    int lLow = Integer.MAX_VALUE;
    int lHigh = Integer.MIN_VALUE;
    for (Card lCard : pCards) {
      lRanks.add(lCard.getRank());
      lLow = Math.min(lLow, lCard.getRank().ordinal());
      lHigh = Math.max(lHigh, lCard.getRank().ordinal());
    }
    return lRanks.size() == pCards.size() && lHigh - lLow == pCards.size() - 1;
  }
}
