package crib.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import util.Card;
import util.Card.Rank;
import util.Card.Suit;

/** GameModel's own rules for the cut and the count, on a fixed deal. */
public class GameModelTest {

  private GameModel aModel = new GameModel();
  private Slot aDealer;
  private Slot aNonDealer;

  private static Card card(Rank pRank) {
    return new Card(pRank, Suit.CLUBS);
  }

  private static Set<Card> hand(Card... pCards) {
    return new HashSet<>(List.of(pCards));
  }

  private int points(Slot pSlot) {
    return pSlot == Slot.SLOT0 ? aModel.getP0Points() : aModel.getP1Points();
  }

  // Deals, discards two cards from each hand, and sets the starter for the cut.
  @Before
  public void formCrib() throws Exception {
    aModel.doDealP();
    for (int i = 0; i < 2; i++) {
      List<Card> lHand = new ArrayList<>(aModel.getCurrentPlayerHand());
      aModel.doDiscardP(new HashSet<>(lHand.subList(0, 2)));
    }
    aDealer = aModel.getDealer();
    aNonDealer = aDealer == Slot.SLOT0 ? Slot.SLOT1 : Slot.SLOT0;
    aModel.aStarterCard = card(Rank.TWO);
  }

  // Sets the current count and the hands, non-dealer's first.
  private void deal(List<Card> pPlayed, Set<Card> pNonDealer, Set<Card> pDealer) {
    aModel.aCardsPlayed = new ArrayList<>(pPlayed);
    aModel.aP0Hand = aNonDealer == Slot.SLOT0 ? pNonDealer : pDealer;
    aModel.aP1Hand = aNonDealer == Slot.SLOT0 ? pDealer : pNonDealer;
  }

  @Test
  public void hisHeelsGivesTheDealerTwo() throws Exception {
    aModel.aStarterCard = card(Rank.JACK);
    aModel.flipStarterP();
    assertEquals(2, points(aDealer));
    assertEquals(0, points(aNonDealer));
    assertEquals(State.NONDEALERTURN, aModel.getState());
  }

  @Test
  public void twoGoesEndTheCountAndEmptyHandsStartTheShow() throws Exception {
    aModel.flipStarterP();
    assertEquals(0, points(aDealer));
    Card lKing = card(Rank.KING);
    deal(List.of(card(Rank.KING), card(Rank.QUEEN), card(Rank.FIVE)), hand(lKing),
        hand(card(Rank.QUEEN)));
    try {
      aModel.doPlayP(lKing);
      fail();
    } catch (SumException e) {
      assertEquals(3, aModel.getCardsPlayed().size());
      assertTrue(aModel.aP0Hand.contains(lKing) || aModel.aP1Hand.contains(lKing));
    }

    // Go, go: the last to say it scores 1, and a new count starts with the non-dealer.
    aModel.doPlayP(null);
    aModel.doPlayP(null);
    assertEquals(1, points(aDealer));
    assertEquals(0, aModel.getCardsPlayed().size());
    assertEquals(State.NONDEALERTURN, aModel.getState());

    // A count of 31 scores 2 for the card and no go point; with both hands empty the show begins.
    Card lSix = card(Rank.SIX);
    deal(List.of(card(Rank.KING), card(Rank.QUEEN), card(Rank.FIVE)), hand(lSix), hand());
    aModel.doPlayP(lSix);
    assertEquals(2, points(aNonDealer));
    aModel.doPlayP(null);
    assertEquals(State.NONDEALERTURN, aModel.getState());
    aModel.doPlayP(null);
    assertEquals(2, points(aNonDealer));
    assertEquals(State.NONDEALERSHOW, aModel.getState());
  }

  // Undo plays a copy: a card kept in a hand and in its full hand must stay one card there, or a
  // computer's cards played face up show face down in the show.
  @Test
  public void deepCloneKeepsEachCardOnce() {
    GameModel lCopy = aModel.deepClone();
    assertTrue(lCopy.aP0FullHand.containsAll(lCopy.aP0Hand));
    assertEquals(4, lCopy.aP0Hand.size());
    assertFalse(lCopy.aP0Hand.stream().anyMatch(aModel.aP0Hand::contains));
  }
}
