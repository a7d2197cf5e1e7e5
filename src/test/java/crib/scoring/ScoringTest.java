/*
 * Checks DefaultHandScoreCalculator on fixed hands for fifteens, pairs, runs, his nobs and
 * flushes, and DefaultPeggingScoreCalculator on fixed counts. score returns only the total, while
 * handScoresFifteensPairsAndDoubleRun also reads the detail lines. played builds a count whose
 * suits cycle by position.
 */
package crib.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import util.Card;
import util.Card.Rank;
import util.Card.Suit;

/** The show's and the pegging's rules. */
public class ScoringTest {

  private static Card card(Rank pRank, Suit pSuit) {
    return new Card(pRank, pSuit);
  }

  private static Set<Card> hand(Card... pCards) {
    return new HashSet<>(List.of(pCards));
  }

  private static List<Card> played(Rank... pRanks) {
    List<Card> lPlayed = new ArrayList<>();
    for (Rank lRank : pRanks) {
      // Suits cycle CLUBS, DIAMONDS, HEARTS, SPADES by position, so the first card is a club and
      // the second a diamond, as the messages below expect.
      lPlayed.add(card(lRank, Suit.values()[lPlayed.size() % 4]));
    }
    return lPlayed;
  }

  private static int score(Card pStarter, Set<Card> pHand, boolean pCrib) {
    return new DefaultHandScoreCalculator().calculateScore(pStarter, pHand, pCrib).getScore();
  }

  @Test
  public void handScoresFifteensPairsAndDoubleRun() {
    HandScore lScore = new DefaultHandScoreCalculator().calculateScore(card(Rank.TEN, Suit.CLUBS),
        hand(card(Rank.FOUR, Suit.CLUBS), card(Rank.FIVE, Suit.DIAMONDS),
            card(Rank.FIVE, Suit.HEARTS), card(Rank.SIX, Suit.SPADES)), false);
    // Four fifteens 8, a pair 2, two runs of three 6.
    assertEquals(16, lScore.getScore());
    // Four fifteens, one pair, two runs and the total line make eight entries, with the total last
    // at index 7.
    assertEquals(8, lScore.getDetails().size());
    assertTrue(lScore.getDetails()
        .contains("Run for 3: FOUR of CLUBS, FIVE of DIAMONDS, SIX of SPADES"));
    assertEquals("Total: 16", lScore.getDetails().get(7));
    // Clearing must not throw, so the detail list is modifiable.
    lScore.getDetails().clear();
  }

  @Test
  public void bestHandWithHisNobs() {
    // Four fives make four fifteens, and the jack with each five four more, for 16; six pairs make
    // 12; the jack matching the spade starter adds 1, for 29.
    assertEquals(29, score(card(Rank.FIVE, Suit.SPADES), hand(card(Rank.FIVE, Suit.CLUBS),
        card(Rank.FIVE, Suit.DIAMONDS), card(Rank.FIVE, Suit.HEARTS),
        card(Rank.JACK, Suit.SPADES)), false));
  }

  @Test
  public void cribFlushNeedsTheStarter() {
    Set<Card> lHearts = hand(card(Rank.TWO, Suit.HEARTS), card(Rank.FOUR, Suit.HEARTS),
        card(Rank.SIX, Suit.HEARTS), card(Rank.EIGHT, Suit.HEARTS));
    // Starter ten with 2, 4, 6 and 8 of hearts makes no fifteen, pair or run, so only the
    // four-card flush scores.
    assertEquals(4, score(card(Rank.TEN, Suit.CLUBS), lHearts, false));
    // In the crib a flush counts only with the starter of the same suit.
    assertEquals(0, score(card(Rank.TEN, Suit.CLUBS), lHearts, true));
    assertEquals(5, score(card(Rank.TEN, Suit.HEARTS), lHearts, false));
    assertEquals(5, score(card(Rank.TEN, Suit.HEARTS), lHearts, true));
  }

  @Test
  public void peggingScoresTheLastCard() {
    DefaultPeggingScoreCalculator lPegging = new DefaultPeggingScoreCalculator();
    // 7 and 8 make 15 for 2.
    assertEquals(2, lPegging.peggingBonus(played(Rank.SEVEN, Rank.EIGHT)));
    // 10, 7, 4 and 10 make 31 for 2.
    assertEquals(2, lPegging.peggingBonus(played(Rank.KING, Rank.SEVEN, Rank.FOUR, Rank.QUEEN)));
    assertEquals(2, lPegging.peggingBonus(played(Rank.THREE, Rank.THREE)));
    assertEquals(6, lPegging.peggingBonus(played(Rank.THREE, Rank.THREE, Rank.THREE)));
    assertEquals(12, lPegging.peggingBonus(played(Rank.TWO, Rank.TWO, Rank.TWO, Rank.TWO)));
    // The threes are not adjacent, so no pair, and the count is 16.
    assertEquals(0, lPegging.peggingBonus(played(Rank.THREE, Rank.KING, Rank.THREE)));
    // 5, 2, 4, 3 end in a run of four, 2 to 5, for 4 at count 14.
    assertEquals(4, lPegging.peggingBonus(played(Rank.FIVE, Rank.TWO, Rank.FOUR, Rank.THREE)));
    // The last three cards, 4, 9, 3, form no run, and the count is 18.
    assertEquals(0, lPegging.peggingBonus(played(Rank.TWO, Rank.FOUR, Rank.NINE, Rank.THREE)));
    assertEquals("FIVE of CLUBS: count 5", lPegging.peggingMessage(played(Rank.FIVE)));
    assertEquals("EIGHT of DIAMONDS: count 15, 15 for 2 = 2 points",
        lPegging.peggingMessage(played(Rank.SEVEN, Rank.EIGHT)));
  }
}
