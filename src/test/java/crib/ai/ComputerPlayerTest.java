/*
 * Runs a whole game between two computer player types through GameModelUndoable, stepping by state
 * as the go button would, then checks BasicComputerPlayer's discard and count choices on fixed
 * cards. The game test expects a GAMEOVER with one winner at 121 or more, then expects gameOver to
 * clear the points and keep the win. The two BasicComputerPlayer tests also check that the hand
 * and count passed in come back unchanged.
 */
package crib.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import crib.game.GameModelUndoable;
import crib.game.Player;
import crib.game.Slot;
import crib.game.State;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import util.Card;
import util.Card.Rank;
import util.Card.Suit;

/** The computer players, alone and in a whole game. */
public class ComputerPlayerTest {

  /**
   * Every card is a spade, so only the ranks and their order matter to the count.
   */
  private static List<Card> played(Rank... pRanks) {
    List<Card> lPlayed = new ArrayList<>();
    for (Rank lRank : pRanks) {
      lPlayed.add(new Card(lRank, Suit.SPADES));
    }
    return lPlayed;
  }

  @Test
  public void twoComputersPlayAWholeGame() throws Exception {
    GameModelUndoable lModel = new GameModelUndoable();
    lModel.setPlayerType(Slot.SLOT0, Player.AI1);
    lModel.setPlayerType(Slot.SLOT1, Player.AI2);
    // The go button's moves, until the game is over.
    for (int i = 0; i < 5000 && lModel.getState() != State.GAMEOVER; i++) {
      switch (lModel.getState()) {
        case INITIALIZATION:
          lModel.doDeal();
          break;
        case CRIBFORMED:
          lModel.flipStarter();
          break;
        case NONDEALERSHOW:
        case DEALERSHOW:
        case CRIBSHOW:
          lModel.nextShow();
          break;
        // Any other state is left to aiPlay, the computers' own move.
        default:
          lModel.aiPlay();
      }
    }
    // If the 5000-move cap runs out first, the state is not GAMEOVER and this fails instead of the
    // test hanging.
    assertEquals(State.GAMEOVER, lModel.getState());
    Slot lWinner = lModel.getLeader();
    int lPoints = lWinner == Slot.SLOT0 ? lModel.getP0Points() : lModel.getP1Points();
    int lWins = lWinner == Slot.SLOT0 ? lModel.getP0Wins() : lModel.getP1Wins();
    assertTrue(lPoints >= 121);
    assertEquals(1, lWins);
    // Exactly one game has been won in total, and it is the leader's.
    assertEquals(1, lModel.getP0Wins() + lModel.getP1Wins());

    // gameOver is expected to return to INITIALIZATION with both scores at zero while the win
    // stays counted.
    lModel.gameOver();
    assertEquals(State.INITIALIZATION, lModel.getState());
    assertEquals(0, lModel.getP0Points() + lModel.getP1Points());
    assertEquals(1, lWinner == Slot.SLOT0 ? lModel.getP0Wins() : lModel.getP1Wins());
  }

  @Test
  public void burninatorKeepsTheBestHand() {
    Card lTwo = new Card(Rank.TWO, Suit.CLUBS);
    Card lNine = new Card(Rank.NINE, Suit.DIAMONDS);
    Set<Card> lHand = new HashSet<>(List.of(new Card(Rank.FIVE, Suit.CLUBS),
        new Card(Rank.FIVE, Suit.DIAMONDS), new Card(Rank.FIVE, Suit.HEARTS),
        new Card(Rank.JACK, Suit.SPADES), lTwo, lNine));
    BasicComputerPlayer lPlayer = new BasicComputerPlayer();
    // Keeping the three fives and the jack gives four fifteens and three pairs, 14 points, so the
    // two and nine go out with either flag value.
    assertEquals(Set.of(lTwo, lNine), lPlayer.selectCrib(lHand, true));
    assertEquals(Set.of(lTwo, lNine), lPlayer.selectCrib(lHand, false));
    // selectCrib leaves the set it was given with all six cards.
    assertEquals(6, lHand.size());
  }

  @Test
  public void burninatorPlaysForPoints() {
    BasicComputerPlayer lPlayer = new BasicComputerPlayer();
    Card lFive = new Card(Rank.FIVE, Suit.CLUBS);
    Set<Card> lHand = Set.of(new Card(Rank.TWO, Suit.CLUBS), lFive);
    // After a king the count is 10; the five makes 15 for 2, the two only 12.
    assertEquals(lFive, lPlayer.selectCard(played(Rank.KING), lHand));
    // At 26 the five makes 31 for 2, the two only 28.
    assertEquals(lFive, lPlayer.selectCard(played(Rank.KING, Rank.KING, Rank.SIX), lHand));
    List<Card> lPlayed = played(Rank.KING, Rank.KING, Rank.SIX);
    Set<Card> lHigh = Set.of(new Card(Rank.KING, Suit.CLUBS), new Card(Rank.SEVEN, Suit.CLUBS));
    // At 26 a king makes 36 and a seven 33, both over 31, so no card is chosen.
    assertNull(lPlayer.selectCard(lPlayed, lHigh));
    // The count list passed in is not changed.
    assertEquals(3, lPlayed.size());
  }
}
